package chain;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * A fallback chain of ad networks for one request (the waterfalls in app.adloader). An adapter
 * hands a loaded ad to onAdLoaded; on failure it offers the error to onLoadError and, when the
 * chain does not take it, moves on with tryNextSdk.
 */
public interface AdChain {

    void tryNextSdk(String currentSdk);

    void loadSdk(String sdkType, String currentSdk);

    void onAdLoaded(Object data);

    /** True when no network is left to try. */
    boolean isFinished();

    void retryNext(String tipAdSdkType);

    void setBackupSdks(List<String> backupSdkList, UnionRewardVideoAd rewardVideoAd);

    /** True when the chain took the error. */
    boolean onLoadError(int code, String msg);

    void release();

    /** After a failed load from source: true when chain had a network left and went on to it. */
    static boolean goOn(AdChain chain, String source) {
        if (chain == null || chain.isFinished()) {
            return false;
        }
        chain.tryNextSdk(source);
        return true;
    }
}
