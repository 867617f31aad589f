/*
 * Counts down with a one-second tick that does nothing. When it finishes, it raises the
 * dispatcher's count by one (for example 2 becomes 3) and then calls the optional timeout
 * listener, so the listener already sees the new count.
 */
package ad.loader;

import android.os.CountDownTimer;

public final class CountdownRetryTimer extends CountDownTimer {
    public final AdDispatcher dispatcher;
    public final AdDispatcher.TimeoutListener listener;

    public CountdownRetryTimer(final AdDispatcher dispatcher, long millisInFuture,
                        final AdDispatcher.TimeoutListener listener) {
        super(millisInFuture, 1000);
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        AdDispatcher.setCount(dispatcher, AdDispatcher.getCount(dispatcher) + 1);
        if (listener != null) {
            listener.onTimeout();
        }
    }

    @Override
    public void onTick(long l) {
    }
}
