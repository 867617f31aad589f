package ad.config;

import chain.AdChain;

/**
 * What the mediation SDK knows of one loaded ad: its slot and network entry, price, app and
 * material details. The loaders fill it; the ad objects, listeners and reports read it.
 */
public class AdInfo {

    public long slotId;
    public String unitId;
    /** Network key: tt, ks, gdt, ssp, smb, tpo, noah, op, adx. */
    public String source;
    public String adId;
    public String cacheKey;
    public AdChain adChain;
    public String adSlotInfo;
    public String cpm;
    public String adxCpm;
    public int price;
    public String wfSwitch;
    public String wfSort;
    /** Lifetime of the loaded ad in ms; 0 leaves each ad object's default. */
    public long validTime;
    public String cacheTime;
    public long fetchTime;
    public int reqCount;
    public int rtyCount;
    public boolean isForce;
    /** 1 offers "watch again" after a rewarded video closes. */
    public int adWatchAgain;
    public String close;
    public boolean adxShowFlag;
    /** An app-download ad. */
    public boolean appAd;
    public String pkgName;
    public String appName;
    public String versionName;
    public String authorName;
    public String act;
    public int actType;
    public int proType;
    public int interactionType;
    public String title;
    public String ctaText;
    public String iconUrl;
    public double duration;
    public float width;
    public float height;
    public int templateId;
    public String extra;

    public AdInfo() {
    }

    public AdInfo(long slotId, String unitId) {
        this.slotId = slotId;
        this.unitId = unitId;
    }

    public static AdInfo of(long slotId, String unitId) {
        return new AdInfo(slotId, unitId);
    }
}
