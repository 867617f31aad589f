package chain;

import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

import ad.loader.AdCacheLoader;
import ad.loader.AdLifecycleHelper;

/**
 * A chain down a list of waterfall entries, which its tryNextSdk consumes: it is finished once
 * the list is empty, and the failure of its last entry is the request's (fail).
 */
public abstract class ListChain implements AdChain {

    public final List list;

    protected ListChain(List list) {
        this.list = list;
    }

    /** Takes the next entry off the list and puts it on slot (unit, price, place, app id); null for none. */
    protected AdTypeInfo next(UnionAdSlot slot) {
        AdTypeInfo info = AdCacheLoader.pollAdTypeInfo(list);
        if (info != null) {
            list.remove(0);
            AdLifecycleHelper.prepare(slot, info);
        }
        return info;
    }

    /** The request failed: no entry is left. */
    protected abstract void fail(int code, String msg);

    @Override
    public void loadSdk(String sdkType, String currentSdk) {
    }

    @Override
    public void onAdLoaded(Object data) {
    }

    @Override
    public boolean isFinished() {
        return list.isEmpty();
    }

    @Override
    public void retryNext(String tipAdSdkType) {
        tryNextSdk(tipAdSdkType);
    }

    @Override
    public void setBackupSdks(List<String> backupSdkList, UnionRewardVideoAd rewardVideoAd) {
    }

    @Override
    public boolean onLoadError(int code, String msg) {
        if (!isFinished()) {
            return false;
        }
        fail(code, msg);
        return true;
    }

    @Override
    public void release() {
    }
}
