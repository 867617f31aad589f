/* Stand-in for the Tencent GDT (Youlianghui, com.qq.e) ad SDK: a placeholder ad whose taps and timers drive the callbacks. */
package com.qq.e.ads.cfg;

/** How a native ad's video plays; the placeholder video keeps none of it. */
public class VideoOption {

    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayPolicy(int policy) { return this; }
        public Builder setAutoPlayMuted(boolean muted) { return this; }
        public Builder setDetailPageMuted(boolean muted) { return this; }
        public Builder setNeedProgressBar(boolean need) { return this; }
        public Builder setNeedCoverImage(boolean need) { return this; }
        public Builder setEnableDetailPage(boolean enable) { return this; }
        public Builder setEnableUserControl(boolean enable) { return this; }

        public VideoOption build() {
            return option;
        }
    }
}
