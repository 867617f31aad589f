/*
 * Holds the ADX ad config as plain public fields for a JSON binder to fill: a root with data, data
 * with as, and as carrying the global switches, limits and slot ids plus per-slot maps. Per-slot
 * settings sit in Wf, whose waterfall So entries extend the bidding Bso entries. Bidding round
 * control sits in Brc.
 */
package com.lannevel.adx.sdk.entity;

import java.util.List;
import java.util.Map;

/**
 * The ADX ad config as the server sends it: {"data":{"as":{...}}}. JSON keys are the field names.
 * A value the JSON leaves out keeps the default written here, the one the SDK uses without a config.
 */
public class AdSetting {
    /**
     * Stays null when the JSON has no "data" object, and Data.as likewise for a missing "as", so
     * readers need two null checks before any setting.
     */
    public Data data;

    public static class Data {
        public As as;

        public static class As {
            /**
             * AdUnionTool.answerSlot reads sid_n and sid_f straight from the raw config text with
             * optLong, so a missing key gives 0 there as it does here.
             */
            public long sid_n;
            public long sid_f;
            public Map<String, String> appIds;
            /** Each slot's waterfall and settings, by slot id. */
            public Map<String, Wf> wf;
            public Brc brc;
            public Map<String, DropReplaceID> drid;
            public Map<String, Ermr> ermr;
            public Map<String, Bdr> bdr;
            public List<InstallList> installList;
            public List<MovingList> movingList;
            public List<InstallList.DolPa> common_pa_list;
            public RfxEntity rfx;
            public RfxEntity rfx2;
            public int maxScore;
            /**
             * Only uroiAppId, tipsContent and complainUrl start as "", and is_tf as "0". is_fs, bp
             * and other strings without a default read as null when the JSON leaves them out.
             */
            public String uroiAppId = "";
            public boolean uroiEnable;
            /**
             * Every *SlotId field starts at -1 rather than 0, so a config that omits one stays
             * distinguishable from a slot id of 0.
             */
            public long highestSlotId = -1;
            public long drawBiddingSlotId = -1;
            public long splashBiddingSlotId = -1;
            public long biddingSlotId = -1;
            public long feedBiddingSlotId = -1;
            public long fullBiddingSlotId = -1;
            public long feedDialogSlotId = -1;
            public long otherAdSlotId = -1;
            /**
             * Cache sizes, counts and limits without a written default read as 0 when omitted.
             */
            public int newBiddingCacheSize;
            public int biddingCacheSize;
            public int feedBiddingCacheSize;
            public int interBiddingCacheSize;
            public int bannerBiddingCacheSize;
            public int lcnCount;
            public double lrqc;
            public int showCount;
            public double lcpc;
            public int clickLimit;
            public boolean highCpmInsert;
            public boolean highCpmReward;
            public double fbsid_xs = 1;
            public boolean taskFeed;
            public long splashTimeout = 5000;
            public int feedShowTime = 3;
            public boolean requestSlotConfig;
            public long requestSlotConfigTime = 120000;
            /**
             * Lists and maps have no default: one left out of the JSON stays null, not empty.
             */
            public List<String> uninstall_pkg_source;
            public boolean active_by_sdk;
            public boolean download_by_sdk;
            public List<Long> slotIdBuff;
            public List<Long> feedSlots;
            public String is_fs;
            /**
             * initad_bymd, apkInstallListReportSwitch, forbidPerm, showNoFeedDialog,
             * feedDialogBtnHide and feedDialogHideDeleteBtn default to true, so only an explicit
             * false turns them off.
             */
            public boolean initad_bymd = true;
            public long showTipTime;
            public String tipsContent = "";
            public double dollarRate;
            public List<String> showTipSource;
            public List<String> blackWifiList;
            public int feedDialogMinCpm = 10;
            public double feedDialogRewardMultiple = 1;
            public List<String> questions;
            public String complainUrl = "";
            public boolean is_back_allpkg;
            public List<String> back_pkg_source;
            public List<String> ownPkgList;
            public boolean vivoEnable;
            public boolean is_back_install;
            public boolean is_kw_rty_rwd;
            public boolean logoEnable;
            public boolean apkInstallListReportSwitch = true;
            public boolean forbidPerm = true;
            public boolean biddingJD;
            public boolean waterfullEnable;
            public boolean showNoFeedDialog = true;
            public int channelId;
            public double closeProbability = 1;
            public boolean retryConfig;
            public long ad_delay_time;
            public boolean dropSwitch;
            public int configDelayTime;
            public int ac = 1;
            public String is_tf = "0";
            public int testNumber;
            public int ssp_act_s;
            public boolean hideAgainDialog;
            public boolean feedDialogSwitch;
            public List<String> notSupportSdkList;
            public boolean close;
            public boolean need_close;
            public boolean feedLandingPageSwitch;
            public boolean feedDialogBtnHide = true;
            public boolean feedDialogHideDeleteBtn = true;
            public String bp;
            public boolean notRemoveDuplicates;
            public long installedStatusTime = 120000;
            public long defaultFeedAdRewardTime = 5000;
            public long feedAdRewardTime = 5000;
            public long fullAdRewardTime = 5000;
            public long hmpc = -1;

