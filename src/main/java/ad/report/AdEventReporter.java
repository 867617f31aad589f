/*
 * Turns ad, slot, bidding and SDK events into string maps and sends each one under an event name.
 * Per-ad events start from the buildEventParams map of an AdInfo, slot events from slotParams, and
 * the rest build their map by hand; the private report overloads add at most one extra key to the
 * ad map. Every report method ends in send, which logs the event and then hands the same map to
 * ReportHandler.onEvent. No state is kept between calls, so the methods can be called in any order
 * and from any thread that may log.
 */
package ad.report;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import ad.config.AdInfo;
import ad.config.BaseAdWrapper;

/**
 * Reports the events of one ad (show, click, close, downloads, errors) with its slot, network
 * and price. Every report is sent even when the ad info is null. Reports go to the report engine
 * (ReportHandler.onEvent), as the app's other ad reports do, and out as log records under the tag
 * "AdEventReporter".
 */
public final class AdEventReporter {

    private static final String TAG = "AdEventReporter";

    /** The report parameters of an ad; empty for null. The map is the caller's to extend. */
    public static Map<String, String> buildEventParams(AdInfo info) {
        // A new map per call, so the caller can add keys without affecting later reports.
        Map<String, String> params = new HashMap<>();
        if (info != null) {
            // slot_id is always written for a non-null info, even when it is 0. The other fields
            // appear only when they are non-empty.
            params.put("slot_id", String.valueOf(info.slotId));
            putIfSet(params, "unit_id", info.unitId);
            putIfSet(params, "source", info.source);
            putIfSet(params, "ad_id", info.adId);
            putIfSet(params, "cpm", info.cpm);
            putIfSet(params, "wf_sort", info.wfSort);
            putIfSet(params, "pkg_name", info.pkgName);
        }
        return params;
    }

    /**
     * Each of these sends the plain ad map under its own event name and adds no extra key.
     */
    public static void reportShow(AdInfo info) { report("ad_show", info); }
    public static void reportClick(AdInfo info) { report("ad_click", info); }
    public static void reportClose(AdInfo info) { report("ad_close", info); }
    public static void reportSkip(AdInfo info) { report("ad_skip", info); }
    public static void reportShowEnd(AdInfo info) { report("ad_show_end", info); }
    public static void reportVideoComplete(AdInfo info) { report("ad_video_complete", info); }
    public static void reportReward(AdInfo info) { report("ad_reward", info); }
    public static void reportRewardVerify(AdInfo info) { report("ad_reward_verify", info); }
    public static void reportRender(AdInfo info) { report("ad_render", info); }
    public static void reportWfShow(AdInfo info) { report("ad_wf_show", info); }
    public static void reportDownloadStart(AdInfo info) { report("ad_download_start", info); }
    public static void reportDownloadFinish(AdInfo info) { report("ad_download_finish", info); }
    public static void reportLoaded(AdInfo info) { report("ad_loaded", info); }
    public static void reportCache(AdInfo info) { report("ad_cache", info); }
    public static void reportDuplicate(AdInfo info) { report("ad_duplicate", info); }
    /** A click on an app-download ad, counted once per ad. */
    public static void reportAppClick(AdInfo info) { report("ad_app_click", info); }
    public static void reportTimeOver(AdInfo info) { report("ad_time_over", info); }
    /**
     * Shares the event name ad_reward with the one-argument reportReward and differs only by the
     * verify key, which String.valueOf turns into "true" or "false".
     */
    public static void reportReward(AdInfo info, boolean verified) { report("ad_reward", info, "verify", verified); }
    /** An installed app attributed to the ad; way tells how the install was found. */
    public static void reportRemoval(AdInfo info, int way) { report("ad_install", info, "way", way); }

    /**
     * The duration goes out as a decimal string, for example 1500 ms becomes "1500".
     */
    public static void reportPlayDuration(AdInfo info, long ms) { report("ad_play_duration", info, "duration", ms); }
    public static void reportShowDuration(AdInfo info, long ms) { report("ad_show_duration", info, "duration", ms); }
    public static void reportVideoPause(AdInfo info, long ms) { report("ad_video_pause", info, "duration", ms); }
    /**
     * The extra key replaces the map's own source, so an info with source "a" reported with source
     * "b" is sent with source "b".
     */
    public static void reportShowFail(AdInfo info, String source) { report("ad_show_fail", info, "source", source); }

    public static void reportError(long slotId, String source, int code, String msg) {
        // Unlike putIfSet, these puts keep null or empty source and msg values as they are.
        Map<String, String> params = new HashMap<>();
        params.put("slot_id", String.valueOf(slotId));
        params.put("source", source);
        params.put("code", String.valueOf(code));
        params.put("msg", msg);
        send("ad_error", params);
    }

