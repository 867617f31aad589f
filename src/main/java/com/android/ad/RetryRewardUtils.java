/*
 * Fetches pending retry tasks from UnionRetryReward, keeps them in an in-memory list and shows the
 * first one in a bottom banner of the host Activity. initViews must run before loadAllTasks,
 * because the listeners and refresh methods write to the view fields that it fills. A load
 * replaces the list and fills the banner from its first task. Tapping the view button converts
 * that task; a successful conversion removes it and moves the banner to the next task, or hides
 * the banner when none remain. Both the view and close buttons stamp last_close_time, which keeps
 * a later refresh from reopening the banner for ten minutes.
 */
package com.android.ad;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannevel.union.sdk.UnionRetryReward;
import com.lannevel.union.sdk.UnionRetryTaskInfo;
import com.unity3d.player.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import logging.Logger;

/**
 * 重试联盟任务工具类
 * 负责管理重试任务的加载、显示和转化操作
 */
public class RetryRewardUtils {
    private static final String TAG = "RetryRewardActivity";
    /**
     * Ten minutes in milliseconds: 10 × 60 × 1000 = 600000. It is compared with the time elapsed
     * since last_close_time.
     */
    private static final long INTERVAL_TIME = 10 * 60 * 1000L;
    /**
     * Pending tasks in the order the SDK delivered them. Index 0 is the task shown in the banner
     * and converted by the view button.
     */
    private List<UnionRetryTaskInfo> taskList = new ArrayList<>();
    /**
     * Starts at 0, so the first refresh after a load always shows the banner: the current time
     * minus 0 is far above the interval.
     */
    private long last_close_time = 0;

    private Activity activity;
    private RelativeLayout tjLayout;

    // 界面控件
    private ImageView taskImageView;
    private TextView nameTextView;
    private TextView productNameTextView;
    private TextView toSeeTextView;
    private TextView closeTjTextView;

    /**
     * 构造函数
     * @param activity 当前Activity
     */
    public RetryRewardUtils(Activity activity) {
        // Used as the context for findViewById, Glide and every UnionRetryReward call.
        this.activity = activity;
    }

    /**
     * 追加日志信息
     * @param message 日志消息
     */
    private void appendLog(String message) {
        String timestamp = new SimpleDateFormat("", Locale.getDefault()).format(new Date());
        String logMessage = timestamp + ": " + message + "\n";
        // The formatted line goes only to Logger.d under TAG; nothing is kept or shown on screen.
        Logger.d(TAG, "logMessage:" + logMessage);
    }

    /**
     * 检查任务状态并处理
     * @param unionRetryTaskInfo 重试任务信息
     */
    private void checkTaskStatus(UnionRetryTaskInfo unionRetryTaskInfo) {
        // Logs the product name and then converts the task without checking any status first.
        appendLog("" + unionRetryTaskInfo.getProductName());
        convertTask(unionRetryTaskInfo);
    }

    /**
     * 转化任务
     * @param unionRetryTaskInfo 重试任务信息
     */
    private void convertTask(UnionRetryTaskInfo unionRetryTaskInfo) {
        appendLog("触发任务转化: " + unionRetryTaskInfo.getProductName());
        
        // The result comes back through the listener. On success this same task instance leaves
        // the cache. On failure it stays at index 0, so the next view tap retries it.
        UnionRetryReward.convertTask(activity, unionRetryTaskInfo, new UnionRetryReward.OnRetryTaskConvertListener() {
            @Override
            public void onConvertSuccess() {
                appendLog("任务转化成功");
                // 任务完成后从缓存中移除
                removeTaskFromCache(unionRetryTaskInfo);
            }

            @Override
            public void onConvertFailed(int code, String desc) {
                appendLog("" + code + ", " + desc);
            }
        });
    }

    /**
     * 从缓存中移除任务
     * @param unionRetryTaskInfo 重试任务信息
     */
    private void removeTaskFromCache(UnionRetryTaskInfo unionRetryTaskInfo) {
        // List.remove matches by equals. If the task is already gone, nothing is removed, but the
        // banner is still refreshed from whichever task is now first.
        taskList.remove(unionRetryTaskInfo);
        appendLog("已从缓存中移除任务: " + unionRetryTaskInfo.getProductName());

        // 如果列表为空，隐藏底部布局
        if (taskList.isEmpty()) {
            tjLayout.setVisibility(View.GONE);
        } else {
            // 更新底部布局 - 移除第一个任务后，更新为下一个任务
            updateFirstTaskInBottomLayout();
        }
    }

