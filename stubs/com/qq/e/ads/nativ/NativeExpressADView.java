/* Stand-in for the Tencent GDT (Youlianghui, com.qq.e) ad SDK: a placeholder ad whose taps and timers drive the callbacks. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import standin.PlaceholderAd;

/** An express ad's own view: render() puts the placeholder ad in it; valid until destroyed. */
public class NativeExpressADView extends FrameLayout {

    private boolean destroyed;

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
        if (!destroyed && getChildCount() == 0) {
            addView(PlaceholderAd.view(getContext(), "GDT express", null, null));
        }
    }

    public boolean isValid() {
        return !destroyed;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
