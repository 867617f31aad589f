/*
 * Receives the callback Intent from WeChat after a login or a share, records analytics events and
 * closes itself. The Intent goes to the IWXAPI taken from WxUtils. onResp reports the result
 * together with Constants.mWXFrom. On success it either shows a share toast or forwards the
 * authorization code in a local "wx_login" broadcast. Every response path finishes the activity,
 * and onDestroy resets mWXFrom.
 */
package com.selrodor.xyzc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.utils.Constants;
import com.android.utils.MultiProcessBoxTracker;
import com.android.utils.WxUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.unity3d.player.R;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

public class WXEntryActivity extends Activity  {
    // 分享类型的响应
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("WXTest", ">>>> WXEntryActivity = ");
        // Android requires requestWindowFeature to be called before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除APP的头部标题

        setContentView(R.layout.wx_entry_activity);

        //打点  WX
        MultiProcessBoxTracker.onEvent("wx_login_page", null);

        WxUtils wxUtils = new WxUtils(this);
        IWXAPI api = wxUtils.getApi();

        // handleIntent reads WeChat's result from the launch Intent and dispatches it to this
        // handler. onReq only records an event.
        api.handleIntent(getIntent(), new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {

                //打点  WX
                MultiProcessBoxTracker.onEvent("wx_login_on_req", null);
            }

            @Override
            public void onResp(BaseResp baseResp) {
                Logger.d("WXTest", "baseResp code = " + baseResp.errCode);
                Logger.d("WXTest", "baseResp errStr = " + baseResp.errStr);
                Logger.d("WXTest", "baseResp type = " + baseResp.getType());

                //打点  WX
                Map<String, String> params = new HashMap<>();
                // errStr may be null, which HashMap accepts as a value.
                params.put("errCode", "" + baseResp.errCode);
                params.put("mWXFrom", Constants.mWXFrom);
                params.put("errStr", baseResp.errStr);
                params.put("type", "" + baseResp.getType());
                MultiProcessBoxTracker.onEvent("wx_login_status", params);

                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    if (baseResp.getType() == RETURN_MSG_TYPE_SHARE) {
                        //微信分享
                        WXEntryActivity.this.finish();
                        Toast.makeText(WXEntryActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                    } else {
                        //微信登录
                        SendAuth.Resp wxResp = (SendAuth.Resp) baseResp;
                        // 用户同意后得到一个code
                        String code = wxResp.code;
                        Logger.d("WXTest", ">>>> code received");

                        // The code is delivered in-process to any receiver registered for the
                        // "wx_login" action through LocalBroadcastManager; it is not returned as
                        // an activity result.
                        Intent intent = new Intent("wx_login");
                        intent.putExtra("code", code);
                        LocalBroadcastManager.getInstance(WXEntryActivity.this).sendBroadcast(intent);

                        WXEntryActivity.this.finish();
                    }
                } else {
                    // Cancels, denials and other error codes only close the page; no broadcast is
                    // sent, so login listeners receive nothing.
                    WXEntryActivity.this.finish();
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing it here keeps a later WeChat response from being reported with this flow's
        // origin value.
        Constants.mWXFrom = "";
    }
}