    /**
     * 更新底部布局中的第一个任务
     */
    private void updateFirstTaskInBottomLayout() {
        // Any exception during the refresh is logged and swallowed, so a failed refresh leaves the
        // banner as it was.
        try {
            // 如果任务列表为空，隐藏布局
            if (taskList.isEmpty()) {
                tjLayout.setVisibility(View.GONE);
                return;
            }
            
            // 获取第一个任务
            UnionRetryTaskInfo task = taskList.get(0);
            
            // 更新布局内容
            nameTextView.setText(task.getAdDescription());
            // A null product name shows as blank rather than as the text "null".
            productNameTextView.setText(task.getProductName() != null ? task.getProductName() : "");
            
            // 显示应用图标
            String iconUrl = task.getAppIconUrl();
            Logger.d("", "" + iconUrl);
            // When the URL is null or empty, the image view keeps the icon of the task shown
            // before.
            if (iconUrl != null && !iconUrl.isEmpty()) {
                try {
                    Glide.with(activity).load(iconUrl).into(taskImageView);
                } catch (Exception e) {
                    Logger.e("", "" + e.getMessage());
                }
            }

            // 如果距离上次关闭按钮点击已超过间隔时间，重新显示底部布局
            if (System.currentTimeMillis() - last_close_time >= INTERVAL_TIME) {
                tjLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Logger.e("", "updateFirstTaskInBottomLayout出错: " + e.getMessage());
        }
    }

    /**
     * 清理任务缓存
     */
    public void cleanupTasks() {
        try {
            // Failures from the SDK cleanup are swallowed, and the local taskList is not cleared
            // here.
            UnionRetryReward.cleanupTasks(activity);
        } catch (Exception ignored) {
        }
    }

    /**
     * 初始化UI控件
     */
    public void initViews() {
        // 初始化UI控件
        tjLayout = activity.findViewById(R.id.tj_layout);
        taskImageView = activity.findViewById(R.id.iv);
        nameTextView = activity.findViewById(R.id.name);
        productNameTextView = activity.findViewById(R.id.tv);
        // If to_See or close_tj is missing from the layout, findViewById returns null and setting
        // the listener below throws.
        toSeeTextView = activity.findViewById(R.id.to_See);
        closeTjTextView = activity.findViewById(R.id.close_tj);

        // 设置toSeeTextView点击事件
        toSeeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A view tap also counts as a close, so the ten-minute window restarts even though
                // a conversion follows.
                last_close_time = System.currentTimeMillis();
                // 点击按钮后触发底部布局中第一个任务的转化
                if (!taskList.isEmpty()) {
                    UnionRetryTaskInfo task = taskList.get(0);
                    checkTaskStatus(task);
                }
                // 隐藏底部布局
                tjLayout.setVisibility(View.GONE);
            }
        });

        // 设置closeTjTextView点击事件
        closeTjTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                last_close_time = System.currentTimeMillis();
                // 点击关闭按钮后隐藏底部布局
                tjLayout.setVisibility(View.GONE);
            }
        });

        // 隐藏底部布局（默认隐藏）
        tjLayout.setVisibility(View.GONE);
    }

    /**
     * 加载所有任务
     */
    public void loadAllTasks() {
        appendLog("加载所有任务...");
        UnionRetryReward.loadAllTasks(activity,
                new UnionRetryReward.OnRetryTaskLoadListener() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // On error, the cached list from the last good load is kept; only the
                        // banner is hidden.
                        appendLog("" + errorCode + ", " + errorMsg);
                        // 如果加载出错，隐藏底部布局
                        tjLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onTasksLoaded(List<UnionRetryTaskInfo> tasks) {
                        // Clearing and then adding makes taskList hold exactly the delivered
                        // tasks, while staying a separate list from tasks for later removals.
                        taskList.clear();
                        taskList.addAll(tasks);

                        if (taskList.isEmpty()) {
                            appendLog("没有未完成的任务");
                            // 如果列表为空，隐藏底部布局
                            tjLayout.setVisibility(View.GONE);
                        } else {
                            appendLog("" + taskList.size() + " 个未完成的任务");
                            for (UnionRetryTaskInfo unionRetryTaskInfo : tasks) {
                                appendLog("" + unionRetryTaskInfo.getProductName() +
                                        "" + unionRetryTaskInfo.getAdDescription());

                                // This check runs for every task, not only the first, so any
                                // loaded task with this convert type relabels the shared view
                                // button; nothing here restores the label.
                                if (unionRetryTaskInfo.getConvertType() == 180) {
                                    toSeeTextView.setText("");
                                }
                            }

                            // Shows the first task, still subject to the ten-minute close window.
                            updateFirstTaskInBottomLayout();
                        }
                    }
                });
    }
}