            /** One slot's waterfall (so), bidding lists (bso, bson, dso) and settings. */
            public static class Wf {
                /**
                 * so holds So entries carrying pos, cpm and st. bso, bson and dso hold plain Bso
                 * entries without those three fields.
                 */
                public List<So> so;
                public List<Bso> bso;
                public List<Bso> bson;
                public List<Bso> dso;
                /** Backup sdks ("__sdk__tt", "priority_ad"...) when the waterfall is spent. */
                public List<String> bk;
                /** Unit ids by sdk, or by sdk + "_" + video type ("tt_rw"). */
                public Map<String, String> ids;
                /** Slot types by sdk. */
                public Map<String, Integer> sts;
                /**
                 * Maps sdk key to slot id to waterfall entries. JSON object keys are text, so the
                 * parser has to convert the inner keys to Long.
                 */
                public Map<String, Map<Long, List<So>>> moving;
                public List<FdWf> fdwf;
                /**
                 * to and wto both default to 3500, while wait defaults to 0.
                 */
                public long to = 3500;
                public long wto = 3500;
                public long wait;
                public int wst;
                public double frm;
                public boolean bdingRetry;
                public boolean enable;
                /**
                 * cacheSize 2, vivoCacheSize 3 and retry06, fetchCount, reqCount and retryCount at
                 * 1 keep a nonzero value when the JSON omits them. retryDelayTime stays 0.
                 */
                public int cacheSize = 2;
                /**
                 * This pos belongs to the whole slot. Each So entry has a separate pos of its own.
                 */
                public int pos;
                public int retry06 = 1;
                public int lowestCpm;
                public int fetchCount = 1;
                public int vivoCacheSize = 3;
                public double removeErrorFeed;
                public boolean fullScene;
                public boolean ftipsShow;
                public boolean bf;
                public boolean bd;
                public double avgCpm;
                public double noRwdCacheCpm;
                public int reqCount = 1;
                public int retryCount = 1;
                public int retryDelayTime;
                /**
                 * preAdCount and preAdIndex start at -1, below any count or list index, so an
                 * unset value stays distinguishable from 0.
                 */
                public int preAdCount = -1;
                public int preAdIndex = -1;

                /** A waterfall entry: a bidding entry's fields plus position, cpm and slot type. */
                public static class So extends Bso {
                    public int pos;
                    /**
                     * Kept as text, the same type as AdTypeInfo's cpm, so it can be copied there
                     * without parsing.
                     */
                    public String cpm;
                    public int st;

                    public int getPos() {
                        return pos;
                    }

                    public String getCpm() {
                        return cpm;
                    }

                    public int getSt() {
                        return st;
                    }
                }

                /** A bidding entry: sdk id, unit id (si), valid time and video type (vat). */
                public static class Bso {
                    public String id;
                    public String si;
                    public long vt;
                    public String vat;

                    public String getId() {
                        return id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public long getVt() {
                        return vt;
                    }

                    public String getVat() {
                        return vat;
                    }
                }

                /** Feed waterfall settings; fder holds what to do on an error, by error code. */
                public static class FdWf {
                    /**
                     * Keyed by error code as a string. Fder declares no fields, so each entry
                     * carries no values of its own.
                     */
                    public Map<String, Fder> fder;

                    public static class Fder {
                    }
                }
            }

            /** Bidding request control: round times (bbt, bst, brt, seconds), round limit (bmc). */
            public static class Brc {
                public int bbt;
                public int bst;
                public int brt;
                public int bmc;
                /** Sources to pick from at random, by slot id, each with its weight. */
                public Map<String, List<Sw>> sw;

                public int getBbt() {
                    return bbt;
                }

                public int getBst() {
                    return bst;
                }

                public int getBrt() {
                    return brt;
                }

                public int getBmc() {
                    return bmc;
                }

                public static class Sw {
                    /**
                     * id names a source and w is its integer weight, read as 0 when omitted.
                     */
                    public String id;
                    public int w;
                }
            }

            /**
             * InstallList, DolPa, MovingList, Ermr and Bdr declare no fields, so their lists and
             * maps keep only how many entries or which keys exist.
             */
            public static class InstallList {
                public static class DolPa {
                }
            }

            public static class MovingList {
            }

            public static class DropReplaceID {
                /**
                 * Defaults to 0 when the JSON omits it.
                 */
                public int dpCnt;

                public int getDpCnt() {
                    return dpCnt;
                }
            }

            public static class Ermr {
            }

            public static class Bdr {
            }
        }
    }
}
