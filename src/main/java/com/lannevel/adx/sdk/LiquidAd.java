package com.lannevel.adx.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lannevel.adx.sdk.ad.web.X5WebViewActivity;

/**
 * An ad from the ADX exchange as AdLoader receives it: its id, texts, image, page, kind and
 * length, filled by gson (the ads keep their own state in transient fields). Showing an ADX ad
 * opens its page.
 */
public class LiquidAd {
    String id;
    String title;
    String desc;
    String imageUrl;
    String url;
    int type;
    double duration;

    /** What a load of one kind of ADX ad answers. */
    public interface AdListener<T extends LiquidAd> {
        void onLoad(T ad);

        void onError(int code, String msg);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    void openPage(Context context) {
        Intent intent = new Intent(context, X5WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("from", "adx");
        intent.putExtra("adId", id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
