package ad.config;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.noah.api.NativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.sigmob.windad.Splash.WindSplashAD;

/** One loaded splash ad of any network; the network ad is in its field. */
public class SplashAdWrapper extends BaseAdWrapper implements UnionSplashAd {

    public CSJSplashAd ttSplashAd;
    public SplashAd bdSplashAd;
    public WindSplashAD sigmobSplashAd;
    public KsSplashScreenAd ksSplashAd;
    public NativeUnifiedADData gdtNativeData;
    public NativeAd noahAd;
    public InteractionListener interactionListener;

    public SplashAdWrapper(String source) {
        super(source, null);
    }

    public SplashAdWrapper(CSJSplashAd ad, AdInfo adInfo) {
        super("tt", adInfo);
        this.ttSplashAd = ad;
    }

    @Override
    public InteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public CSJSplashAd getTTSplashAd() {
        return ttSplashAd;
    }

    @Override
    public SplashAd getBdSplashAd() {
        return bdSplashAd;
    }

    @Override
    public void setBdSplashAd(SplashAd splashAd) {
        this.bdSplashAd = splashAd;
    }
}
