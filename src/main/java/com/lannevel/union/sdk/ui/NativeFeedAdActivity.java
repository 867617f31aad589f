package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lannevel.union.sdk.R;

import ad.config.UnionAdWrapper;
import ad.loader.AdLifecycleHelper;
import ad.report.AdEventReporter;

/**
 * The page that shows a native ad full screen: the ad is bound into the page's views, its show
 * and click go, reported, to the ad's full-screen listener, and the close button or a failed
 * render closes the page and the ad.
 */
public class NativeFeedAdActivity extends Activity {

    public interface AdRenderCallback {
        void onAdShow();

        void onAdClick();

        void onRenderFail(String msg);
    }

    /** The ad the page opened next shows. */
    private static UnionAdWrapper next;

    private UnionAdWrapper ad;

    public static void show(Activity activity, UnionAdWrapper ad) {
        next = ad;
        activity.startActivity(new Intent(activity, NativeFeedAdActivity.class));
    }

    /**
     * The page's views (those of UnionAdWrapper.NativeViewHolder and a close button, made for
     * parent) with ad bound into them; the close button runs close.
     */
    public static View bind(Activity activity, ViewGroup parent, UnionAdWrapper ad, AdRenderCallback callback,
                            View.OnClickListener close) {
        View page = activity.getLayoutInflater().inflate(R.layout.union_native_feed_ad, parent, false);
        UnionAdWrapper.NativeViewHolder holder = new UnionAdWrapper.NativeViewHolder();
        holder.container = page.findViewById(R.id.native_ad_container);
        holder.ctaButton = page.findViewById(R.id.btn_listitem_creative);
        holder.mediaView = page.findViewById(R.id.native_ad_media);
        holder.dislikeView = page.findViewById(R.id.native_ad_dislike);
        page.findViewById(R.id.native_ad_close).setOnClickListener(close);
        ad.bindNativeAd(activity, holder, callback);
        return page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = next;
        next = null;
        if (ad == null) {
            finish();
            return;
        }
        setContentView(bind(this, null, ad, new AdRenderCallback() {
            @Override
            public void onAdShow() {
                AdEventReporter.reportShow(ad.adInfo);
                if (ad.listener != null) {
                    ad.listener.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                AdEventReporter.reportClick(ad.adInfo);
                if (ad.listener != null) {
                    ad.listener.onAdVideoBarClick();
                }
            }

            @Override
            public void onRenderFail(String msg) {
                close();
            }
        }, v -> close()));
    }

    private void close() {
        if (isFinishing()) {
            return;
        }
        finish();
        AdEventReporter.reportClose(ad.adInfo);
        if (ad.listener != null) {
            ad.listener.onAdClose();
        }
        AdLifecycleHelper.onAdClosed(ad.adInfo);
    }
}
