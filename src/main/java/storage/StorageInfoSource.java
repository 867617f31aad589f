package storage;

import android.os.StatFs;

import org.json.JSONObject;

import common.AppContextProvider;

/** Total and free bytes of the storage holding the app's data. */
public class StorageInfoSource {
    public static JSONObject getStorageInfo() throws Exception {
        StatFs fs = new StatFs(AppContextProvider.getContext().getFilesDir().getAbsolutePath());
        return new JSONObject().put("total", fs.getTotalBytes()).put("available", fs.getAvailableBytes());
    }
}
