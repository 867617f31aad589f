/*
 * Checks that running DelayedSendTask posts a message with what 1235 and the request as its
 * object, due after the request's Timing delay, and that it posts nothing once the request is
 * finished.
 */
package app.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DelayedSendTaskTest {

    @Test
    public void postsRetryAfterDelayOnlyWhileUnfinished() {
        Handler handler = new Handler(Looper.getMainLooper());
        SendRequest request = new SendRequest(new SendRequest.Timing(5000));
        DelayedSendTask task = new DelayedSendTask(new RequestSender(null, handler), request);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        task.run();
        // After 4999 ms the message is still queued. One more millisecond reaches the 5000 ms
        // delay and the looper handles it.
        looper.idleFor(Duration.ofMillis(4999));
        assertTrue(handler.hasMessages(1235, request));
        looper.idleFor(Duration.ofMillis(1));
        assertFalse(handler.hasMessages(1235, request));

        // A finished request makes run post nothing; the check covers what 1235 with any object.
        request.finished = true;
        task.run();
        assertFalse(handler.hasMessages(1235));
    }
}
