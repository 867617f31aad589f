package com.lannevel.union.sdk;

import android.content.Context;

import common.AppContextProvider;

/**
 * The mediation SDK's entry (its start and ad manager come with the ad loading): the application
 * context it runs in, the app's own until preInit hands one in.
 */
public final class AdUnionTool {

    private static final AdUnionTool INSTANCE = new AdUnionTool();

    private Context context;

    public static AdUnionTool getAdTool() {
        return INSTANCE;
    }

    public void preInit(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context != null ? context : AppContextProvider.getContext();
    }
}
