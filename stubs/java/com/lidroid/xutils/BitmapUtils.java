// Stand-in for xUtils 2 (not served by any registry here): BitmapUtils, loads a picture from a URL on a
// background thread and sets it into an ImageView on the main thread (kept in a small memory cache).
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BitmapUtils {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "BitmapUtils");
            t.setDaemon(true);
            return t;
        }
    });
    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    // the URL each view was last asked to show, so a recycled list row keeps only its latest picture
    private static final Map<ImageView, String> PENDING = new WeakHashMap<ImageView, String>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BitmapDisplayConfig defaultConfig = new BitmapDisplayConfig();

    public BitmapUtils(Context context) {
    }

    public BitmapUtils configDefaultLoadingImage(Drawable drawable) {
        defaultConfig.setLoadingDrawable(drawable);
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(Drawable drawable) {
        defaultConfig.setLoadFailedDrawable(drawable);
        return this;
    }

    public void display(ImageView container, String uri) {
        display(container, uri, defaultConfig);
    }

    public void display(final ImageView container, final String uri, BitmapDisplayConfig config) {
        final Drawable failed = config.getLoadFailedDrawable() != null
                ? config.getLoadFailedDrawable() : defaultConfig.getLoadFailedDrawable();
        Bitmap cached = uri == null ? null : CACHE.get(uri);
        synchronized (PENDING) {
            PENDING.put(container, uri);
        }
        if (cached != null) {
            container.setImageBitmap(cached);
            return;
        }
        Drawable loading = config.getLoadingDrawable() != null
                ? config.getLoadingDrawable() : defaultConfig.getLoadingDrawable();
        if (loading != null) {
            container.setImageDrawable(loading);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri);
                if (bitmap != null) {
                    CACHE.put(uri, bitmap);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (PENDING) {
                            if (PENDING.get(container) != uri) {
                                return;
                            }
                            PENDING.remove(container);
                        }
                        if (bitmap != null) {
                            container.setImageBitmap(bitmap);
                        } else if (failed != null) {
                            container.setImageDrawable(failed);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap load(String uri) {
        if (uri == null) {
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            try {
                if (conn.getResponseCode() / 100 != 2) {
                    return null;
                }
                InputStream in = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                return bitmap;
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
