/*
 * Receives the result the WeChat SDK delivers in the launching intent and logs and tracks it. It
 * then either shows a share confirmation or forwards a login code to in-app listeners through a
 * local broadcast, and every response path finishes the activity. The static Constants.mWXFrom is
 * reported with each response and cleared when the activity is destroyed.
 */
package com.dravator.outlets.wxapi;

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
        IWXAPI api = new WxUtils(this).getApi();

        // handleIntent reads the SDK payload from the launching intent and calls onReq for
        // incoming requests or onResp for results.
        api.handleIntent(this.getIntent(),new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {
                MultiProcessBoxTracker.onEvent("wx_login_on_req", null);
            }

            @Override
            public void onResp(BaseResp baseResp) {
                Logger.log("WXTest", "baseResp code = " + baseResp.errCode);
                Logger.log("WXTest", "baseResp errStr = " + baseResp.errStr);
                Logger.log("WXTest", "baseResp type = " + baseResp.getType());

                // Values are turned into strings because the tracker takes a String map; errStr is
                // stored as is, even when null.
                HashMap<String,String> map = new HashMap<>();
                map.put("errCode",baseResp.errCode+"");
                map.put("mWXFrom", Constants.mWXFrom);
                map.put("errStr", baseResp.errStr);
                map.put("type",baseResp.getType()+"");
                MultiProcessBoxTracker.onEvent("wx_login_status",map);

                // Zero is the SDK's success code; any other result closes the page without
                // notifying anyone.
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK){
                    if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){//type = 2 分享成功，type = 01 登录成功
                        finish();
                        Toast.makeText(WXEntryActivity.this,"分享成功",Toast.LENGTH_SHORT).show();
                    }else {
                        // Every successful response whose type is not 2 is handled as a login
                        // result and cast to SendAuth.Resp.
                        String code = ((SendAuth.Resp) baseResp).code;
                        Logger.log("WXTest", ">>>> code received");
                        // Only receivers registered in this process for the "wx_login" action get
                        // the authorization code.
                        Intent intent = new Intent("wx_login");
                        intent.putExtra("code", code);
                        LocalBroadcastManager.getInstance(WXEntryActivity.this).sendBroadcast(intent);
                        finish();
                    }
                }else {
                    finish();
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared marker read in onResp so it does not carry over to a later response.
        Constants.mWXFrom = "";
    }
}
