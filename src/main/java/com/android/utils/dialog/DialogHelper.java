/*
 * Builds and shows the app's modal dialogs: anti-addiction notices, a generic two-button prompt, a
 * full-screen notice, permission prompts, the privacy consent dialog and the web page dialog for
 * policy text. Each show method inflates a layout into a Dialog with the BaseDialog style, fills
 * its text views, wires click listeners and calls show. showPrivacyDialog and
 * showPermissionDesDialog share one static Dialog, which the privacy buttons reset to null after
 * dismissing. The privacy links go through showPrivacyContentDialog, which reports an event and,
 * for codes 0 and 1, records the agreement time via setEnterAgreementTime.
 */
package com.android.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.appconfig.AppConfigManager;
import com.android.utils.ActivityManagerUtils;
import com.android.utils.MultiProcessBoxTracker;
import com.android.utils.ReportUtils;
import com.android.utils.YSDKUtils;
import com.android.utils.appsize.MarketJumpUtils;
import com.android.web.WebViewDialog;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.unity3d.player.R;
import com.unity3d.player.StringFog;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

import org.litepal.LitePalApplication;

import common.ConfigStore;

public class DialogHelper {
    /**
     * One Dialog reused by showPrivacyDialog and showPermissionDesDialog; each creates it only
     * when null, so whichever runs first decides its Context, and the privacy agree or disagree
     * buttons set it back to null so the next call builds a fresh one.
     */
    private static Dialog dialog;

    /**
     * Joins three pieces in order: the privacy_txt_hy string, the configured app name, then
     * privacy_txt; used as the body text of the privacy dialog.
     */
    private static String getPrivacyTxt(Activity activity) {
        return activity.getString(R.string.privacy_txt_hy) + AppConfigManager.getInstance().getAppName() +
                activity.getString(R.string.privacy_txt);
    }

