/*
 * Draws a GIF decoded from a raw resource and sizes the view to the movie. It redraws
 * continuously, so playback loops, timed from the first frame drawn.
 */
package com.bellazo.tcmall.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays a GIF from the raw resources in a loop.
 */
public class GifView extends View {
    private Movie movie;
    private long movieStart;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setMovieResource(int resId) {
        movie = Movie.decodeStream(getResources().openRawResource(resId));
        // Resetting the start makes a new movie play from its first frame on the next draw.
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Once a movie is set, the measure specs are ignored and the view takes the GIF's own
            // pixel size.
            setMeasuredDimension(movie.width(), movie.height());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration();
        // The frame time is the elapsed time modulo the duration: 2500 ms into a 1000 ms GIF shows
        // time 500. A zero duration stays at 0 and avoids dividing by zero.
        movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
        movie.draw(canvas, 0, 0);
        // Invalidating inside onDraw schedules the next frame, so drawing never stops while a
        // movie is set.
        invalidate();
    }
}