    /** A load request of a slot; preload is true for a cache fill. */
    public static void reportRequest(UnionAdSlot slot, String source, boolean preload) {
        // Same event name as reportStart, but only this path carries the preload key.
        Map<String, String> params = slotParams(slot, source);
        params.put("preload", String.valueOf(preload));
        send("ad_request", params);
    }

    /** A slot's load request ended, with or without an ad. */
    public static void reportLoadFinished(UnionAdSlot slot) {
        // A null source is still written, so the source key is present with a null value.
        send("ad_request_end", slotParams(slot, null));
    }

    public static void reportStart(UnionAdSlot slot, String source) {
        send("ad_request", slotParams(slot, source));
    }

    public static void reportError(UnionAdSlot slot, String source, int code, String msg) {
        // A null slot is reported with slot ID 0 rather than failing.
        reportError(slot == null ? 0L : slot.getSlotId(), source, code, msg);
    }

    /** The network's own load error (its code and message). */
    public static void reportLoadError(UnionAdSlot slot, String source, int code, String msg) {
        Map<String, String> params = slotParams(slot, source);
        params.put("code", String.valueOf(code));
        params.put("msg", msg);
        send("ad_load_error", params);
    }

    public static void reportInitResult(String source, int status, String msg) {
        Map<String, String> params = new HashMap<>();
        params.put("source", source);
        params.put("status", String.valueOf(status));
        params.put("msg", msg);
        send("sdk_init", params);
    }

    /** A bidding notice sent to source's ad (info) against the other ad; type names the notice. */
    public static void reportBiddingResult(String source, long slotId, AdInfo info, Object other, String type) {
        // The bidding_ prefix keeps the bidding source and slot apart from the source and slot_id
        // that come from info.
        Map<String, String> params = buildEventParams(info);
        params.put("bidding_source", source);
        params.put("bidding_slot_id", String.valueOf(slotId));
        params.put("type", type);
        // Only a reward video ad or a BaseAdWrapper yields the other ad's info; any other object,
        // including null, adds no other_ fields.
        AdInfo otherInfo = other instanceof UnionRewardVideoAd ? ((UnionRewardVideoAd) other).getAdInfo()
                : other instanceof BaseAdWrapper ? ((BaseAdWrapper) other).getAdInfo() : null;
        if (otherInfo != null) {
            putIfSet(params, "other_source", otherInfo.source);
            putIfSet(params, "other_cpm", otherInfo.cpm);
        }
        send("ad_bidding", params);
    }

    public static void reportBiddingError(String source, long slotId, String type, String msg) {
        Map<String, String> params = new HashMap<>();
        params.put("bidding_source", source);
        params.put("bidding_slot_id", String.valueOf(slotId));
        params.put("type", type);
        params.put("msg", msg);
        send("ad_bidding_error", params);
    }

    /** An app-download event handed to the network (TT's install attribution). */
    public static void reportDownload(String source, String pkg, int eventId, int eventType, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("source", source);
        params.put("pkg_name", pkg);
        params.put("event_id", String.valueOf(eventId));
        params.put("event_type", String.valueOf(eventType));
        params.put("event_token", token);
        send("ad_download_event", params);
    }

    private static Map<String, String> slotParams(UnionAdSlot slot, String source) {
        Map<String, String> params = new HashMap<>();
        // source is put before the null check, so a null slot still yields a map with the source
        // key.
        params.put("source", source);
        if (slot != null) {
            params.put("slot_id", String.valueOf(slot.getSlotId()));
            // unit_id is added only when the slot's unit ID is non-empty.
            putIfSet(params, "unit_id", slot.getUnitId());
        }
        return params;
    }

    private static void report(String event, AdInfo info) {
        send(event, buildEventParams(info));
    }

    private static void report(String event, AdInfo info, String key, Object value) {
        Map<String, String> params = buildEventParams(info);
        // The extra value goes through String.valueOf, so a null value is sent as the text "null",
        // and a key that buildEventParams already set is overwritten.
        params.put(key, String.valueOf(value));
        send(event, params);
    }

    private static void putIfSet(Map<String, String> params, String key, String value) {
        // TextUtils.isEmpty treats null and "" alike, so neither adds the key.
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    private static void send(String event, Map<String, String> params) {
        // The map prints through HashMap.toString, so key order in the log line is not fixed.
        Log.i(TAG, event + " " + params);
        // The log line is written first, so it appears even if onEvent throws.
        ReportHandler.onEvent(event, params);
    }
}
