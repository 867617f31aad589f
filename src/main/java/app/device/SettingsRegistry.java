package app.device;

import android.content.Context;
import android.net.Uri;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide registry of shared settings values (such as "cdid" and "device_token"). A published
 * value is kept and handed to the listeners registered on its key. A change notified on the
 * registry's content URI (content://&lt;package&gt;.settings/&lt;key&gt;) re-reads that key and dispatches it.
 */
public final class SettingsRegistry {

    private static volatile SettingsRegistry instance;

    private final Uri contentUri;
    private final Map<String, String> values = new ConcurrentHashMap<>();
    private final Map<String, List<ValueListener>> listeners = new ConcurrentHashMap<>();

    private SettingsRegistry(Context context) {
        contentUri = Uri.parse("content://" + context.getPackageName() + ".settings");
        context.getContentResolver().registerContentObserver(contentUri, true, new SettingsObserver(this, null));
    }

    public static SettingsRegistry getInstance(Context context) {
        if (instance == null) {
            synchronized (SettingsRegistry.class) {
                if (instance == null) {
                    instance = new SettingsRegistry(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void publish(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        dispatch(key, value);
    }

    public void register(String key, ValueListener listener) {
        listeners.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    /**
     * Re-reads the key named by the last segment of the changed URI and dispatches its value.
     */
    public static void notifyUriChanged(SettingsRegistry registry, Uri uri) {
        String key = uri == null ? null : uri.getLastPathSegment();
        if (key != null) {
            registry.dispatch(key, registry.values.get(key));
        }
    }

    private void dispatch(String key, String value) {
        List<ValueListener> list = listeners.get(key);
        if (list != null) {
            for (ValueListener listener : list) {
                listener.onValue(value);
            }
        }
    }

    public interface ValueListener {
        void onValue(String value);
    }
}
