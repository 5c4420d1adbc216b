/*
 * List placed inside a ScrollLayout. It keeps a gesture for itself when the gesture starts while
 * the list can still scroll up. On each scroll it passes the top of its first visible child to the
 * nearest ScrollLayout ancestor.
 */
package com.bellazo.tcmall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The list inside a ScrollLayout: while scrolled away from its top it keeps vertical drags for
 * itself, and it reports its scroll to the ScrollLayout's listener.
 */
public class ContentListView extends ListView {

    public ContentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                ViewParent parent = getParent();
                // Walks up through any intermediate parents until it reaches a ScrollLayout or the
                // root; if it reaches the root, nothing is reported.
                while (parent != null && !(parent instanceof ScrollLayout)) {
                    parent = parent.getParent();
                }
                // With no children there is no top to report; child 0 is the first visible row,
                // and its top goes negative as it scrolls off.
                if (parent != null && getChildCount() > 0) {
                    ((ScrollLayout) parent).onChildScroll(getChildAt(0).getTop());
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // canScrollVertically(-1) is true while rows are hidden above. Only gestures that start
        // away from the list's top stop the parent from intercepting, so at the top the panel can
        // still take the drag.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && canScrollVertically(-1)) {
            // The request lasts only for this gesture; the parent may intercept again once it
            // ends.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
