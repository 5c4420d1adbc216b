/*
 * Slides its content vertically by scrolling itself. A drag moves the content between three
 * resting positions, and on release it animates to the nearest one. Touches first pass through
 * onInterceptTouchEvent, which claims vertical drags beyond the touch slop; onTouchEvent then
 * moves the content and picks a status. scrollToStatus animates through moveTo, which also reports
 * progress. The status is stored even before layout, so onSizeChanged can place the content once
 * the height is known.
 */
package com.bellazo.tcmall.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A sliding panel: its content is dragged up and down and settles at the nearest state. The
 * content's top, from the layout's top, is minOffset when CLOSED, maxOffset when OPENED and
 * height - exitOffset at EXIT; progress runs 0 (CLOSED), 1 (OPENED), 2 (EXIT).
 */
public class ScrollLayout extends FrameLayout {

    public enum Status {
        EXIT, OPENED, CLOSED
    }

    /**
     * onChildScroll carries the first row's top reported by ContentListView; moveTo feeds the
     * progress, and settling or resizing feeds the finish.
     */
    public interface OnScrollChangedListener {
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        void onChildScroll(int top);
    }

    /**
     * Offsets are in pixels. minOffset and maxOffset are tops, while exitOffset is measured up
     * from the bottom. Progress only runs from 0 to 2 when minOffset <= maxOffset <= height -
     * exitOffset.
     */
    private int minOffset, maxOffset, exitOffset;
    private boolean isSupportExit, allowHorizontalScroll;
    /**
     * This is the target status. It is set when a settle starts, not when it ends, and mid-drag it
     * can differ from where the content sits.
     */
    private Status status = Status.CLOSED;
    private OnScrollChangedListener onScrollChangedListener;
    private int touchSlop;
    /**
     * downX and downY mark where the gesture began, for the interception decision; lastY is the
     * previous pointer y, so each move applies only its own change.
     */
    private float downX, downY, lastY;
    /**
     * Non-null only while a settle animation runs.
     */
    private ValueAnimator animator;

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
    }

    public void setIsSupportExit(boolean isSupportExit) {
        this.isSupportExit = isSupportExit;
    }

    public void setAllowHorizontalScroll(boolean allowHorizontalScroll) {
        this.allowHorizontalScroll = allowHorizontalScroll;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    /**
     * Before layout this only records EXIT; onSizeChanged then moves the content there.
     */
    public void setToExit() {
        scrollToStatus(Status.EXIT);
    }

    /**
     * Called by ContentListView from its scroll listener.
     */
    void onChildScroll(int top) {
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onChildScroll(top);
        }
    }

    private int getContentTop() {
        // Scrolling the layout by y shifts its children up by y, so the content's top is the
        // negated scroll: scrollY -300 puts the top at 300.
        return -getScrollY();
    }

    private int topOf(Status status) {
        // The EXIT top depends on the current height, so it changes when the layout is resized.
        return status == Status.CLOSED ? minOffset : status == Status.OPENED ? maxOffset : getHeight() - exitOffset;
    }

    private void moveTo(int top) {
        scrollTo(0, -top);
        if (onScrollChangedListener == null) {
            return;
        }
        int exitTop = topOf(Status.EXIT);
        // Between minOffset and maxOffset, progress rises linearly from 0 to 1; past maxOffset it
        // rises toward 2 at the exit top. With min 100, max 500 and exit top 900, top 300 gives
        // 0.5 and top 700 gives 1.5. Equal min and max give 1 instead of dividing by zero.
        float progress = top <= maxOffset
                ? (maxOffset == minOffset ? 1 : (float) (top - minOffset) / (maxOffset - minOffset))
                : 1 + (float) (top - maxOffset) / (exitTop - maxOffset);
        onScrollChangedListener.onScrollProgressChanged(progress);
    }

    private void stopAnimator() {
        if (animator != null) {
            // Listeners are removed first, because cancel would otherwise fire onAnimationEnd and
            // report a finish for the abandoned target.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    private void scrollToStatus(final Status target) {
        stopAnimator();
        // The status changes before the animation starts, so a later onSizeChanged places the
        // content at the new target even if the animation is cut short.
        status = target;
        if (getHeight() == 0) {
            // Not laid out yet: onSizeChanged puts the content there.
            return;
        }
        // Animates from wherever the content is now, so a settle after a partial drag starts from
        // the point where the finger let go.
        animator = ValueAnimator.ofInt(getContentTop(), topOf(target));
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared here so that stopAnimator won't act on a finished animator.
                animator = null;
                if (onScrollChangedListener != null) {
                    onScrollChangedListener.onScrollFinished(target);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any running settle is dropped. The content jumps straight to the stored status's top for
        // the new size, and a finish is reported as though it had settled.
        stopAnimator();
        moveTo(topOf(status));
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollFinished(status);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // dx is absolute, but dy keeps its sign: a negative dy means the finger moved up.
                float dx = Math.abs(ev.getX() - downX), dy = ev.getY() - downY;
                // This check runs on every move, so a gesture that turns vertical later can still
                // be claimed.
                if (allowHorizontalScroll && dx > Math.abs(dy)) {
                    return false;
                }
                // With the content at its highest, upward drags scroll the list inside it.
                if (Math.abs(dy) > touchSlop && !(dy < 0 && getContentTop() <= minOffset)) {
                    // Resetting lastY here makes onTouchEvent's first move start from this point,
                    // so the content doesn't jump by the slop distance.
                    lastY = ev.getY();
                    stopAnimator();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touches above the content go to the views below it, such as the map.
                if (event.getY() < getContentTop()) {
                    return false;
                }
                // A drag that starts on the content stops any settle, so the finger takes over
                // from the current position.
                lastY = event.getY();
                stopAnimator();
                break;
            case MotionEvent.ACTION_MOVE:
                // Follows the finger by its change since the last event: with the top at 400, a
                // move from y 600 to 580 gives 380.
                int top = (int) (getContentTop() + event.getY() - lastY);
                lastY = event.getY();
                // Clamped between minOffset and the lowest allowed top, which is the exit top when
                // exit is supported and maxOffset otherwise.
                moveTo(Math.max(minOffset, Math.min(top, isSupportExit ? topOf(Status.EXIT) : maxOffset)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A candidate replaces the current choice only when it is strictly nearer. With
                // min 100, max 500 and exit top 900, a release at 300 ties and stays CLOSED. A
                // release at 700 ties between EXIT and OPENED and gives EXIT, because EXIT is
                // checked first.
                Status nearest = Status.CLOSED;
                for (Status candidate : Status.values()) {
                    if ((candidate != Status.EXIT || isSupportExit)
                            && Math.abs(topOf(candidate) - getContentTop()) < Math.abs(topOf(nearest) - getContentTop())) {
                        nearest = candidate;
                    }
                }
                scrollToStatus(nearest);
                break;
        }
        // Returning true for every event keeps the rest of the gesture here once a down lands on
        // the content.
        return true;
    }
}
