package com.sina.licaishi.commonuilib.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images over HTTP off the main thread and sets them, cut to a circle or to rounded corners,
 * on their view on the main thread. A relative address is taken from the base URL. While an image
 * loads, and when it fails, the view shows the default image given for its type. A view that was
 * asked for another image meanwhile (a recycled row) keeps the later one.
 */
public class LcsImageLoader {
    /** The type of user avatars, the circle images. */
    public static final int TYPE_USER = 1;
    /** The type of other images, the rounded ones. */
    public static final int TYPE_IMAGE = 0;

    private static final String TAG = "LcsImageLoader";
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    /** Default images by type: {shown while loading, shown on failure}. */
    private static final SparseArray<int[]> defaultImages = new SparseArray<>();
    /** The address each view was last asked to show; used on the main thread only. */
    private static final Map<ImageView, String> requests = new WeakHashMap<>();
    private static String baseUrl = "";

    public static void setBaseUrl(String url) {
        baseUrl = url == null ? "" : url;
    }

    public static void addDefaultImage(int type, int loadingResId, int errorResId) {
        defaultImages.put(type, new int[]{loadingResId, errorResId});
    }

    public static void loadUserCircleImage(ImageView view, String url) {
        loadUserCircleImage(view, url, 0, 0);
    }

    /** Cuts the image to a circle with a border of borderWidth pixels (none when 0). */
    public static void loadUserCircleImage(ImageView view, String url, final int borderWidth, final int borderColor) {
        load(view, url, TYPE_USER, new Shape() {
            @Override
            public Bitmap apply(Bitmap source) {
                return circle(source, borderWidth, borderColor);
            }
        });
    }

    /** Rounds the image's corners by radius dp. */
    public static void loadRoundImage(ImageView view, String url, float radius) {
        final float radiusPx = radius * view.getResources().getDisplayMetrics().density;
        load(view, url, TYPE_IMAGE, new Shape() {
            @Override
            public Bitmap apply(Bitmap source) {
                return round(source, radiusPx);
            }
        });
    }

    private interface Shape {
        Bitmap apply(Bitmap source);
    }

    private static void load(final ImageView view, String url, final int type, final Shape shape) {
        if (view == null) {
            return;
        }
        final String address = resolve(url);
        requests.put(view, address);
        if (address == null) {
            showDefault(view, type, 1);
            return;
        }
        showDefault(view, type, 0);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = download(address);
                final Bitmap shaped = bitmap == null ? null : shape.apply(bitmap);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!address.equals(requests.get(view))) {
                            return;
                        }
                        if (shaped != null) {
                            view.setImageBitmap(shaped);
                        } else {
                            showDefault(view, type, 1);
                        }
                    }
                });
            }
        });
    }

    /** Null for an empty address; a relative one is joined to the base URL. */
    private static String resolve(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        if (url.startsWith("//")) {
            return "http:" + url;
        }
        String base = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        return base + (url.startsWith("/") ? url.substring(1) : url);
    }

    private static void showDefault(ImageView view, int type, int which) {
        int[] images = defaultImages.get(type);
        if (images != null) {
            view.setImageResource(images[which]);
        }
    }

    private static Bitmap download(String address) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "load failed: " + address, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static Bitmap circle(Bitmap source, int borderWidth, int borderColor) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, border);
        }
        return output;
    }

    private static Bitmap round(Bitmap source, float radius) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return output;
    }
}
