/*
 * Exercises the login paths reached from UnityInteractHelper.ysdkLogin. With use_ysdk false, the
 * real-name check dialog talks to the server through Started's recorded requests and queued
 * answers. With use_ysdk true, YSDK login and anti-addiction are driven by calling the listeners
 * the code registered on YSDKApi. setUp starts a later launch and resets, by reflection, the
 * static retry count, close flag and anti-addiction state of YSDKUtils, and clears the list of
 * executed instructions, so none of this carries over between tests.
 */
package com.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Process;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.BaseApplication;
import com.android.UnityInteractHelper;
import com.appbox.baseutils.AesUtils;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.unity3d.player.R;
import com.unity3d.player.StartedApp;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** ysdkLogin's choice, the real-name check (VerifyNoUtils), YSDK login and anti-addiction (YSDKUtils). */
@RunWith(RobolectricTestRunner.class)
public class LoginCheckTest {
    /** What the game is told when the check is passed or YSDK signs the user in. */
    private static final String SIGNED_IN = StartedApp.HIDDEN + " ";
    private BaseApplication app;
    /**
     * Counts the login notifications that reach the wrapping listener in the retry test.
     */
    private int logins;

    @Before
    public void setUp() throws Exception {
        app = Started.laterLaunch();
        StartedApp.set(YSDKUtils.class, "retry", 0);
        StartedApp.set(YSDKUtils.class, "is_close", false);
        StartedApp.set(YSDKUtils.class, "mAntiAddictExecuteState", false);
        YSDKApi.executed.clear();
    }

    @After
    public void tearDown() throws Exception {
        Started.stop();
    }

    /**
     * Fills both fields, taps submit and runs the main looper so the click's work finishes before
     * the caller checks.
     */
    private static void submit(Dialog input, String name, String id) {
        ((EditText) input.findViewById(R.id.et_name)).setText(name);
        ((EditText) input.findViewById(R.id.et_id)).setText(id);
        input.findViewById(R.id.btn_submit).performClick();
        StartedApp.idle();
    }

    @Test
    public void realNameCheckPassesOnlyOnTheServersYesAndLocksOutForTwentySecondsOnANo() throws Exception {
        // Before Unity has passed any config, ysdkLogin makes no request.
        UnityInteractHelper.ysdkLogin();
        StartedApp.idle();
        assertEquals(0, Started.requests.size());

        // Once Unity sets use_ysdk false, a login takes the real-name path: two requests have then
        // been made, the second a GET, and a dialog with btn_confirm appears.
        Started.unity("{\"use_ysdk\":false}");
        Started.answers.add(Started.answer(0));
        UnityInteractHelper.ysdkLogin();
        StartedApp.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
        assertEquals(2, Started.requests.size());
        assertEquals("GET", Started.requests.get(1).getMethod());
        // Confirming the first dialog opens the input dialog with the name and id fields.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        TextView button = input.findViewById(R.id.btn_submit);

        int toasts = ShadowToast.shownToastCount();
        // An empty name and a ten-digit id are each refused locally with a toast and no request,
        // so the request count stays at 2.
        submit(input, "", "110101199003077777");
        submit(input, "张三", "1101011990");
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals(2, Started.requests.size());

        // Answer 0 is the server's no: the dialog stays open, the game gets nothing, and submit is
        // disabled.
        Started.answers.add(Started.answer(0));
        submit(input, "张三", "110101199003077777");
        StartedApp.await(() -> !button.isEnabled());
        // The third request's body holds the AES-encrypted form, and the name appears in it once
        // decrypted.
        String sent = new JSONObject(Started.body(Started.requests.get(2))).getString(StartedApp.HIDDEN);
        assertTrue(AesUtils.decrypt(sent).contains("张三"));
        assertTrue(input.isShowing());
        assertFalse(Started.unityCalls().contains(SIGNED_IN));
        // Lockout trace: the button is still disabled at 19 s and enabled again by 20.5 s, which
        // fits a twenty-second lockout.
        StartedApp.idle(19_000);
        assertFalse(button.isEnabled());
        StartedApp.idle(1_500);
        assertTrue(button.isEnabled());

        // Answer 1 is the server's yes: the dialog closes and the game gets SIGNED_IN.
        Started.answers.add(Started.answer(1));
        submit(input, "张三", "110101199003077777");
        StartedApp.await(() -> !input.isShowing());
        assertTrue(Started.unityCalls().contains(SIGNED_IN));
    }

