/* Stand-in for the Baidu Mobads ad SDK: a placeholder ad whose taps drive the callbacks. */
package com.baidu.mobads.sdk.api;

/** What a request asks for: the ad size in dp (express ads are rendered at it), the time limit of a splash load (extra "timeout", ms) and other extras. */
public class RequestParameters {

    private int width;
    private int height;
    private long timeout;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getTimeout() {
        return timeout;
    }

    public static class Builder {
        private final RequestParameters params = new RequestParameters();

        public Builder addExtra(String key, String value) {
            if ("timeout".equals(key)) {
                params.timeout = Long.parseLong(value);
            }
            return this;
        }
        public Builder addCustExt(String key, String value) { return this; }
        public Builder setWidth(int width) { params.width = width; return this; }
        public Builder setHeight(int height) { params.height = height; return this; }

        public RequestParameters build() {
            return params;
        }
    }
}
