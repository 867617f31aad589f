/*
 * Wraps the parsed "as" section of the ADX config and answers queries about it. Global values are
 * read straight from that section, and per-slot values from its waterfall entry keyed by the slot
 * id's text. A missing config, section or slot falls back to a new As or Wf, so getters see
 * whatever those hold instead of failing on null. A few methods add choices on top: the waterfall
 * head, typed unit ids, backup sdks and a weighted random source.
 */
package com.lannevel.adx.sdk.base;

import com.google.gson.Gson;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.adx.sdk.entity.RfxEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The ADX ad config, read from its JSON (AdSetting). A slot or value the config leaves out reads
 * as the SDK's default.
 */
public class AdConfig {
    /**
     * One shared generator for chooseRandSource's weighted pick.
     */
    private static final Random RANDOM = new Random();
    /**
     * Never null, because instance substitutes a new As when the config lacks one.
     */
    private final As as;

    private AdConfig(As as) {
        this.as = as;
    }

    /** Text that is empty or no config JSON gives an empty config, all defaults. */
    public static AdConfig instance(String json) {
        AdSetting setting = parse(json, AdSetting.class);
        // Gson returns null for empty text and leaves absent objects unset, so each level is
        // checked before the section is used.
        boolean ok = setting != null && setting.data != null && setting.data.as != null;
        return new AdConfig(ok ? setting.data.as : new As());
    }

