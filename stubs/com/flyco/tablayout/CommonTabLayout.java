/*
 * setTabData rebuilds equal-width text tabs and keeps the current index clamped into range, taps
 * go through onTabClick, which raises onTabReselect for the current tab or else moves the
 * selection before onTabSelect, and dispatchDraw paints the indicator under the current tab.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Stand-in for the FlycoTabLayout library (no registry serves it): a row of text tabs with the
 * selected one in an accent colour and underlined by an indicator line.
 */
public class CommonTabLayout extends LinearLayout {
    private static final int ACCENT = 0xFF2196F3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int current;
    private float textSizeSp = -1, indicatorWidthPx = -1;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        density = getResources().getDisplayMetrics().density;
        paint.setColor(ACCENT);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabs) {
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            // Only the title is shown, and the entity's selected and unselected icons are never
            // read.
            tab.setText(tabs.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            if (textSizeSp > 0) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            }
            tab.setOnClickListener(v -> onTabClick(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(Math.min(current, Math.max(0, tabs.size() - 1)));
    }

    private void onTabClick(int position) {
        if (position == current) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        setCurrentTab(position);
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    public void setCurrentTab(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? ACCENT : Color.GRAY);
        }
        invalidate();
    }

    public int getCurrentTab() {
        return current;
    }

    public void setTextsize(float sp) {
        textSizeSp = sp;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
    }

    public void setIndicatorWidth(float dp) {
        indicatorWidthPx = dp * density;
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(current);
        if (tab == null) {
            return;
        }
        float w = indicatorWidthPx > 0 ? indicatorWidthPx : tab.getWidth();
        float left = tab.getLeft() + (tab.getWidth() - w) / 2;
        canvas.drawRect(left, getHeight() - 2 * density, left + w, getHeight(), paint);
    }
}
