package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.lannevel.union.sdk.utils.UnionActivityUtils;

import ad.config.AdInfo;

/** The SDK's own dialogs. */
public final class UnionSDKDialog {

    public interface OnDownloadDialogBtnClickListener {
        void onDownload();

        void onCancel();
    }

    /**
     * Builds, without showing, the dialog that asks before an app ad's download: the app's name,
     * developer and version from adInfo (null allowed). "下载" calls onDownload; "取消" or back
     * calls onCancel. It belongs to the page in front when context is not an activity.
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, AdInfo adInfo) {
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        Context owner = context instanceof Activity || activity == null ? context : activity;
        StringBuilder message = new StringBuilder("确定下载该应用？");
        if (adInfo != null) {
            String name = TextUtils.isEmpty(adInfo.appName) ? adInfo.title : adInfo.appName;
            if (!TextUtils.isEmpty(name)) {
                message.append("\n应用: ").append(name);
            }
            if (!TextUtils.isEmpty(adInfo.authorName)) {
                message.append("\n").append(String.format("开发者: %s", adInfo.authorName));
            }
            if (!TextUtils.isEmpty(adInfo.versionName)) {
                message.append("\n").append(String.format("版本号: %s", adInfo.versionName));
            }
        }
        return new AlertDialog.Builder(owner)
                .setTitle("下载提示")
                .setMessage(message)
                .setPositiveButton("下载", (d, which) -> listener.onDownload())
                .setNegativeButton("取消", (d, which) -> listener.onCancel())
                .setOnCancelListener(d -> listener.onCancel())
                .create();
    }
}
