package com.g.is;

import android.content.Context;

/**
 * The report SDK's AES helper. initAes takes the context it works in; nothing in the app encrypts
 * through it yet.
 */
public class AesUtils {
    private static final AesUtils INSTANCE = new AesUtils();
    private Context context;

    public static AesUtils getInstance() {
        return INSTANCE;
    }

    public void initAes(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
