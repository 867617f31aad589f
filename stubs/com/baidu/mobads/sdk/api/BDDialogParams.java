/* Stand-in for the Baidu Mobads ad SDK: a placeholder ad whose taps drive the callbacks. */
package com.baidu.mobads.sdk.api;

/** How the download dialog looks; a placeholder ad shows none. */
public class BDDialogParams {

    public static class Builder {
        public Builder setDlDialogType(int type) { return this; }
        public Builder setDlDialogAnimStyle(int style) { return this; }

        public BDDialogParams build() {
            return new BDDialogParams();
        }
    }
}