    /**
     * Stores the current wall-clock millis in shared preferences, then, only when ads are already
     * initialized, asks the ad manager to upload its config with a null argument. Any exception
     * from either step is swallowed, so opening an agreement page does not fail because of this
     * bookkeeping.
     */
    public static void setEnterAgreementTime(Activity activity) {
        try {
            SharedPreferencesHelper.getInstance(activity).putLong(StringFog.decrypt(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            if (UnityPlayerActivity.isAdInit) {
                AdTool.getAdTool().getAdxManager().uploadConfig(null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows an anti-addiction dialog on the current foreground activity with the title and content
     * from ret; returns false without showing anything when no activity is tracked.
     */
    public static boolean showATDialog(AntiAddictRet ret) {
        Activity act = ActivityManagerUtils.getInstance().getCurrentActivity();
        if (act == null) return false;
        Dialog dialog = new Dialog(act, R.style.BaseDialog);
        dialog.setContentView(R.layout.dialog_anti);
        // Not cancelable, so back and outside touches cannot close it; tv_btn is the only way out.
        dialog.setCancelable(false);
        ((TextView) (dialog.findViewById(R.id.title))).setText(ret.title);
        ((TextView) (dialog.findViewById(R.id.tv_desc))).setText(ret.content);
        // Dismisses first, then tells YSDKUtils the instruction was closed; only when ret.type is
        // 2 does it also log an event and send a local broadcast.
        dialog.findViewById(R.id.tv_btn).setOnClickListener((v) -> {
            dialog.dismiss();
            YSDKUtils.onInstructionClosed();
            if (ret.type == 2) {
                MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
                Intent intent;
                intent = new Intent(StringFog.decrypt(new byte[]{}, new byte[]{}));
                // LocalBroadcastManager on the application context delivers only to receivers
                // registered in this process for the same action, and it does not depend on act
                // still being alive.
                LocalBroadcastManager.getInstance(LitePalApplication.getContext()).sendBroadcast(intent);
            }
        });
        dialog.show();
        return true;
    }

    /**
     * Variant without a result object: title and body come from fixed encoded strings, and the
     * button always logs the event and sends the broadcast, with no YSDKUtils close callback.
     */
    public static boolean showATDialog() {
        Activity act = ActivityManagerUtils.getInstance().getCurrentActivity();
        if (act == null) return false;
        Dialog dialog = new Dialog(act, R.style.BaseDialog);
        dialog.setContentView(R.layout.dialog_anti);
        dialog.setCancelable(false);
        ((TextView) (dialog.findViewById(R.id.title))).setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
        ((TextView) (dialog.findViewById(R.id.tv_desc))).setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
        dialog.findViewById(R.id.tv_btn).setOnClickListener(v -> {
            dialog.dismiss();
            MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
            Intent intent;
            intent = new Intent(StringFog.decrypt(new byte[]{}, new byte[]{}));
            LocalBroadcastManager.getInstance(LitePalApplication.getContext()).sendBroadcast(intent);
        });
        dialog.show();
        return true;
    }


    /**
     * Builds and shows a dialog with optional content, description and icon plus two buttons, and
     * returns it so the caller can dismiss it later. Null or empty content and desc hide their
     * views, and a resId of 0 or -1 hides the icon.
     */
    public static Dialog showLeftAndRightBtnDialog(Context context, String content, String desc, String leftBtn, String rightBtn, int resId, DialogInterface.OnDismissListener dismissListener, final DialogBtnClickListener btnClickListener) {
        final Dialog dialog = new Dialog(context, R.style.BaseDialog);
        dialog.setContentView(R.layout.dialog_show_left_and_right_btn);
        TextView titleTextView = dialog.findViewById(R.id.content_text);
        TextView leftTextView = dialog.findViewById(R.id.btn_left);
        TextView rightTextView = dialog.findViewById(R.id.btn_right);
        if (TextUtils.isEmpty(content)) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(content);
        }
        leftTextView.setText(leftBtn);
        rightTextView.setText(rightBtn);

        TextView descTextView = dialog.findViewById(R.id.desc);
        if (TextUtils.isEmpty(desc)) {
            descTextView.setVisibility(View.GONE);
        } else {
            descTextView.setVisibility(View.VISIBLE);
            descTextView.setText(desc);
        }

        ImageView iconImageView = dialog.findViewById(R.id.icon);
        if (resId == -1 || resId == 0) {
            iconImageView.setVisibility(View.GONE);
        } else {
            iconImageView.setVisibility(View.VISIBLE);
            iconImageView.setImageResource(resId);
        }

        // The listener runs on every dismissal, including the button taps below, since both
        // buttons call dismiss before their callback.
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }

        // The dialog is closed before the callback runs; a null btnClickListener makes either
        // button just close it.
        leftTextView.setOnClickListener((View v) -> {
            dialog.dismiss();
            if (btnClickListener != null) {
                btnClickListener.clickLeftBtn();
            }
        });
        rightTextView.setOnClickListener((View v) -> {
            dialog.dismiss();
            if (btnClickListener != null) {
                btnClickListener.clickRightBtn();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Callbacks for showLeftAndRightBtnDialog, each invoked after the dialog has been dismissed.
     */
    public interface DialogBtnClickListener {
        public void clickLeftBtn();

        public void clickRightBtn();
    }

    /**
     * Shows a full-screen notice with msg that the user cannot cancel. With time above 0 the exit
     * icon is hidden and the dialog closes itself after time seconds; otherwise the exit icon is
     * the only way out and it ends the process.
     */
    public static void showNoticeContentDialog(final UnityPlayerActivity activity, String msg, long time) {
        final Dialog dialog = new Dialog(activity, R.style.BaseDialog);
        dialog.setContentView(R.layout.dialog_notice_content_dialog);
        Window window = dialog.getWindow();
        // 设置窗口的大小
        LayoutParams lp = window.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.setCancelable(false);
        // Together with setCancelable(false), consuming every key event blocks back, so only the
        // timer or the exit icon can close the dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                return true;// 不响应任何 keyDown 事件
            }
        });
        ImageView exitButton = dialog.findViewById(R.id.dialog_exist);
        TextView noticeText = dialog.findViewById(R.id.tv_notice);
        noticeText.setText(msg);
        if (time > 0) {
            exitButton.setVisibility(View.GONE);
            // The delay is given in milliseconds, so time 5 waits 5 * 1000 = 5000 ms before
            // dismissing.
            exitButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // isDestroyed exists only from API 17, so older devices skip the check and
                        // dismiss directly; a destroyed or null activity returns early instead of
                        // dismissing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            if (null == activity || activity.isDestroyed()) return;
                        }
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }, time * 1000);
        } else {
            exitButton.setVisibility(View.VISIBLE);
            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // On API 17 and above the activity is finished only if still alive; below
                        // that the check is unavailable and finish is called directly. Either way
                        // System.exit(0) then ends the process, and exceptions are swallowed.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            if (null != activity && !activity.isDestroyed()) {
                                activity.finish();
                            }
                        } else {
                            activity.finish();
                        }
                        System.exit(0);
                    } catch (Exception e) {
                    }
                }
            });
        }

        dialog.show();
    }

    /**
     * Overload that keeps the layout's default title and content text.
     */
    public static Dialog showPermissionDesDialog(Context context) {
        return showPermissionDesDialog(context, null, null);
    }

    /**
     * Overload that keeps the layout's default content text.
     */
    public static Dialog showPermissionTipsDialog(Context context) {
        return showPermissionTipsDialog(context, null);
    }

    /**
     * Reports an event chosen by code before opening the page: showPrivacyDialog passes 0 for the
     * privacy policy and 1 for the user agreement, and both of these also record the agreement
     * time; code 2 only reports; any other code shows the page without reporting. The
     * WebViewDialog gets title, url and code and is returned already showing.
     */
    public static Dialog showPrivacyContentDialog(Activity activity, String title, String url, int code) {
        if (code == 0) {
            Map<String, String> params = new HashMap<>();
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            ReportUtils.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
            setEnterAgreementTime(activity);
        } else if (code == 1) {
            Map<String, String> params = new HashMap<>();
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            ReportUtils.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
            setEnterAgreementTime(activity);
        } else if (code == 2) {
            ReportUtils.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
        }

        WebViewDialog dialog = new WebViewDialog(activity);
        dialog.setData(title, url, code);
        dialog.show();
        return dialog;
    }

    /**
     * Shows the privacy consent dialog, which cannot be cancelled, on the shared static Dialog.
     * The consent line is built from plain strings and two clickable spans that open the privacy
     * policy and user agreement pages; disagree and agree both dismiss and clear the shared field,
     * and only agree writes a ConfigStore flag.
     */
    public static Dialog showPrivacyDialog(final Activity activity, OnPrivacyBtnClickListener listener) {
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.BaseDialog);
        }
        // Picks one of two privacy layouts by comparing two encoded strings; both layouts must
        // provide every view id looked up below, since the results are used without null checks.
        if (StringFog.decrypt(new byte[]{}, new byte[]{}).equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
            dialog.setContentView(R.layout.activity_privacy_jswzq);
        } else {
            dialog.setContentView(R.layout.activity_privacy);
        }
        dialog.setCancelable(false);
        TextView privacyTextView = dialog.findViewById(R.id.txt_privacy);
        TextView disagreeTextView = dialog.findViewById(R.id.txt_disagree);
        TextView agreeTextView = dialog.findViewById(R.id.txt_agree);
        TextView commonTextView = dialog.findViewById(R.id.txt_common);
        TextView commonTwoTextView = dialog.findViewById(R.id.txt_common_two);
        commonTwoTextView.setText(activity.getString(R.string.privacy_txt2));
        commonTextView.setText(getPrivacyTxt(activity));
        privacyTextView.setText(activity.getString(R.string.txt_yd));
        // The span runs from 0 to the string's length, so the whole link text is clickable.
        final SpannableString privacySpan = new SpannableString(activity.getString(R.string.click_privacy));
        privacySpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ReportUtils.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
                showPrivacyContentDialog(activity, activity.getString(R.string.dialog_privacy_title), AppConfigManager.getInstance().getUrlPrivacy(), 0);
                if (null != listener) {
                    listener.onClickPrivacy();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in the privacy_click color without underline, overriding the
                // default link styling that super applies.
                ds.setColor(activity.getResources().getColor(R.color.privacy_click));
                ds.setUnderlineText(false);
            }
        }, 0, privacySpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The finished text reads txt_yd, privacy link, txt_he, agreement link, txt_lj, in that
        // order.
        privacyTextView.append(privacySpan);
        privacyTextView.append(activity.getString(R.string.txt_he));
        final SpannableString dealSpan = new SpannableString(activity.getString(R.string.click_deal));
        dealSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ReportUtils.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
                String url = AppConfigManager.getInstance().getUrlDeal();
                showPrivacyContentDialog(activity, activity.getString(R.string.dialog_deal_title), url, 1);
                if (null != listener) {
                    listener.onClickUserRule();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(activity.getResources().getColor(R.color.privacy_click));
                //去掉下划线
                ds.setUnderlineText(false);
            }
        }, 0, dealSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyTextView.append(dealSpan);
        privacyTextView.append(activity.getString(R.string.txt_lj));
        // Without LinkMovementMethod the spans would still render, but taps would not reach their
        // onClick.
        privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Disagree notifies the listener before dismissing, then clears the shared field so the
        // next call builds a new dialog.
        disagreeTextView.setOnClickListener((View v) -> {
            ReportUtils.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
            if (listener != null) {
                listener.onDisagreeClick();
            }
            dialog.dismiss();
            dialog = null;
        });
        agreeTextView.setOnClickListener((View v) -> {
            ReportUtils.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
            // Agree writes false to a ConfigStore flag and calls no listener; clearing the field
            // afterwards means later calls to either shared-dialog method create a new instance.
            ConfigStore.putBoolean(StringFog.decrypt(new byte[]{}, new byte[]{}), false);
            dialog.dismiss();
            dialog = null;
        });
        // Only an instance not already on screen is reported and shown, so a repeat call while
        // visible resets content and listeners but logs no second show event.
        if (dialog != null && !dialog.isShowing()) {
            ReportUtils.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
            dialog.show();
        }
        return dialog;
    }

    /**
     * Shows a full-width permission explanation at the top of the screen using the shared Dialog.
     * If that dialog is already on screen it is returned unchanged, whatever it holds; null or
     * empty title and content keep the layout's defaults. It is not cancelable and no listener is
     * set here, so the caller closes it with the returned reference.
     */
    public static Dialog showPermissionDesDialog(Context context, String title, String content) {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.BaseDialog);
        }
        if (dialog.isShowing()) {
            return dialog;
        }
        dialog.setContentView(R.layout.dialog_permission_desc);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        LayoutParams lp = window.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Gravity TOP with WRAP_CONTENT height lays it out as a banner across the top of the
        // window.
        window.setGravity(Gravity.TOP);

        TextView titleTextView = dialog.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }
        TextView contentTextView = dialog.findViewById(R.id.tv_permission_content);
        if (!TextUtils.isEmpty(content)) {
            contentTextView.setText(content);
        }
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Permission prompt that the user cannot cancel: btn_ok opens the app's permission page
     * through MarketJumpUtils and then dismisses, while btn_close only dismisses. Unlike
     * showPermissionDesDialog, a new Dialog is built on each call.
     */
    public static Dialog showPermissionTipsDialog(Context context, String content) {
        final Dialog dialog = new Dialog(context, R.style.BaseDialog);
        dialog.setContentView(R.layout.dialog_permission_never_ask);
        dialog.setCancelable(false);
        TextView contentTextView = dialog.findViewById(R.id.tv_permisstion_content);
        TextView closeTextView = dialog.findViewById(R.id.btn_close);
        TextView okBtnTextView = dialog.findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(content)) {
            contentTextView.setText(content);
        }

        okBtnTextView.setOnClickListener((View v) -> {
            MarketJumpUtils.jumpAppPermissionPage(context);
            dialog.dismiss();
        });
        closeTextView.setOnClickListener((View v) -> {
            dialog.dismiss();
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Callbacks from showPrivacyDialog: the two link callbacks run after the content page is
     * opened, and onDisagreeClick runs before the dialog is dismissed.
     */
    public interface OnPrivacyBtnClickListener {
        public void onClickPrivacy();

        public void onClickUserRule();

        public void onDisagreeClick();
    }
}
