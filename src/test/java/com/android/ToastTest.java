/*
 * Drives UnityInteractHelper's toast calls inside a Robolectric app and checks what ShadowToast
 * recorded: plain toasts with their text, duration and gravity, the two log calls, toasts with
 * their own layouts whose HTML text fills named TextViews, and toasts sized and styled from a JSON
 * string. The helpers read the latest toast and its view, and shown() counts every toast so far,
 * so a count unchanged across a call shows that the call displayed nothing. Most calls are
 * followed by idle() so queued work runs before the checks.
 */
package com.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.unity3d.player.R;
import com.unity3d.player.StartedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Job 4: the game's toasts, plain and laid out. */
@RunWith(RobolectricTestRunner.class)
public class ToastTest extends StartedApp {

    /**
     * Counts every toast the application's shadow has recorded in this test; comparing the count
     * before and after a call tells whether the call showed a toast.
     */
    private int shown() {
        return shadowOf(app).getShownToasts().size();
    }

    private static View latest() {
        return ShadowToast.getLatestToast().getView();
    }

    /**
     * Finds the TextView with this id in the latest toast's custom view. Text built from HTML
     * comes back as a Spanned, so callers use toString() to compare the plain text, or cast it to
     * read its spans.
     */
    private static CharSequence text(int id) {
        return ((TextView) latest().findViewById(id)).getText();
    }

    @Test
    public void plainToastsAndTheLogOnlyWhenAsked() {
        UnityInteractHelper.showToast("hello");
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        UnityInteractHelper.showCenterToast("center");
        idle();
        assertEquals("center", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());

        int before = shown();
        // With these arguments the call only logs: the toast count stays the same, and the message
        // becomes the tag's first log entry.
        UnityInteractHelper.unityLog("2", "log only", "0");
        assertEquals(before, shown());
        assertEquals("log only", ShadowLog.getLogsForTag(UnityInteractHelper.TAG).get(0).msg);
        UnityInteractHelper.unityLogTest("1", "toast only", "1");
        assertEquals("toast only", ShadowToast.getTextOfLatestToast());
        // The tag still has just one log entry, so unityLogTest with these arguments showed a
        // toast without logging.
        assertEquals(1, ShadowLog.getLogsForTag(UnityInteractHelper.TAG).size());
    }

    @Test
    public void laidOutToastsShowTheirHtml() {
        UnityInteractHelper.showCenterToastDialog("<b>50</b>金币");
        idle();
        // The bold tags are dropped when the HTML is rendered: "<b>50</b>金币" leaves "50金币".
        assertEquals("50金币", text(R.id.tv_desc).toString());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        UnityInteractHelper.showForceToast("<font color='#ff0000'>100</font>");
        idle();
        assertEquals("100", text(R.id.tv_reward_gold).toString());

        UnityInteractHelper.showForceToastNew("<color value=\"#ff0000\">红包</color>", "", "");
        idle();
        Spanned title = (Spanned) text(R.id.tv_title);
        assertEquals("红包", title.toString());
        // The color tag becomes exactly one ForegroundColorSpan over the title's two characters, 0
        // to 2.
        assertEquals(1, title.getSpans(0, 2, ForegroundColorSpan.class).length);
        // An empty third argument hides the bottom row; the next call passes "明天再来", and the row
        // shows that text.
        assertEquals(View.GONE, latest().findViewById(R.id.bottom_ll).getVisibility());
        UnityInteractHelper.showForceToastNew("", "说明", "明天再来");
        idle();
        assertEquals("说明", text(R.id.tv_desc).toString());
        assertEquals(View.VISIBLE, latest().findViewById(R.id.bottom_ll).getVisibility());
        assertEquals("明天再来", text(R.id.bottom_tv).toString());

        UnityInteractHelper.showForceDialog("看视频领奖励", "<b>200</b>");
        idle();
        assertEquals("看视频领奖励", text(R.id.tv_desc).toString());
        assertEquals("200", text(R.id.tv_reward_gold).toString());
    }

    @Test
    public void customToastsFollowTheirJsonAndABadJsonShowsNothing() {
        String json = "{\"width\":100,\"height\":40,\"alpha\":0.5,\"tips\":\"<b>加油</b>\",\"font\":0,\"rate\":8}";
        UnityInteractHelper.showCustomToast(json);
        idle();
        assertEquals("加油", text(R.id.tv_des).toString());
        View box = latest().findViewById(R.id.tv_reward_gold);
        // The expected sizes are the JSON's width of 100 and height of 40, each multiplied by 1.5,
        // giving 150 by 60.
        assertEquals(150, box.getLayoutParams().width);
        assertEquals(60, box.getLayoutParams().height);
        assertEquals(0.5f, box.getAlpha(), 0.001f);

        UnityInteractHelper.showBgRedDialog(json);
        idle();
        assertEquals(R.drawable.toast_bg_red,
                shadowOf(latest().findViewById(R.id.tv_ll).getBackground()).getCreatedFromResId());

        // Neither a truncated object nor plain text yields a toast. The check that at least two
        // toasts were counted before keeps the equality from passing on a count that was zero all
        // along.
        int before = shown();
        UnityInteractHelper.showCustomToast("{tips");
        UnityInteractHelper.showBgRedDialog("not json");
        idle();
        assertEquals(before, shown());
        assertTrue(before >= 2);
    }
}
