/* Stand-in for the Tencent GDT (Youlianghui, com.qq.e) ad SDK: a placeholder ad whose taps and timers drive the callbacks. */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
