package common;

import android.content.Context;

import org.litepal.LitePalApplication;

/**
 * The application context for code that has none at hand. Before init it falls back to the
 * LitePal application's context.
 */
public final class AppContextProvider {
    private static Context context;
    private static boolean debug;

    public static void init(Context ctx, boolean isDebug) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        debug = isDebug;
    }

    public static Context getContext() {
        return context != null ? context : LitePalApplication.getContext();
    }
}
