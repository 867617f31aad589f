// Stand-in for Tencent YSDK's relation result (nothing of it is read).
package com.tencent.ysdk.module.user;

public class UserRelationRet {
}
