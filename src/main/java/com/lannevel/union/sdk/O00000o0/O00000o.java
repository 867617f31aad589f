package com.lannevel.union.sdk.O00000o0;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.config.AdInfo;

/**
 * The Kuaishou adapter. ȳ records an app ad whose download started, by package, for install
 * attribution (as the other adapters keep theirs).
 */
public final class O00000o {

    public static final Map<String, AdInfo> downloads = new ConcurrentHashMap<>();

    public static void ȳ(String pkg, AdInfo info) {
        if (!TextUtils.isEmpty(pkg) && info != null) {
            downloads.put(pkg, info);
        }
    }
}
