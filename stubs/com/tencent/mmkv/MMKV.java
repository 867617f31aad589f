// Stand-in for Tencent MMKV, whose native library can't load on a JVM. initialize makes the
// storage root under the app's files directory and returns its path, as the app only starts it.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {
    private static String rootDir;

    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        rootDir = dir.getAbsolutePath();
        return rootDir;
    }
}
