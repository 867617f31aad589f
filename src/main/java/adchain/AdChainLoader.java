package adchain;

import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;

import java.util.List;

import ad.loader.AdCacheLoader;
import ad.report.AdEventReporter;
import chain.ListChain;

/**
 * The chain of an interaction-ad waterfall: a failed entry moves on to the next entry of soList on
 * its network; once none is left the listener gets the error.
 */
public class AdChainLoader extends ListChain {

    public final UnionAdSlot slot;
    public final UnionInteractionAd.UnionInteractionAdListener listener;

    public AdChainLoader(UnionAdSlot slot, List soList, UnionInteractionAd.UnionInteractionAdListener listener) {
        super(soList);
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    public void tryNextSdk(String currentSdk) {
        AdTypeInfo info = next(slot);
        if (info == null) {
            fail(-1, "waterfall exhausted after " + currentSdk);
            return;
        }
        AdEventReporter.reportStart(slot, info.getSource());
        AdCacheLoader.loadAdFromSource(slot, info.getSource(), listener, this);
    }

    @Override
    protected void fail(int code, String msg) {
        listener.onError(code, msg);
    }
}
