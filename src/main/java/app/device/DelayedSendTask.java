/*
 * Re-posts a SendRequest to the owner's handler as message 1235 after its timing delay, but only
 * while the request is unfinished.
 */
package app.device;

public final class DelayedSendTask implements Runnable {

    public final RequestSender owner;

    public final SendRequest request;

    public DelayedSendTask(RequestSender sender, SendRequest sendRequest) {
        owner = sender;
        request = sendRequest;
    }

    @Override
    public final void run() {
        RequestSender.getConfig(owner);
        SendRequest.Timing timing = request.getTiming();
        // Once the request reports finished, no message is posted, so the chain of retries stops.
        if (!request.isFinished()) {
            RequestSender.getHandler(owner).sendMessageDelayed(RequestSender.getHandler(owner).obtainMessage(1235, request), timing.delay);
        }
    }
}
