/*
 * Implements the Kuaishou retry callback by parsing the JSON into a UnionRetryTaskInfo, saving it
 * with RetryTaskStorage, and only then notifying the listener. A task whose parsing or saving
 * throws never reaches the listener.
 */
package ad.retry;

import android.content.Context;
import android.util.Log;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.lannevel.union.sdk.UnionRetryTaskInfo;
import com.lannevel.union.sdk.utils.RetryTaskStorage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a Kuaishou retry task (JSON) into a UnionRetryTaskInfo, keeps it in RetryTaskStorage until
 * it is done, and hands it to the listener; a bad task is logged and dropped.
 */
public class KsRetryTaskCallback implements KsRewardVideoAd.RetryTaskCallback {

    private final Context context;
    private final RetryTaskListener listener;

    /** context: the app the tasks are stored in. */
    public KsRetryTaskCallback(Context context, RetryTaskListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onRetryTask(String taskJson) {
        try {
            JSONObject json = new JSONObject(taskJson);
            UnionRetryTaskInfo info = new UnionRetryTaskInfo();
            // The opt getters turn missing or mistyped fields into 0 or an empty string instead of
            // throwing. So a task with absent fields is still saved, and only JSON that fails to
            // parse goes straight to the catch.
            info.setLlsid(json.optLong("llsid"));
            info.setAdDescription(json.optString("adDescription"));
            info.setProductName(json.optString("productName"));
            info.setAdSource(json.optInt("adSource"));
            JSONArray images = json.optJSONArray("imageUrlArray");
            // When imageUrlArray is missing or is not an array, the image list is left unset
            // rather than set to an empty list.
            if (images != null) {
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < images.length(); i++) {
                    urls.add(images.optString(i));
                }
                info.setImageUrlArray(urls);
            }
            info.setVideoUrl(json.optString("videoUrl"));
            info.setVideoCoverImageUrl(json.optString("videoCoverImageUrl"));
            info.setMaterialType(json.optInt("materialType"));
            info.setAppIconUrl(json.optString("appIconUrl"));
            info.setAppName(json.optString("appName"));
            info.setInteractionType(json.optInt("interactionType"));
            info.setCreativeId(json.optLong("creativeId"));
            info.setConvertType(json.optInt("convertType"));
            // platform falls back to "kuaishou" when the key is missing, unlike the other string
            // fields, which fall back to an empty string.
            info.setPlatform(json.optString("platform", "kuaishou"));
            // Saving comes before the listener call, so the task stays stored even if the listener
            // throws. That exception is caught and logged as a bad task as well.
            RetryTaskStorage.saveTask(context, info);
            if (listener != null) {
                listener.onRetryTask(info);
            }
        } catch (Exception e) {
            // Only the exception message is logged, and nothing is rethrown to the SDK.
            Log.e("KsRetryTaskCallback", "bad retry task: " + e.getMessage());
        }
    }
}
