/*
 * This stub plans by straight-line distance between the start and end points, while the Baidu bike
 * navigation SDK plans along roads. Its onCreate returns only a text view giving that distance,
 * and startBikeNavi, resume, pause and quit only log, where the SDK would run real guidance.
 */
package com.baidu.mapapi.bikenavi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.bikenavi.adapter.IBEngineInitListener;
import com.baidu.mapapi.bikenavi.adapter.IBRoutePlanListener;
import com.baidu.mapapi.bikenavi.model.BikeRoutePlanError;
import com.baidu.mapapi.bikenavi.params.BikeNaviLauchParam;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Locale;

/**
 * Stand-in for the Baidu bike navigation SDK (no registry serves it): the engine plans a route by
 * its straight-line length and shows it in a plain guide view.
 */
public class BikeNavigateHelper {
    private static final String TAG = "BikeNavigateHelper";
    private static final BikeNavigateHelper INSTANCE = new BikeNavigateHelper();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean engineStarted;
    private double distance = -1;

    public static BikeNavigateHelper getInstance() {
        return INSTANCE;
    }

    public void initNaviEngine(Activity activity, IBEngineInitListener listener) {
        Log.d(TAG, "initNaviEngine");
        main.post(() -> {
            engineStarted = true;
            Log.d(TAG, "engineInitSuccess");
            if (listener != null) {
                listener.engineInitSuccess();
            }
        });
    }

    public void routePlanWithParams(BikeNaviLauchParam param, IBRoutePlanListener listener) {
        Log.d(TAG, "routePlanWithParams");
        main.post(() -> {
            listener.onRoutePlanStart();
            LatLng a = param == null ? null : param.getStartPt();
            LatLng b = param == null ? null : param.getEndPt();
            if (!engineStarted || a == null || b == null) {
                BikeRoutePlanError e = engineStarted ? BikeRoutePlanError.PARAM_ERROR
                        : BikeRoutePlanError.ENGINE_INIT_FAIL;
                Log.d(TAG, "onRoutePlanFail: " + e);
                listener.onRoutePlanFail(e);
                return;
            }
            distance = DistanceUtil.getDistance(a, b);
            Log.d(TAG, "onRoutePlanSuccess: " + a + " -> " + b + " " + summary());
            listener.onRoutePlanSuccess();
        });
    }

    public View onCreate(Activity activity) {
        TextView view = new TextView(activity);
        view.setText(distance < 0 ? "骑行导航：尚未规划路线" : "骑行导航：" + summary());
        int pad = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        Log.d(TAG, "guide view created: " + view.getText());
        return view;
    }

    public void startBikeNavi(Activity activity) {
        Log.d(TAG, distance < 0 ? "start refused: no planned route" : "navigating " + summary());
    }

    public void resume() {
        Log.d(TAG, "resumed");
    }

    public void pause() {
        Log.d(TAG, "paused");
    }

    public void quit() {
        Log.d(TAG, "quit");
    }

    private String summary() {
        return "全程约" + (distance < 1000 ? Math.round(distance) + "米"
                : String.format(Locale.CHINA, "%.1f公里", distance / 1000));
    }
}
