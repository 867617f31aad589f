/* Stand-in for Glide 4 (com.bumptech.glide), the image loader: its AAR needs a chain of androidx
   AARs and their generated R classes. Loads a URL's image into an ImageView on a worker thread. */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Glide {

    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "glide-standin");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The last request made for each view: an older one finishing later is dropped. */
    private static final Map<ImageView, RequestBuilder> LATEST = new WeakHashMap<>();

    public static RequestManager with(Context context) {
        return new RequestManager();
    }

    public static final class RequestManager {
        public RequestBuilder load(String url) {
            return new RequestBuilder(url);
        }
    }

    public static final class RequestBuilder {
        private final String url;
        private boolean centerCrop;
        private RoundedCorners corners;

        RequestBuilder(String url) {
            this.url = url;
        }

        /** Scales the image to cover the view and crops what falls outside. */
        public RequestBuilder centerCrop() {
            centerCrop = true;
            return this;
        }

        /** Rounds the corners, after any crop. */
        public RequestBuilder transform(RoundedCorners corners) {
            this.corners = corners;
            return this;
        }

        /** Clears the view, then shows the image once loaded; a failed load leaves it empty. */
        public void into(final ImageView view) {
            view.setImageDrawable(null);
            synchronized (LATEST) {
                LATEST.put(view, this);
            }
            if (url == null || url.isEmpty()) {
                return;
            }
            LOADER.execute(() -> {
                final Bitmap bitmap = fetch(url);
                if (bitmap == null) {
                    return;
                }
                MAIN.post(() -> {
                    synchronized (LATEST) {
                        if (LATEST.get(view) != this) {
                            return;
                        }
                        LATEST.remove(view);
                    }
                    Bitmap shown = centerCrop ? crop(bitmap, view.getWidth(), view.getHeight()) : bitmap;
                    view.setImageBitmap(corners == null ? shown : corners.transform(shown));
                });
            });
        }
    }

    private static Bitmap fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            return BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Center crop to width x height; a view not laid out yet (size 0) keeps the image as it is. */
    static Bitmap crop(Bitmap source, int width, int height) {
        if (width <= 0 || height <= 0 || (source.getWidth() == width && source.getHeight() == height)) {
            return source;
        }
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - source.getWidth() * scale) / 2f, (height - source.getHeight() * scale) / 2f);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
