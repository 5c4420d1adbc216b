package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the Baidu navigation SDK (no registry serves it): the driving guide screen, here a
 * plain view naming the start point (the engine is not rebuilt).
 */
public class BNRouteGuideManager {
    private static final String TAG = "BNRouteGuideManager";
    private static final BNRouteGuideManager INSTANCE = new BNRouteGuideManager();

    public static BNRouteGuideManager getInstance() {
        return INSTANCE;
    }

    public View onCreate(Activity activity, BNRoutePlanNode start) {
        TextView view = new TextView(activity);
        String text = start == null ? "导航中" : "导航中：从(" + start.getLatitude() + ", "
                + start.getLongitude() + ")出发";
        view.setText(text);
        int pad = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        Log.d(TAG, "created: " + text);
        return view;
    }

    public void onResume() {
        Log.d(TAG, "resumed");
    }

    public void onPause() {
        Log.d(TAG, "paused");
    }

    public void onDestroy() {
        Log.d(TAG, "destroyed");
    }
}
