/*
 * Drives the game's WeChat login and share paths in a Robolectric app started as after the
 * agreement, with the Unity activity up and a local config server answering. The tests build the
 * intents WeChat would send to an entry page, or swap the share API for a recording proxy, and
 * then check what came out: Unity messages, toasts, reported events and the SendMessageToWX
 * requests WxUtils built. setUp must call laterLaunch before unity, because unity queues its
 * config answer on the server that laterLaunch starts. tearDown shuts that server down, so the
 * next test's launch starts a new one.
 */
package com.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.BaseApplication;
import com.android.UnityInteractHelper;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.LaunchFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.unity3d.player.R;
import com.unity3d.player.StartedApp;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** WeChat login (wxLogin, the five WXEntryActivity pages) and share (WxUtils). */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private BaseApplication app;

    @Before
    public void setUp() throws Exception {
        // laterLaunch resets process state and starts the mock server. unity then queues the
        // encrypted config as the server's first answer and waits until ConfigHelper holds it.
        app = Started.laterLaunch();
        Started.unity();
    }

    @After
    public void tearDown() throws Exception {
        Started.stop();
    }

    /** The intent WeChat starts an entry page with, carrying its answer (or request). */
    private Intent fromWeChat(Class<?> page, Bundle message) {
        // The content, the sdk value and the package each appear twice, once as an extra and once
        // as an input to the checksum. If you change one place, change the other, or the two will
        // no longer match.
        String content = "weixin://sendresp";
        int sdk = 0x28000000;
        return new Intent(app, page).putExtras(message).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, sdk, "com.tencent.mm"));
    }

    private Activity open(Class<? extends Activity> page, BaseResp resp) {
        Bundle b = new Bundle();
        // toBundle writes the response into the bundle, and fromWeChat turns that bundle into the
        // intent's extras. setup runs the page up to resumed, so its handling of the answer is
        // done by the time get returns.
        resp.toBundle(b);
        return Robolectric.buildActivity(page, fromWeChat(page, b)).setup().get();
    }

    /**
     * errCode 0 with a code is a successful login. ERR_USER_CANCEL with a null code is the
     * cancelled case, which the page reports as errCode "-2".
     */
    private static SendAuth.Resp login(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return resp;
    }

    @Test
    public void wxLoginSaysSoWhenWeChatCannotBeOpened() {
        // Here WeChat can't be opened, so wxLogin only records the caller in Constants.mWXFrom and
        // shows the failure toast. idle runs the pending main-looper tasks, so the toast exists
        // before it is read.
        UnityInteractHelper.wxLogin();
        StartedApp.idle();
        assertEquals("login_weChat", Constants.mWXFrom);
        assertEquals("打开微信失败，请检查微信是否安装！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachEntryPageHandsTheLoginCodeToTheGameAndCloses() throws Exception {
        // Consent comes first so the pages' events are reported at all, since both reported and
        // events read the report engine's logs.
        Started.consent();
        List<Class<? extends Activity>> pages = List.of(com.dalnevo.osgel.wxapi.WXEntryActivity.class,
                com.dalnonia.zcbtl.wxapi.WXEntryActivity.class, com.dorvotor.asdtq.wxapi.WXEntryActivity.class,
                com.dravator.outlets.wxapi.WXEntryActivity.class, com.selrodor.xyzc.wxapi.WXEntryActivity.class);
        for (Class<? extends Activity> page : pages) {
            String name = page.getName();
            // Reset for each page, as wxLogin would set it, because the page copies it into the
            // wx_login_status report.
            Constants.mWXFrom = "login_weChat";
            // The code carries the page's class name, so the Unity check proves this page passed
            // on its own code and not an earlier page's.
            assertTrue(name, open(page, login(0, "code-" + name)).isFinishing());
            assertTrue(name, Started.unityCalls().contains("onWxLogin code-" + name));
            assertEquals(name, "login_weChat", StartedApp.reported("wx_login_status").get("mWXFrom"));

            // The Unity call count is taken before the cancel and the share. Its unchanged value
            // at the end shows that neither sent anything to Unity.
            int calls = Started.unityCalls().size();
            assertTrue(name, open(page, login(BaseResp.ErrCode.ERR_USER_CANCEL, null)).isFinishing());
            assertEquals(name, "-2", StartedApp.reported("wx_login_status").get("errCode"));

            SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
            assertTrue(name, open(page, shared).isFinishing());
            assertEquals(name, "分享成功", ShadowToast.getTextOfLatestToast());
            assertEquals(name, calls, Started.unityCalls().size());

            // A LaunchFromWX request rather than an answer. Earlier pages logged wx_login_on_req
            // too, so the test compares counts before and after instead of checking a total.
            Bundle req = new Bundle();
            new LaunchFromWX.Req().toBundle(req);
            int reqs = Collections.frequency(Started.events(), "wx_login_on_req");
            Robolectric.buildActivity(page, fromWeChat(page, req)).setup();
            assertEquals(name, reqs + 1, Collections.frequency(Started.events(), "wx_login_on_req"));
        }
    }

    @Test
    public void sharesBuildTheRequestWeChatGets() throws Exception {
        WxUtils wx = new WxUtils(app);
        // Before the API is replaced, shareText shows exactly one toast, so this counts toasts
        // relative to the current total.
        int toasts = ShadowToast.shownToastCount();
        WxUtils.shareText(0, app, "hello", "title");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        List<SendMessageToWX.Req> sent = new ArrayList<>();
        // The proxy records each sendReq and returns true from any boolean method, so every check
        // or send succeeds. Other calls return null.
        WxUtils.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((SendMessageToWX.Req) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? true : null;
                });
        WxUtils.shareText(0, app, "hello", "title");
        WxUtils.shareWeb(1, app, "https://example.com/p", "T", "D", Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        // The local server serves a bundled drawable as the image that shareImg downloads for its
        // thumb. After shutdown, the later call to the same URL gets no image, so that request has
        // a null thumbData.
        MockWebServer server = new MockWebServer();
        try (InputStream png = app.getResources().openRawResource(R.drawable.share_img_red_pack)) {
            server.enqueue(new MockResponse().setBody(new Buffer().readFrom(png)));
            WxUtils.shareImg(0, app, server.url("/img.png").toString());
        } finally {
            server.shutdown();
        }
        // SHARE_TO_WX_PYQ goes to the timeline with a thumb kept within 128 * 1024 bytes. The
        // overload without a URL sends an empty webpageUrl to a chat session.
        wx.shareToWx(WxUtils.SHARE_TO_WX_PYQ, "https://example.com/red", "T", "D");
        wx.shareToWx(WxUtils.SHARE_TO_WX_FRIEND);
        // The server is down now: the image can't be downloaded for its thumb.
        WxUtils.shareImg(0, app, server.url("/img.png").toString());

        // The six sends in order are text, web page, image, web page with PYQ, web page to a
        // friend, and image without thumb. A first argument of 0 maps to WXSceneSession and 1 to
        // WXSceneTimeline.
        assertEquals(6, sent.size());
        assertEquals("hello", ((WXTextObject) sent.get(0).message.mediaObject).text);
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.get(0).scene);
        assertEquals("https://example.com/p", ((WXWebpageObject) sent.get(1).message.mediaObject).webpageUrl);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.get(1).scene);
        assertNotNull(sent.get(1).message.thumbData);
        assertTrue(((WXImageObject) sent.get(2).message.mediaObject).imagePath.endsWith("/img.png"));
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.get(2).scene);
        assertNotNull(sent.get(2).message.thumbData);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.get(3).scene);
        assertTrue(sent.get(3).message.thumbData.length <= 128 * 1024);
        assertEquals("", ((WXWebpageObject) sent.get(4).message.mediaObject).webpageUrl);
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.get(4).scene);
        assertTrue(((WXImageObject) sent.get(5).message.mediaObject).imagePath.endsWith("/img.png"));
        assertNull(sent.get(5).message.thumbData);
    }
}
