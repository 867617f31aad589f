package callback;

/** Hears that a retry task could not run. */
public interface TaskErrorCallback {
    void onError(int code, String msg);
}
