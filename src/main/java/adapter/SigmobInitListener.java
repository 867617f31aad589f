/*
 * Reports the Sigmob initialization outcome, and on success only, sets SigmobAdLoader.initialized,
 * which the interstitial, rewarded and native loaders require. A failure leaves the flag
 * unchanged.
 */
package adapter;

import com.sigmob.windad.OnInitializationListener;

import ad.report.AdEventReporter;

public final class SigmobInitListener implements OnInitializationListener {

    @Override
    public void onInitializationSuccess() {
        SigmobAdLoader.initialized = true;
        AdEventReporter.reportInitResult("smb", 1, "");
    }

    @Override
    public void onInitializationFail(String errorMsg) {
        AdEventReporter.reportInitResult("smb", 0, errorMsg);
    }
}
