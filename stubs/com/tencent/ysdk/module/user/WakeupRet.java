// Stand-in for Tencent YSDK's wake-up result (nothing of it is read).
package com.tencent.ysdk.module.user;

public class WakeupRet {
}
