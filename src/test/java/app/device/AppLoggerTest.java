/*
 * Checks that AppLogger writes each warning and error twice under the DrLog tag. After a call
 * whose throwable has a null message, later warnings appear only once.
 */
package app.device;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppLoggerTest {

    /**
     * Counts only DrLog entries with exactly this message and priority, so entries from other
     * calls or levels do not inflate the count.
     */
    private static int count(String msg, int type) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DrLog")) {
            if (msg.equals(item.msg) && item.type == type) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void passesWarningsAndErrorsOnAndDropsALogAfterItThrows() {
        AppLogger.logWarning("w1", new SecurityException());
        AppLogger.logError("e1", new RuntimeException());
        assertEquals(2, count("w1", Log.WARN)); // logcat and ALog
        assertEquals(2, count("e1", Log.ERROR));
        AppLogger.logThrowable(new RuntimeException()); // null message: ALog throws
        AppLogger.logWarning("w2", new SecurityException());
        assertEquals(1, count("w2", Log.WARN)); // logcat only
    }
}
