package common;

import android.content.Context;

import org.litepal.LitePalApplication;

/**
 * The application context for code that has none at hand. Before init it falls back to the
 * LitePal application's context.
 */
public final class AppContextProvider {
    private static Context context;

    public static void init(Context ctx, boolean isDebug) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    public static Context getContext() {
        return context != null ? context : LitePalApplication.getContext();
    }
}
