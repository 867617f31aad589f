package ad.config;

/** What every loaded-ad wrapper shares: its ad info, load time and the getters read from them. */
public abstract class BaseAdWrapper {

    public String source;
    public AdInfo adInfo;
    public long createTime = System.currentTimeMillis();

    protected BaseAdWrapper(String source, AdInfo adInfo) {
        this.source = source;
        this.adInfo = adInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /** Valid for adInfo.validTime ms after loading, 30 minutes when that is not set. */
    public boolean isValid() {
        long valid = adInfo != null && adInfo.validTime > 0 ? adInfo.validTime : 1800000L;
        return System.currentTimeMillis() - createTime < valid;
    }

    public String getCpm() {
        return adInfo != null ? adInfo.cpm : "0";
    }

    public String getWfSort() {
        return adInfo != null ? adInfo.wfSort : "";
    }

    /** Whole seconds since loading. */
    public String getCacheTime() {
        return (System.currentTimeMillis() - createTime) / 1000L + "";
    }
}
