/*
 * Receives the intent WeChat sends back after a login or share request, hands it to the WeChat
 * SDK, and turns the result into an analytics event plus either a toast or a local broadcast. A
 * successful share shows a confirmation toast. Any other successful response is read as a login
 * reply, and its auth code is broadcast in-process. A failed or cancelled response only closes the
 * screen. The static Constants.mWXFrom is reported with each result and cleared when the activity
 * is destroyed.
 */
package com.dorvotor.asdtq.wxapi;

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
        // handleIntent parses the launching intent and calls onReq or onResp on this handler
        // synchronously.
        api.handleIntent(getIntent(), new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
                MultiProcessBoxTracker.onEvent("wx_login_on_req", null);
            }

            @Override
            public void onResp(BaseResp baseResp) {
                Logger.log("WXTest", "baseResp code = " + baseResp.errCode);
                Logger.log("WXTest", "baseResp errStr = " + baseResp.errStr);
                Logger.log("WXTest", "baseResp type = " + baseResp.getType());

                HashMap<String, String> map = new HashMap<>();
                map.put("errCode", baseResp.errCode + "");
                // mWXFrom is read here, before onDestroy resets it, so the event still carries the
                // caller's source value.
                map.put("mWXFrom", Constants.mWXFrom);
                map.put("errStr", baseResp.errStr);
                map.put("type", baseResp.getType() + "");
                MultiProcessBoxTracker.onEvent("wx_login_status", map);

                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                        finish();
                        Toast.makeText(WXEntryActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // Every successful response that is not a share reaches this cast.
                        SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                        String code = resp.code;
                        // The auth code is a credential; only log whether one arrived
                        Logger.log("WXTest", ">>>> code = " + (code != null ? "<redacted>" : "null"));
                        // Receivers registered through LocalBroadcastManager for action "wx_login"
                        // get the code under extra "code". The code may be null.
                        Intent intent = new Intent("wx_login");
                        intent.putExtra("code", code);
                        LocalBroadcastManager.getInstance(WXEntryActivity.this).sendBroadcast(intent);
                        finish();
                    }
                } else {
                    // No broadcast is sent on failure, so login listeners receive nothing for
                    // cancelled or denied requests.
                    finish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared source value so a later flow does not report a stale one.
        Constants.mWXFrom = "";
    }
}
