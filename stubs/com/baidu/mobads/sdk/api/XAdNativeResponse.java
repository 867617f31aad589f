/* Stand-in for the Baidu Mobads ad SDK: a placeholder ad whose taps drive the callbacks. */
package com.baidu.mobads.sdk.api;

/** The native ad as the SDK's own native view shows it, with its "not interested" tap. */
public class XAdNativeResponse extends NativeResponse {

    AdDislikeListener dislikeListener;

    public XAdNativeResponse(String adPlaceId, String appPackage) {
        super(adPlaceId, appPackage);
    }

    public void setAdDislikeListener(AdDislikeListener listener) {
        this.dislikeListener = listener;
    }

    public interface AdDislikeListener {
        void onDislikeClick();
    }
}
