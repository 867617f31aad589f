package app.device;

import android.os.Handler;

/**
 * Holds the send config and the handler requests are posted to.
 */
public final class RequestSender {

    public final Object config;
    public final Handler handler;

    public RequestSender(Object config, Handler handler) {
        this.config = config;
        this.handler = handler;
    }

    public static Object getConfig(RequestSender sender) {
        return sender.config;
    }

    public static Handler getHandler(RequestSender sender) {
        return sender.handler;
    }
}
