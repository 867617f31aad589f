package com.g.is;

import android.content.Context;

/** The report SDK's AES helper; nothing in the app encrypts through it yet. */
public class AesUtils {
    private static final AesUtils INSTANCE = new AesUtils();

    public static AesUtils getInstance() {
        return INSTANCE;
    }

    public void initAes(Context context) {
    }
}
