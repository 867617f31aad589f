/*
 * Drives the first-launch flow of a started app. It covers the privacy dialog, the helper calls
 * that time the agreement and open pages, and the notice, permission-description and two-button
 * dialogs. It checks which dialogs show, which activities start and what is stored under
 * is_first_enter. The privacy dialog is already the latest dialog when a test begins, so tests
 * that don't agree run in the not-yet-agreed state.
 */
package com.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.utils.dialog.DialogHelper;
import com.android.utils.permission.PhonePermissionUtils;
import com.android.web.WebViewDialog;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;
import com.unity3d.player.R;
import com.unity3d.player.SplashActivity;
import com.unity3d.player.StartedApp;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import common.ConfigStore;

/** Jobs 1-3: the agreement and first launch, the agreement pages, the notice and permission dialogs. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest extends StartedApp {

    /**
     * The cast assumes the id names a TextView inside this dialog.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole dialog window for views showing this text and returns the first match, or
     * null if there is none. This finds views that have no id.
     */
    private static View withText(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void agreeingToThePrivacyDialogEntersAndStartsTheSdks() throws Exception {
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertFalse(UnityPlayerActivity.isAdInit);
        // Agreeing closes the dialog and stores is_first_enter as false. isAdInit turns true only
        // later, so the test waits for it before checking that onGetOAID was called.
        privacy.findViewById(R.id.txt_agree).performClick();
        idle();
        assertFalse(privacy.isShowing());
        assertFalse(ConfigStore.getBoolean("is_first_enter", true));
        await(() -> UnityPlayerActivity.isAdInit);
        assertTrue(unityCalls().contains("onGetOAID"));
    }

    @Test
    public void refusingThePrivacyDialogLeavesWithNothingStarted() {
        // Refusing finishes the activity and leaves is_first_enter at its true default, with no ad
        // init and no onGetOAID call.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_disagree).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(ConfigStore.getBoolean("is_first_enter", true));
        assertFalse(UnityPlayerActivity.isAdInit);
        assertFalse(unityCalls().contains("onGetOAID"));
    }

    @Test
    public void gameTimesTheAgreementAndOpensTheSplashOnlyBeforeIt() {
        // Before agreement, handleUserAgreement starts SplashActivity.
        UnityInteractHelper.handleUserAgreement();
        idle();
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // local_used_time is set 45.5 s in the past. reportAgreementTime stays 0 until
        // setEnterAgreementTime runs. After that, both reports give whole seconds: 45.
        SharedPreferencesHelper.getInstance(app).putLong("local_used_time", System.currentTimeMillis() - 45_500);
        assertEquals("0", UnityInteractHelper.reportAgreementTime());
        UnityInteractHelper.setEnterAgreementTime();
        idle();
        assertEquals("45", UnityInteractHelper.reportAgreementTime());
        assertEquals("45", UnityInteractHelper.reportAppFirstLaunchTime());

        // initOtherSDK stores the agreement, after which handleUserAgreement starts no activity.
        UnityInteractHelper.initOtherSDK();
        idle();
        assertFalse(ConfigStore.getBoolean("is_first_enter", true));
        UnityInteractHelper.handleUserAgreement();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        // FinishCustomSplash removes exactly one child from the content root.
        UnityInteractHelper.FinishCustomSplash();
        idle();
        assertEquals(views - 1, content.getChildCount());
    }

    @Test
    public void agreementPrivacyAndWebPagesOpenWithTheirTitles() {
        // openDealDialog shows a WebViewDialog that displays the given title.
        UnityInteractHelper.openDealDialog("用户协议");
        idle();
        Dialog deal = ShadowDialog.getLatestDialog();
        assertTrue(deal instanceof WebViewDialog);
        assertTrue(withText(deal, "用户协议") != null);
        UnityInteractHelper.openPrivacyDialog("隐私政策");
        idle();
        assertTrue(withText(ShadowDialog.getLatestDialog(), "隐私政策") != null);

        // The last argument is kept in mKefuInfo as passed. The 3 is the number of seconds before
        // the close button shows: it stays INVISIBLE until 3000 ms pass, and clicking it then
        // dismisses the page.
        UnityInteractHelper.openWebViewDialog("活动规则", "https://example.com/rules", 3, "{\"qq\":\"1\"}");
        idle();
        Dialog page = ShadowDialog.getLatestDialog();
        assertEquals("{\"qq\":\"1\"}", UnityInteractHelper.mKefuInfo);
        // Relies on the page layout: the title's parent is the bar, the WebView is the second
        // child of the bar's parent, and the close button is the bar's second child.
        ViewGroup bar = (ViewGroup) withText(page, "活动规则").getParent();
        WebView web = (WebView) ((ViewGroup) bar.getParent()).getChildAt(1);
        assertEquals("https://example.com/rules", shadowOf(web).getLastLoadedUrl());
        View close = bar.getChildAt(1);
        assertEquals(View.INVISIBLE, close.getVisibility());
        idle(3000);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertFalse(page.isShowing());
    }

    @Test
    public void noticeClosesAfterItsSecondsOrOffersOnlyTheExit() {
        // With 2 seconds the exit button is GONE and the notice dismisses itself once 2000 ms
        // pass.
        DialogHelper.showNoticeContentDialog(activity, "停服维护", 2);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("停服维护", text(notice, R.id.tv_notice));
        assertEquals(View.GONE, notice.findViewById(R.id.dialog_exist).getVisibility());
        idle(2000);
        assertFalse(notice.isShowing());

        // With 0 seconds only the exit button is offered, and the notice is still showing after 60
        // s.
        DialogHelper.showNoticeContentDialog(activity, "停服维护", 0);
        Dialog exitOnly = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, exitOnly.findViewById(R.id.dialog_exist).getVisibility());
        idle(60_000);
        assertTrue(exitOnly.isShowing());
    }

    @Test
    public void phoneStateIsAskedWithCode4113ThenTheTipsLeadToTheSettingsPage() {
        // The phone-state request uses code 4113, and a denied result leaves isPermissionGranted
        // false.
        PhonePermissionUtils.requestPhoneStatusPermission();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(4113, asked.requestCode);
        activity.onRequestPermissionsResult(4113, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(PhonePermissionUtils.isPermissionGranted());

        // Refused once with no rationale left: asking again shows the tips instead.
        PhonePermissionUtils.requestPhoneStatusPermission();
        // Asking again shows the tips dialog. Its OK button closes the dialog and opens the
        // app-details settings page for this package.
        idle();
        Dialog tips = ShadowDialog.getLatestDialog();
        tips.findViewById(R.id.btn_ok).performClick();
        assertFalse(tips.isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.coolball.cstq", settings.getDataString());
    }

    @Test
    public void permissionDescriptionShowsATitleAloneAndTheTwoButtonDialogAnswers() {
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The privacy dialog is agreed first so that the description dialog is a separate dialog.
        privacy.findViewById(R.id.txt_agree).performClick();
        Dialog des = DialogHelper.showPermissionDesDialog(activity, "电话权限说明", null);
        assertNotSame(privacy, des);
        assertEquals("电话权限说明", text(des, R.id.tv_title));
        assertFalse(text(des, R.id.tv_permission_content).isEmpty());
        // The overload without a title returns the same description dialog that is already
        // showing.
        assertSame(des, DialogHelper.showPermissionDesDialog(activity));

        boolean[] right = {false};
        // An empty desc and an icon of 0 hide both views. The right button calls clickRightBtn and
        // dismisses the dialog.
        Dialog two = DialogHelper.showLeftAndRightBtnDialog(activity, "确定退出？", "", "取消", "退出", 0, null,
                new DialogHelper.DialogBtnClickListener() {
                    @Override
                    public void clickLeftBtn() {
                    }

                    @Override
                    public void clickRightBtn() {
                        right[0] = true;
                    }
                });
        assertEquals(View.GONE, two.findViewById(R.id.desc).getVisibility());
        assertEquals(View.GONE, two.findViewById(R.id.icon).getVisibility());
        two.findViewById(R.id.btn_right).performClick();
        assertTrue(right[0]);
        assertFalse(two.isShowing());
    }
}
