package ad.config;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.TextView;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.HashMap;
import java.util.Map;

/**
 * The task of a GDT task-feed ad: install its app (type "1"), open the installed app ("2") or
 * browse its page for a minimum time ("3"). Leaving the feed page starts the task; UnionFeedAdImpl
 * checks it when the page resumes and calls grantReward once it is done. Each step is reported as
 * the event "ad_task_feed".
 */
public class TaskRewardController {

    public final NativeUnifiedADData adData;
    public final UnionAdSlot slot;
    public final UnionFeedAd.TaskRewardListener listener;
    public final AdInfo adInfo;
    public boolean ready;
    public boolean released;
    public boolean foreground = true;
    public boolean pendingRewardOnResume;
    public boolean pendingInstallOnResume;
    public boolean pendingCancelOnResume;
    public String rewardType;
    public String actionName;
    /** When the page was left for a timing task (elapsedRealtime), 0 while it is not running. */
    public long resumedAtMs;
    public long accumulatedMs;
    public long minDurationMs;
    public TextView descView;

    public TaskRewardController(NativeUnifiedADData adData, UnionAdSlot slot,
                                UnionFeedAd.TaskRewardListener listener, AdInfo adInfo) {
        this.adData = adData;
        this.slot = slot;
        this.listener = listener;
        this.adInfo = adInfo;
        if (adData == null || slot == null) {
            return;
        }
        rewardType = !adData.isAppAd() ? "3" : adData.getAppStatus() == NativeUnifiedADData.APP_INSTALLED ? "2" : "1";
        actionName = "1".equals(rewardType) ? "下载安装" : "2".equals(rewardType) ? "打开体验" : "浏览";
        minDurationMs = slot.getTaskMinRewardViewDurationMs() > 0 ? slot.getTaskMinRewardViewDurationMs()
                : AdTool.getAdTool().getAdxManager().getFeedAdRewardTime();
        Activity page = UnionActivityUtils.getInstance().getCurrentActivity();
        if (page != null) {
            watch(page);
        }
        ready = true;
    }

    /** Leaving page starts the task; an app installed meanwhile completes an install task. */
    private void watch(final Activity page) {
        page.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(Activity activity) {
                if (activity != page || released) {
                    return;
                }
                if (isTimingTask()) {
                    resumedAtMs = SystemClock.elapsedRealtime();
                } else if ("2".equals(rewardType)) {
                    pendingRewardOnResume = true;
                } else {
                    pendingCancelOnResume = true;
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == page) {
                    page.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            public void onActivityCreated(Activity activity, Bundle state) { }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        });
        if ("1".equals(rewardType)) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            page.getApplicationContext().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (pendingCancelOnResume && !released) {
                        pendingCancelOnResume = false;
                        pendingInstallOnResume = true;
                    }
                }
            }, filter);
        }
    }

    public boolean isTimingTask() {
        return "3".equals(rewardType);
    }

    public long getMinDurationSeconds() {
        return minDurationMs / 1000L;
    }

    /** Adds a running timing span to the time spent on the task. */
    public void flushTiming() {
        if (resumedAtMs > 0) {
            accumulatedMs += Math.max(0, SystemClock.elapsedRealtime() - resumedAtMs);
            resumedAtMs = 0L;
        }
    }

    /** Ends the task with its reward, once. */
    public void grantReward() {
        if (released) {
            return;
        }
        released = true;
        reportEvent("REWARD_GRANTED");
        if (descView != null) {
            descView.setText("奖励已发放");
        }
    }

    public void reportEvent(String event) {
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        params.put("reward_type", rewardType);
        params.put("slot_id", String.valueOf(slot == null ? 0L : slot.getSlotId()));
        params.put("duration", String.valueOf(accumulatedMs));
        params.put("source", adInfo != null && adInfo.source != null ? adInfo.source : "gdt");
        ReportHandler.onEvent("ad_task_feed", params);
    }

    /** The task line: its action, and for a timing task the seconds still to spend. */
    public void bindDescription() {
        if (descView == null || TextUtils.isEmpty(actionName)) {
            return;
        }
        if (isTimingTask()) {
            long left = Math.max(0, minDurationMs - accumulatedMs) / 1000L;
            descView.setText("去" + actionName + left + "秒领取奖励");
        } else {
            descView.setText("去" + actionName + "领取奖励");
        }
    }
}
