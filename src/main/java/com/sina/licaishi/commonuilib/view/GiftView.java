/*
 * Shows a GIF resource as an animated movie, or as a still bitmap when the movie decoder returns
 * null, scaled uniformly to fit and centered in the view. setMovieResource reads the whole
 * resource into memory, decodes it, resets the animation clock and asks for new layout and
 * drawing. onMeasure and onDraw take the natural size from whichever of movie or frame is set,
 * checking movie first. While a movie is set, each onDraw picks the frame from the time elapsed
 * since its first draw and invalidates again, so drawing repeats for as long as the view is drawn.
 */
package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a GIF resource in a loop, scaled to fit the view. Where the platform cannot decode the
 * GIF as a movie, its first frame is shown still.
 */
public class GiftView extends View {
    private Movie movie;
    /**
     * Only set when movie is null; if both decoders return null, the view measures as 0x0 and
     * draws nothing.
     */
    private Bitmap frame;
    /**
     * Uptime in ms of the current movie's first draw; 0 means not yet started, so the next onDraw
     * starts the loop from frame time 0.
     */
    private long movieStart;

    public GiftView(Context context) {
        super(context);
    }

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMovieResource(int resId) {
        byte[] data = readResource(resId);
        movie = Movie.decodeByteArray(data, 0, data.length);
        frame = movie == null ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    private byte[] readResource(int resId) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = getResources().openRawResource(resId)) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // On a read failure the trace is printed and the bytes read so far are returned.
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = movie != null ? movie.width() : frame != null ? frame.getWidth() : 0;
        int height = movie != null ? movie.height() : frame != null ? frame.getHeight() : 0;
        // resolveSize keeps the natural size unless the spec caps or fixes it, e.g. a 200 px GIF
        // under AT_MOST 150 measures 150.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = movie != null ? movie.width() : frame != null ? frame.getWidth() : 0;
        int height = movie != null ? movie.height() : frame != null ? frame.getHeight() : 0;
        if (width <= 0 || height <= 0) {
            return;
        }
        // The smaller ratio fits the whole image: in a 300x100 view a 100x100 GIF gets scale 1,
        // and the translate centers it with 100 px on each side.
        float scale = Math.min(getWidth() / (float) width, getHeight() / (float) height);
        canvas.save();
        canvas.translate((getWidth() - width * scale) / 2, (getHeight() - height * scale) / 2);
        canvas.scale(scale, scale);
        if (movie != null) {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = now;
            }
            // A duration of 0 would make the modulo divide by zero, so 1000 ms is used instead;
            // e.g. 2500 ms elapsed on a 1000 ms movie shows time 500.
            int duration = movie.duration() > 0 ? movie.duration() : 1000;
            movie.setTime((int) ((now - movieStart) % duration));
            movie.draw(canvas, 0, 0);
            // The next frame is asked for only while the view is drawn at all.
            invalidate();
        } else {
            canvas.drawBitmap(frame, 0, 0, null);
        }
        canvas.restore();
    }
}
