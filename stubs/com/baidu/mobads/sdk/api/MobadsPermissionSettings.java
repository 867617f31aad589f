/* Stand-in for the Baidu Mobads ad SDK: a placeholder ad whose taps drive the callbacks. */
package com.baidu.mobads.sdk.api;

/** Which device data the SDK may read; placeholder ads read none. */
public final class MobadsPermissionSettings {
    public static void setPermissionStorage(boolean allowed) { }
    public static void setPermissionReadDeviceID(boolean allowed) { }
    public static void setPermissionLocation(boolean allowed) { }
    public static void setPermissionAppList(boolean allowed) { }
    public static void setPermissionDeviceInfo(boolean allowed) { }
}
