/*
 * Receives the result that WeChat sends back to the app and turns it into a tracking event plus,
 * for a successful login, an in-process broadcast. onCreate shows a plain layout, records a page
 * event, and passes the launching intent to the WeChat SDK, which calls back onReq or onResp.
 * onResp reports the error code, response type, error text and the shared Constants.mWXFrom tag.
 * On a successful share it shows a toast; on a successful login it broadcasts the auth code. Every
 * onResp path finishes the activity. onDestroy clears mWXFrom afterwards.
 */
package com.dalnonia.zcbtl.wxapi;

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
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.unity3d.player.R;

import java.util.HashMap;

import logging.Logger;

public class WXEntryActivity extends Activity {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("WXTest", ">>>> WXEntryActivity = ");
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wx_entry_activity);

        MultiProcessBoxTracker.onEvent("wx_login_page", null);

        WxUtils wxUtils = new WxUtils(this);
        // handleIntent reads the SDK data carried by the launching intent and dispatches it to
        // onReq or onResp below.
        wxUtils.getApi().handleIntent(getIntent(), new IWXAPIEventHandler() {
            
            @Override
            public void onReq(BaseReq baseReq) {
                MultiProcessBoxTracker.onEvent("wx_login_on_req", null);
            }
            
            @Override
            public void onResp(BaseResp baseResp) {
                Logger.log("WXTest", "baseResp code = " + baseResp.errCode);
                Logger.log("WXTest", "baseResp errStr = " + baseResp.errStr);
                Logger.log("WXTest", "baseResp type = " + baseResp.getType());
                HashMap<String, String> param = new HashMap<>();
                param.put("errCode", "" + baseResp.errCode);
                param.put("mWXFrom", Constants.mWXFrom);
                param.put("errStr", baseResp.errStr);
                param.put("type", "" + baseResp.getType());
                MultiProcessBoxTracker.onEvent("wx_login_status", param);

                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    // A successful share closes the screen first; the toast still uses this
                    // activity as its context.
                    if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                        finish();
                        Toast.makeText(WXEntryActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                        return;
                    } 
                    // Any successful reply that is not a share is handled as a login reply, so the
                    // cast expects a SendAuth.Resp.
                    SendAuth.Resp resp = (SendAuth.Resp)baseResp;
                    String code = resp.code;
                    Logger.log("WXTest", ">>>> code received");
                    // Only receivers registered with LocalBroadcastManager in this process for
                    // action "wx_login" get the code.
                    Intent intent = new Intent("wx_login");
                    intent.putExtra("code", code);
                    LocalBroadcastManager.getInstance(WXEntryActivity.this).sendBroadcast(intent);
                } 
                // Failed replies and successful logins both close the screen here.
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared tag that onResp reports, once this screen is destroyed.
        Constants.mWXFrom = "";
    }
}