    @Test
    public void ysdkLoginTellsTheGameOnSuccessRetriesAtMostThreeTimesWarnsAndTimesThePlay() throws Exception {
        Started.unity("{\"use_ysdk\":true}");
        UnityInteractHelper.ysdkLogin();
        StartedApp.idle();
        assertFalse(Started.unityCalls().contains(SIGNED_IN));
        // game is the listener the code registered. The wrapper installed in YSDKApi.userListener
        // counts the notifications that arrive through it, and only the code's own retries use
        // that path.
        final UserListener game = YSDKApi.userListener;
        YSDKApi.userListener = new UserListener() {
            public void OnLoginNotify(UserLoginRet ret) {
                logins++;
                game.OnLoginNotify(ret);
            }

            public void OnRelationNotify(UserRelationRet ret) {
            }

            public void OnWakeupNotify(WakeupRet ret) {
            }
        };
        UserLoginRet failed = new UserLoginRet();
        // Flag 3000 is a failed login. Three failures lead to only two further logins, with retry
        // reset to 0 in setUp.
        failed.flag = 3000;
        for (int i = 0; i < 3; i++) {
            game.OnLoginNotify(failed);
            StartedApp.idle();
        }
        assertEquals(2, logins);
        YSDKApi.userListener = game;

        UserLoginRet ok = new UserLoginRet();
        // A UserLoginRet with its default flag counts as a successful sign-in.
        game.OnLoginNotify(ok);
        assertTrue(Started.unityCalls().contains(SIGNED_IN));

        int toasts = ShadowToast.shownToastCount();
        UserLoginRet update = new UserLoginRet();
        // Flag 3103 produces exactly one toast.
        update.flag = 3103;
        game.OnLoginNotify(update);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        UserLoginRet switched = new UserLoginRet();
        // Flag 3101 shows no new dialog while is_close is false; once is_close is true, it shows a
        // dialog with tv_btn.
        switched.flag = 3101;
        Dialog last = ShadowDialog.getLatestDialog();
        game.OnLoginNotify(switched);
        assertSame(last, ShadowDialog.getLatestDialog());
        // YSDK closed its anti-addiction window (its listener, which the stand-in does not keep).
        StartedApp.set(YSDKUtils.class, "is_close", true);
        game.OnLoginNotify(switched);
        assertNotSame(last, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn) != null);

        // A resumed UnityPlayerActivity starts timing play, so gameStart becomes non-zero; pausing
        // it sets gameStart back to 0.
        ActivityController<UnityPlayerActivity> front = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        assertTrue(gameStart() != 0);
        front.pause();
        assertEquals(0, gameStart());
    }

    /** When the play that YSDK times started; 0 while it is not timed. */
    private static long gameStart() throws Exception {
        // gameStart is a private static field of YSDKApi, so it is read by reflection.
        Field start = YSDKApi.class.getDeclaredField("gameStart");
        start.setAccessible(true);
        return start.getLong(null);
    }

    /**
     * Builds an instruction whose title and content carry its type, so the dialog text shows which
     * instruction is on screen.
     */
    private static AntiAddictRet instruction(int type, int modal) {
        AntiAddictRet ret = new AntiAddictRet();
        ret.type = type;
        ret.modal = modal;
        ret.title = "title " + type;
        ret.content = "content " + type;
        ret.url = "https://example.com/anti";
        return ret;
    }

    @Test
    public void antiAddictionInstructionsShowTheirDialogOrPageOneAtATimeAndAreReported() throws Exception {
        UnityPlayerActivity unity = Started.unity("{\"use_ysdk\":true}");
        UnityInteractHelper.ysdkLogin();
        StartedApp.idle();

        AntiAddictRet tip = instruction(1, 0);
        // A type 1 instruction shows a dialog with its title. A second instruction that arrives
        // while that dialog is open does not replace it.
        YSDKApi.antiAddictListener.onLoginLimitNotify(tip);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("title 1", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        YSDKApi.antiAddictListener.onLoginLimitNotify(instruction(2, 1));
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // tv_btn dismisses the dialog.
        dialog.findViewById(R.id.tv_btn).performClick();
        assertFalse(dialog.isShowing());

        AntiAddictRet page = instruction(3, 1);
        // With ret 1 the page instruction is not executed, so executed still holds only tip.
        page.ret = 1;
        YSDKApi.antiAddictListener.onTimeLimitNotify(page);
        assertEquals(1, YSDKApi.executed.size());
        page.ret = 0;
        // startTimer makes gameStart non-zero. With ret 0 the page shows as a popup, and closing
        // the popup stops the timer.
        YSDKUtils.startTimer();
        YSDKApi.antiAddictListener.onTimeLimitNotify(page);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(gameStart() != 0);
        popup.getContentView().findViewById(R.id.pop_window_close).performClick();
        assertFalse(popup.isShowing());
        assertEquals(0, gameStart());

        // A type 2, modal 1 instruction from onTimeLimitNotify: its button finishes the Unity
        // activity and kills the process.
        AntiAddictRet exit = instruction(2, 1);
        YSDKApi.antiAddictListener.onTimeLimitNotify(exit);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn).performClick();
        StartedApp.idle();
        assertTrue(unity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // executed lists each instruction that ran, in order. The instruction that arrived while a
        // dialog was open is absent, and so is the first attempt with ret 1.
        assertEquals(java.util.List.of(tip, page, exit), YSDKApi.executed);
    }

    @Test
    public void aPageInstructionWithNoScreenInFrontLeavesTheNextInstructionToRun() throws Exception {
        Started.unity("{\"use_ysdk\":true}");
        UnityInteractHelper.ysdkLogin();
        StartedApp.idle();
        // No screen is in front yet (none has resumed in this process).
        ActivityManagerUtils.getInstance().setCurrentActivity(null);
        YSDKApi.antiAddictListener.onLoginLimitNotify(instruction(3, 0));

        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // The next instruction still shows its dialog, so the earlier unshown one did not block
        // it.
        YSDKApi.antiAddictListener.onLoginLimitNotify(instruction(1, 0));
        assertEquals("title 1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }
}
