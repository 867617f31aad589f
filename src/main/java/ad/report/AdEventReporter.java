package ad.report;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import ad.config.AdInfo;

/**
 * Reports the events of one ad (show, click, close, downloads, errors) with its slot, network
 * and price. Every report is sent even when the ad info is null. Reports go out as log records
 * under the tag "AdEventReporter".
 */
public final class AdEventReporter {

    private static final String TAG = "AdEventReporter";

    /** The report parameters of an ad; empty for null. The map is the caller's to extend. */
    public static Map<String, String> buildEventParams(AdInfo info) {
        Map<String, String> params = new HashMap<>();
        if (info != null) {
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

    public static void reportPlayDuration(AdInfo info, long ms) { report("ad_play_duration", info, "duration", ms); }
    public static void reportShowDuration(AdInfo info, long ms) { report("ad_show_duration", info, "duration", ms); }
    public static void reportExposureTime(AdInfo info, long ms) { report("ad_exposure_time", info, "duration", ms); }
    public static void reportVideoPause(AdInfo info, long ms) { report("ad_video_pause", info, "duration", ms); }
    public static void reportShowFail(AdInfo info, String source) { report("ad_show_fail", info, "source", source); }

    public static void reportError(long slotId, String source, int code, String msg) {
        Map<String, String> params = new HashMap<>();
        params.put("slot_id", String.valueOf(slotId));
        params.put("source", source);
        params.put("code", String.valueOf(code));
        params.put("msg", msg);
        send("ad_error", params);
    }

    private static void report(String event, AdInfo info) {
        send(event, buildEventParams(info));
    }

    private static void report(String event, AdInfo info, String key, Object value) {
        Map<String, String> params = buildEventParams(info);
        params.put(key, String.valueOf(value));
        send(event, params);
    }

    private static void putIfSet(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    private static void send(String event, Map<String, String> params) {
        Log.i(TAG, event + " " + params);
    }
}
