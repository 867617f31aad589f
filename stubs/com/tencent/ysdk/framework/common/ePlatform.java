// Stand-in for Tencent YSDK's login platforms (only the guest one is used).
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    Guest
}
