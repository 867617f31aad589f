/* Stand-in for the Baidu Mobads ad SDK: a placeholder ad whose taps drive the callbacks. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import standin.PlaceholderAd;

/** The SDK's start settings; init() starts it and tells the listener, failing without an app sid. */
public class BDAdConfig {

    private final Builder builder;

    private BDAdConfig(Builder builder) {
        this.builder = builder;
    }

    /** The listener hears the result on the main thread. */
    public void init() {
        final BDAdInitListener l = builder.listener;
        if (l != null) {
            boolean ok = builder.appSid != null && !builder.appSid.isEmpty();
            PlaceholderAd.later(0, ok ? l::success : l::fail);
        }
    }

    public interface BDAdInitListener {
        void success();

        void fail();
    }

    public static class Builder {
        private String appSid;
        private BDAdInitListener listener;

        public Builder setAppName(String name) { return this; }
        public Builder setAppsid(String appSid) { this.appSid = appSid; return this; }
        public Builder putExtraParam(String key, String value) { return this; }
        public Builder setDialogParams(BDDialogParams params) { return this; }
        public Builder setDebug(boolean debug) { return this; }
        public Builder setBDAdInitListener(BDAdInitListener listener) { this.listener = listener; return this; }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(this);
        }
    }
}