    /** The JSON as the type; null for empty text or JSON that doesn't fit. */
    static <T> T parse(String json, Class<T> type) {
        try {
            // Only RuntimeException is caught, which covers gson's errors for text that is not
            // JSON or doesn't match the type.
            return new Gson().fromJson(json, type);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    private Wf wf(Object slotId) {
        // Slots are keyed by the decimal text of the id, so slot 1001 reads key "1001"; callers
        // passing a long or a String reach the same entry.
        Wf wf = as.wf == null ? null : as.wf.get(String.valueOf(slotId));
        // An unknown slot gets a new Wf on each call, so its values are the class's defaults, and
        // anything written to it is lost.
        return wf != null ? wf : new Wf();
    }

    private static String unitId(Map<String, String> ids, String key) {
        String id = ids == null ? null : ids.get(key);
        // A null map and an absent key both read as "", never null.
        return id == null ? "" : id;
    }

    public long getSlotTimeoutByWf(long slotId) { return wf(slotId).wto; }

    public long getSlotTimeout(long slotId) { return wf(slotId).to; }

    public long getSlotWaitTime(long slotId) { return wf(slotId).wait; }

    public String getAdUnitId(long slotId, String sdk) { return unitId(wf(slotId).ids, sdk); }

    /** The unit id for the sdk and video type ("tt_rw"), else the sdk's own. */
    public String getAdUnitId(long slotId, String sdk, String type) {
        // For example, sdk "tt" with type "rw" looks up "tt_rw". When that entry is missing or
        // empty, the plain "tt" entry is used.
        String id = unitId(wf(slotId).ids, sdk + "_" + type);
        return id.isEmpty() ? getAdUnitId(slotId, sdk) : id;
    }

    /**
     * slotpid serves as the type suffix of that lookup.
     */
    public String getPlacementId(long slotId, String sdk, String slotpid) { return getAdUnitId(slotId, sdk, slotpid); }

    public int getMaxScore() { return as.maxScore; }

    public String getUROIAppId() { return as.uroiAppId; }

    public long getHighestSlotId() { return as.highestSlotId; }

    public long getDrawBiddingSlotId() { return as.drawBiddingSlotId; }

    public double getFeedRewardMultiple(long slotId) { return wf(slotId).frm; }

    public String chooseAdSource(long slotId) { return chooseAdTypeInfo(slotId).getSource(); }

    /** The head of the slot's waterfall; "tt" reward video when it has none. */
    public AdTypeInfo chooseAdTypeInfo(long slotId) {
        List<Wf.So> so = wf(slotId).so;
        AdTypeInfo info = new AdTypeInfo();
        // With no waterfall, the default carries only a source and a video type; unit id, cpm and
        // the rest stay as a new AdTypeInfo leaves them.
        if (so == null || so.isEmpty()) {
            info.setSource("tt");
            info.setVideoAdType("rw");
            return info;
        }
        // Only the first entry is used; the list's order is taken as given and is not sorted here.
        Wf.So head = so.get(0);
        info.setSource(head.id);
        info.setUnitId(head.si);
        info.setValid_time(head.vt);
        info.setWf_sort(head.pos);
        info.setCpm(head.cpm);
        info.setSt(head.st);
        info.setVideoAdType(head.vat);
        return info;
    }

    public int getLcnCount() { return as.lcnCount; }

    public Map<String, String> getAppIds() { return as.appIds; }

    /**
     * Returns the config's own list, not a copy, so a caller that changes it changes what later
     * calls see; it may be null.
     */
    public List<Wf.So> getWfSoList(long slotId) { return wf(slotId).so; }

    public boolean getIsBdingRetry(long slotId) { return wf(slotId).bdingRetry; }

    public double getLrqc() { return as.lrqc; }

    public int getShowCount() { return as.showCount; }

    public double getLcpc() { return as.lcpc; }

    public int getClickLimit() { return as.clickLimit; }

    public boolean isUROIEnable() { return as.uroiEnable; }

    public boolean isGetHighCpmInsert() { return as.highCpmInsert; }

    public boolean isGetHighCpmReward() { return as.highCpmReward; }

    public double getFbsid_xs() { return as.fbsid_xs; }

    public boolean isTaskFeed() { return as.taskFeed; }

    public boolean isSlotEnable(long slotId) { return wf(slotId).enable; }

    public int getSlotType(long slotId, String sdk) {
        // A slot, map or sdk that the config lacks gives type 0.
        Integer st = wf(slotId).sts == null ? null : wf(slotId).sts.get(sdk);
        return st == null ? 0 : st;
    }

    public long getSplashTimeout() { return as.splashTimeout; }

    public int getFeedShowTime() { return as.feedShowTime; }

    public boolean isRequestSlotConfig() { return as.requestSlotConfig; }

    public long requestSlotConfigTime() { return as.requestSlotConfigTime; }

    public List<As.InstallList> getInstallList() { return as.installList; }

    public List<As.MovingList> getMovingList() { return as.movingList; }

    public Map<String, Map<Long, List<Wf.So>>> getMovingWfSoList(long slotId) { return wf(slotId).moving; }

    public List<As.InstallList.DolPa> getCommon_pa_list() { return as.common_pa_list; }

    public List<String> getUninstall_pkg_source() { return as.uninstall_pkg_source; }

    public boolean is_active_by_sdk() { return as.active_by_sdk; }

    public boolean is_download_by_sdk() { return as.download_by_sdk; }

    public int getCacheSize(long slotId) { return wf(slotId).cacheSize; }

    public List<Long> getSlotIdBuff() { return as.slotIdBuff; }

    public int getSlotPosition(long slotId) { return wf(slotId).pos; }

    public String getIs_fs() { return as.is_fs; }

    public boolean is_initad_bymd() { return as.initad_bymd; }

    public long getShowTipTime() { return as.showTipTime; }

    public String getTipsContent() { return as.tipsContent; }

    public double getDollarRate() { return as.dollarRate; }

    public List<String> getShowTipSource() { return as.showTipSource; }

    public List<String> getBlackWifiList() { return as.blackWifiList; }

    public int get06RetryCount(long slotId) { return wf(slotId).retry06; }

    public int getFeedDialogMinCpm() { return as.feedDialogMinCpm; }

    public double getFeedDialogRewardMultiple() { return as.feedDialogRewardMultiple; }

    public List<String> getQuestions() { return as.questions; }

    public String getComplainUrl() { return as.complainUrl; }

    public double removeErrorFeedProbability(long slotId) { return wf(slotId).removeErrorFeed; }

    public boolean isFullScene(long slotId) { return wf(slotId).fullScene; }

    public boolean isFtipsShow(long slotId) { return wf(slotId).ftipsShow; }

    public boolean isIs_back_allpkg() { return as.is_back_allpkg; }

    public List<String> getBack_pkg_source() { return as.back_pkg_source; }

    public List<String> getOwnPkgList() { return as.ownPkgList; }

    public boolean isVivoEnable() { return as.vivoEnable; }

    public boolean isIs_back_install() { return as.is_back_install; }

    public boolean isIs_kw_rty_rwd() { return as.is_kw_rty_rwd; }

    public boolean isLogoEnable() { return as.logoEnable; }

    public boolean isApkInstallListReportSwitch() { return as.apkInstallListReportSwitch; }

    public boolean isForbidPerm() { return as.forbidPerm; }

    public boolean isBiddingJD() { return as.biddingJD; }

    public boolean isWaterfullEnable() { return as.waterfullEnable; }

    public boolean isShowNoFeedDialog() { return as.showNoFeedDialog; }

    public boolean getWfIsBf(long slotId) { return wf(slotId).bf; }

    public boolean getWfIsBd(long slotId) { return wf(slotId).bd; }

    public int getChannelId() { return as.channelId; }

    public double getAvgCpm(long slotId) { return wf(slotId).avgCpm; }

    public double getNoRwdCacheCpm(long slotId) { return wf(slotId).noRwdCacheCpm; }

    public double getCloseProbability() { return as.closeProbability; }

    public boolean isRetryConfig() { return as.retryConfig; }

    public long getAd_delay_time() { return as.ad_delay_time; }

    public boolean isDropSwitch() { return as.dropSwitch; }

    /**
     * These three lookups use the slot id string as given. They return null, not a default, when
     * the map or entry is missing.
     */
    public As.DropReplaceID getDropReplaceID(String slotId) { return as.drid == null ? null : as.drid.get(slotId); }

    public As.Ermr getReportErrorMsg(String slotId) { return as.ermr == null ? null : as.ermr.get(slotId); }

    public As.Bdr getBiddingDataReportSwitch(String slotId) { return as.bdr == null ? null : as.bdr.get(slotId); }

    public int getWfReqCount(long slotId) { return wf(slotId).reqCount; }

    public int getRetryCount(long slotId) { return wf(slotId).retryCount; }

    public int getConfigDelayTime() { return as.configDelayTime; }

    public int getRetryDelayTime(long slotId) { return wf(slotId).retryDelayTime; }

    public int getAc() { return as.ac; }

    public int getPreAdCount(long slotId) { return wf(slotId).preAdCount; }

    public int getPreAdIndex(long slotId) { return wf(slotId).preAdIndex; }

    public String getIs_tf() { return as.is_tf; }

    public int getTestNumber() { return as.testNumber; }

    public int getSsp_act_s() { return as.ssp_act_s; }

    public List<Wf.FdWf> getFeedWfJdInfo(long slotId) { return wf(slotId).fdwf; }

    /** The first of the slot's feed waterfalls with an entry for the error code. */
    public Wf.FdWf.Fder getFeedError(String errCode, long slotId) {
        List<Wf.FdWf> fdwf = wf(slotId).fdwf;
        // Waterfalls are checked in list order, and entries without a fder map are skipped. If
        // only the second one maps "E1", its Fder is returned; no match gives null.
        for (int i = 0; fdwf != null && i < fdwf.size(); i++) {
            if (fdwf.get(i).fder != null && fdwf.get(i).fder.containsKey(errCode)) {
                return fdwf.get(i).fder.get(errCode);
            }
        }
        return null;
    }

    public boolean isHideAgainDialog() { return as.hideAgainDialog; }

    public boolean isFeedDialogSwitch() { return as.feedDialogSwitch; }

    public long getFeedDialogSlotId() { return as.feedDialogSlotId; }

    public long getSplashBiddingSlotId() { return as.splashBiddingSlotId; }

    public long getBiddingSlotId() { return as.biddingSlotId; }

    public int getNewBiddingCacheSize() { return as.newBiddingCacheSize; }

    public int getBiddingCacheSize() { return as.biddingCacheSize; }

    public int getFeedBiddingCacheSize() { return as.feedBiddingCacheSize; }

    public int getInterBiddingCacheSize() { return as.interBiddingCacheSize; }

    public int getBannerBiddingCacheSize() { return as.bannerBiddingCacheSize; }

    public long getFeedBiddingSlotId() { return as.feedBiddingSlotId; }

    public long getFullBiddingSlotId() { return as.fullBiddingSlotId; }

    public int getLowestCpm(long slotId) { return wf(slotId).lowestCpm; }

    public RfxEntity getRfxEntity() { return as.rfx; }

    public RfxEntity getRfx2Entity() { return as.rfx2; }

    public List<Wf.Bso> getBSoList(long slotId) { return wf(slotId).bso; }

    public List<Wf.Bso> getBSoListNew(long slotId) { return wf(slotId).bson; }

    public List<Wf.Bso> getDSoList(long slotId) { return wf(slotId).dso; }

    public List<String> getNotSupportSdkList() { return as.notSupportSdkList; }

    public boolean isClose() { return as.close; }

    public boolean isNeed_close() { return as.need_close; }

    public boolean isFeedLandingPageSwitch() { return as.feedLandingPageSwitch; }

    public boolean isFeedDialogBtnHide() { return as.feedDialogBtnHide; }

    public boolean isFeedDialogHideDeleteBtn() { return as.feedDialogHideDeleteBtn; }

    /** The slot's backup sdks; "__sdk__tt", "__sdk__gdt" when the config names none. */
    public List<String> getBackupSdkList(String slotId) {
        List<String> bk = wf(slotId).bk;
        // A new ArrayList is returned on each call, so callers may change it without touching the
        // config or the fixed default list.
        return new ArrayList<>(bk != null ? bk : Arrays.asList("__sdk__tt", "__sdk__gdt"));
    }

    public int getAdFetchCount(long slotId) { return wf(slotId).fetchCount; }

    public List<Long> getFeedSlots() { return as.feedSlots; }

    public String getBp() { return as.bp; }

    public boolean isNotRemoveDuplicates() { return as.notRemoveDuplicates; }

    public int getVivoMultiCacheSize(long slotId) { return wf(slotId).vivoCacheSize; }

    public long getOtherAdSlotId() { return as.otherAdSlotId; }

    public As.Brc getBiddingRequestControl() { return as.brc; }

    /** A source for the slot picked at random by weight from the bidding control's list. */
    public As.Brc.Sw chooseRandSource(String slotId) {
        // A missing bidding control, map or list for the slot gives null.
        List<As.Brc.Sw> sw = as.brc == null || as.brc.sw == null ? null : as.brc.sw.get(slotId);
        if (sw == null || sw.isEmpty()) {
            return null;
        }
        int total = 0;
        for (As.Brc.Sw s : sw) {
            // Negative weights count as 0.
            total += Math.max(s.w, 0);
        }
        // pick is uniform in [0, total). With weights 1, 3 and 0 the total is 4: pick 0 takes the
        // first entry, picks 1 to 3 take the second, and the zero-weight entry is never chosen.
        int pick = total > 0 ? RANDOM.nextInt(total) : 0;
        for (As.Brc.Sw s : sw) {
            pick -= Math.max(s.w, 0);
            if (pick < 0) {
                return s;
            }
        }
        // Reached only when every weight is 0 or less. Then pick starts at 0 and never drops below
        // it, so the first entry is returned.
        return sw.get(0);
    }

    public long getInstalledStatusTime() { return as.installedStatusTime; }

    public long getDefaultFeedAdRewardTime() { return as.defaultFeedAdRewardTime; }

    public long getFeedAdRewardTime() { return as.feedAdRewardTime; }

    public long getFullAdRewardTime() { return as.fullAdRewardTime; }

    public int getWfSlotType(long slotId) { return wf(slotId).wst; }

    public long getHmpc() { return as.hmpc; }
}
