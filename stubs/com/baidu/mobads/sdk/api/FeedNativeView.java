/* Stand-in for the Baidu Mobads ad SDK: a placeholder ad whose taps drive the callbacks. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import standin.PlaceholderAd;

/** The SDK's own view of a native ad: shows it, hands taps over as clicks, and offers "not interested". */
public class FeedNativeView extends FrameLayout {

    public FeedNativeView(Context context) {
        super(context);
    }

    public void setAdData(XAdNativeResponse ad) {
        removeAllViews();
        FrameLayout view = PlaceholderAd.view(getContext(), ad.getTitle(),
                () -> ad.recordImpression(this), () -> ad.handleClick(this));
        PlaceholderAd.button(view, "close", Gravity.TOP | Gravity.END, () -> {
            if (ad.dislikeListener != null) ad.dislikeListener.onDislikeClick();
        });
        addView(view);
    }
}
