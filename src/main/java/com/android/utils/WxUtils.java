/*
 * Wraps the WeChat OpenSDK to share text, web pages and images into a chat or the timeline.
 * Constructing WxUtils, directly or through getInstance, creates and registers the IWXAPI and
 * stores it in the static api field, which every share method reads. A constructor with a non-null
 * Context must therefore run before any static share call. Each share method fills an SDK media
 * object, wraps it in a WXMediaMessage, and packs that into a SendMessageToWX.Req with a
 * transaction tag and scene for api.sendReq, using the two bitmap helpers for thumbnail bytes.
 */
package com.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.android.appconfig.AppConfigManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.R;
import com.unity3d.player.StringFog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.litepal.LitePalApplication;

/**
 * 微信工具类
 *****/
public class WxUtils {
    /**
     * Shared by all instances; each construction replaces it, and a null Context leaves the
     * previous value, possibly null, in place.
     */
    public static IWXAPI api;

    //分享到朋友圈
    public static final int SHARE_TO_WX_PYQ = 65537;
    //分享给微信好友
    public static final int SHARE_TO_WX_FRIEND = 65538;

    /**
     * Builds a fresh instance on every call, so each call creates and registers a new IWXAPI.
     */
    public static WxUtils getInstance(Context context) {
        return new WxUtils(context);
    }

    public WxUtils(Context context) {
        if (context == null) {
            return;
        }
        // The same app id from AppConfigManager both creates the API and registers it; the share
        // calls rely on this registration.
        api = WXAPIFactory.createWXAPI(context, AppConfigManager.getInstance().getWXID(), true);
        api.registerApp(AppConfigManager.getInstance().getWXID());
    }

    public IWXAPI getApi() {
        return api;
    }


    private static byte[] bitmapToByteArray(final Bitmap bitmap, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument does not shrink the output. Compression must
        // finish before the optional recycle, since a recycled bitmap can no longer be drawn.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Encodes as JPEG and lowers quality by 5 from 100 until the size in whole kilobytes drops
     * below maxSize. With maxSize 128, 131072 bytes gives 128 and forces another pass, while
     * 130000 bytes gives 126 and stops.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle, int maxSize) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        int options = 100;
        while (output.size() / 1024 >= maxSize) {
            // Clearing the stream makes each pass replace the previous bytes instead of appending
            // to them.
            output.reset();
            options -= 5;
            bmp.compress(Bitmap.CompressFormat.JPEG, options, output);
        }
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    private static String buildTransaction(final String type) {
        // Gives type followed by the current time in milliseconds, or the time alone when type is
        // null, so requests sent in different milliseconds get distinct tags.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static void shareText(int shareType, Context context, String text, String title) {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, StringFog.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
            return;
        }
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = textObject;
        mediaMessage.description = title;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(StringFog.decrypt(new byte[]{}, new byte[]{}));
        req.message = mediaMessage;
        // The static share methods map shareType 0 to a chat session and any other value, such as
        // 65537, to the timeline.
        req.scene = (shareType == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
        api.sendReq(req);
    }

    public static void shareWeb(int shareType, Context context, String url, String title, String description, Bitmap thumb) {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, StringFog.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = title;
        mediaMessage.description = description;

        mediaMessage.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // This tag skips buildTransaction, so every web share carries the same transaction string.
        req.transaction = StringFog.decrypt(new byte[]{}, new byte[]{});
        req.message = mediaMessage;
        req.scene = (shareType == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
        api.sendReq(req);
    }

    public static void shareImg(int shareType, Context context, final String url) {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, StringFog.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
            return;
        }
        WXImageObject imgObj = new WXImageObject();
        // The URL string is stored as the image path and is also downloaded below to build the
        // thumbnail.
        imgObj.imagePath = url;
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imgObj;

        Bitmap bmp = null;
        // The download and decode run synchronously on the calling thread; an IOException is
        // printed and leaves bmp null.
        try (InputStream in = new URL(url).openStream()) {
            bmp = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // An image that can't be downloaded is shared without its thumb.
        if (bmp != null) {
            // The thumbnail is always 120 by 150 pixels whatever the source aspect ratio; the
            // source is recycled once the scaled copy exists, and the copy is recycled after
            // encoding.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 150, true);
            bmp.recycle();
            mediaMessage.thumbData = bitmapToByteArray(thumbBmp, true);
        }


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(StringFog.decrypt(new byte[]{}, new byte[]{}));
        req.message = mediaMessage;
        req.scene = (shareType == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
        api.sendReq(req);
    }

    /**
     * Shares a web page with a fixed drawable as thumbnail; there is no installed-app check, and a
     * false result from sendReq shows a toast instead.
     */
    public void shareToWx(int shareType, String webUrl, String title, String desc) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = webUrl;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = desc;
        Bitmap bmp = BitmapFactory.decodeResource(LitePalApplication.getContext().getResources(), R.drawable.share_img_red_pack);
        // Keeps the thumbnail JPEG under 128 KB and recycles the decoded drawable afterwards.
        msg.thumbData = bmpToByteArray(bmp, true, 128);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.transaction = buildTransaction(StringFog.decrypt(new byte[]{}, new byte[]{}));
        // The instance methods send SHARE_TO_WX_PYQ to the timeline and every other value to a
        // chat session, the reverse default of the static methods.
        req.scene = (shareType == SHARE_TO_WX_PYQ ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
        boolean result = api.sendReq(req);
        if (!result) {
            Toast.makeText(LitePalApplication.getContext(), StringFog.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a web-page request with an empty URL and no title, description or thumbnail, with the
     * same scene mapping and failure toast as the four-argument overload.
     */
    public void shareToWx(int shareType) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = "";
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        req.transaction = buildTransaction(StringFog.decrypt(new byte[]{}, new byte[]{}));
        req.message = msg;
        req.scene = (shareType == SHARE_TO_WX_PYQ ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
        boolean result = api.sendReq(req);
        if (!result) {
            Toast.makeText(LitePalApplication.getContext(), StringFog.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        }
    }
}
