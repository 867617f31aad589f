// Stand-in for Tencent YSDK's login result.
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int flag;
    public String msg = "";

    @Override
    public String toString() {
        return "UserLoginRet{flag=" + flag + ", msg=" + msg + "}";
    }
}
