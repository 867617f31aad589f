package app.device;

/**
 * A request being sent: it is retried after its timing delay until it is finished.
 */
public final class SendRequest {

    public final Timing timing;
    public volatile boolean finished;

    public SendRequest(Timing timing) {
        this.timing = timing;
    }

    public Timing getTiming() {
        return timing;
    }

    public boolean isFinished() {
        return finished;
    }

    public static class Timing {
        public long delay;

        public Timing(long delay) {
            this.delay = delay;
        }
    }
}
