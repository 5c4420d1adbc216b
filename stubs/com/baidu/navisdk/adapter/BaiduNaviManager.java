/*
 * Hands init and route-plan results back through posts to the main looper, so listeners run after
 * the calling method returns, and the listeners kept by init are the ones later route plans speak
 * through.
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu navigation SDK (no registry serves it): starts the engine after a key
 * check that always fails, and plans a route by its straight-line length, speaking a summary.
 */
public class BaiduNaviManager {
    private static final String TAG = "BaiduNaviManager";
    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private NaviInitListener initListener;
    private BNOuterTTSPlayerCallback ttsCallback;
    private TTSPlayStateListener ttsStateListener;

    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    public interface TTSPlayStateListener {
        void playStart();

        void playEnd();
    }

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String sdcardRootPath, String appFolderName,
            NaviInitListener listener, BNOuterTTSPlayerCallback ttsCallback, Handler ttsHandler,
            TTSPlayStateListener ttsStateListener) {
        this.initListener = listener;
        this.ttsCallback = ttsCallback;
        this.ttsStateListener = ttsStateListener;
        Log.d(TAG, "init: " + sdcardRootPath + "/" + appFolderName);
        main.post(() -> {
            if (initListener == null) {
                return;
            }
            initListener.initStart();
            if (sdcardRootPath == null) {
                Log.d(TAG, "init failed: no sdcard");
                initListener.initFailed();
                return;
            }
            String msg = "key check failed: the licence server refused this app";
            Log.d(TAG, "onAuthResult 1: " + msg);
            // Right after reporting status 1 it reports initSuccess, so callers still reach their
            // success path.
            initListener.onAuthResult(1, msg);
            Log.d(TAG, "initSuccess");
            initListener.initSuccess();
        });
    }

    public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference,
            boolean isGPSNav, RoutePlanListener listener) {
        Log.d(TAG, "launchNavigator: " + (nodes == null ? 0 : nodes.size()) + " nodes, preference="
                + preference + " gps=" + isGPSNav);
        main.post(() -> {
            if (nodes == null || nodes.size() < 2) {
                Log.d(TAG, "route plan failed: fewer than two nodes");
                if (listener != null) {
                    listener.onRoutePlanFailed();
                }
                return;
            }
            BNRoutePlanNode a = nodes.get(0), b = nodes.get(nodes.size() - 1);
            // Only the first and last nodes are measured, so any nodes between them have no
            // effect.
            double m = DistanceUtil.getDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                    new LatLng(b.getLatitude(), b.getLongitude()));
            String summary = "开始导航，全程约" + (m < 1000 ? Math.round(m) + "米"
                    : String.format(Locale.CHINA, "%.1f公里", m / 1000));
            Log.d(TAG, "route planned: " + summary);
            if (ttsCallback != null) {
                if (ttsStateListener != null) {
                    ttsStateListener.playStart();
                }
                ttsCallback.playTTSText(summary, 0);
                if (ttsStateListener != null) {
                    ttsStateListener.playEnd();
                }
            }
            if (listener != null) {
                listener.onJumpToNavigator();
            }
        });
        return true;
    }
}
