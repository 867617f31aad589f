/*
 * Receives the outcome of a WeChat login or share request. onCreate builds the API through WxUtils
 * and passes it the launching intent, which it dispatches to onReq or onResp. onResp logs the
 * response and reports it to MultiProcessBoxTracker together with the shared Constants.mWXFrom
 * value. For a successful login, it broadcasts the auth code locally. Every onResp path finishes
 * the activity, and onDestroy then clears Constants.mWXFrom.
 */
package com.dalnevo.osgel.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.utils.Constants;
import com.android.utils.MultiProcessBoxTracker;
import com.android.utils.WxUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.unity3d.player.R;

import java.util.HashMap;

import logging.Logger;

public class WXEntryActivity extends Activity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.log("WXTest", ">>>> WXEntryActivity = ");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wx_entry_activity);

        MultiProcessBoxTracker.onEvent("wx_login_page", null);

        WxUtils wxUtils = new WxUtils(this);
        IWXAPI api = wxUtils.getApi();

        // Parses the intent that started this activity and routes it to the onReq or onResp
        // callback of this handler.
        api.handleIntent(getIntent(), new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {

                MultiProcessBoxTracker.onEvent("wx_login_on_req", null);

            }

            @Override
            public void onResp(BaseResp baseResp) {
                Logger.log("WXTest", "baseResp code = " + baseResp.errCode);
                Logger.log("WXTest", "baseResp errStr = " + baseResp.errStr);
                Logger.log("WXTest", "baseResp type = " + baseResp.getType());

                // Numeric fields are appended to "" so the tracker event holds their string forms.
                HashMap hashMap = new HashMap();
                hashMap.put("errCode", baseResp.errCode + "");
                hashMap.put("mWXFrom", Constants.mWXFrom);

                hashMap.put("errStr", baseResp.errStr);
                hashMap.put("type", baseResp.getType() + "");
                MultiProcessBoxTracker.onEvent("wx_login_status", hashMap);

                // Any non-OK code skips both branches, so a failed or cancelled request only
                // closes the activity.
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {

                    // Every other successful response type is handled as a login and cast to
                    // SendAuth.Resp.
                    if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                        //这是分享后的处理
                        WXEntryActivity.this.finish();
                        Toast.makeText(WXEntryActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                    } else {
                        //这是登录的处理方式
                        SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                        String code = resp.code;
                        Logger.log("WXTest", ">>>> code received");
                        // Only receivers registered with LocalBroadcastManager for action
                        // "wx_login" in this process get the code, under the extra key "code".
                        Intent intent = new Intent("wx_login");
                        intent.putExtra("code", code);
                        LocalBroadcastManager.getInstance(WXEntryActivity.this).sendBroadcast(intent);
                        WXEntryActivity.this.finish();
                    }
                } else {
                    WXEntryActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Resetting the shared tag keeps a later response from reporting this request's mWXFrom.
        Constants.mWXFrom = "";
    }
}
