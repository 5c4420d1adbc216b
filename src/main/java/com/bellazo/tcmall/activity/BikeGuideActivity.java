/*
 * Hosts the bike navigation screen. The shared navigation helper supplies the view and starts
 * guiding on create, and it is resumed, paused and quit as the activity moves through its
 * lifecycle.
 */
package com.bellazo.tcmall.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.mapapi.bikenavi.BikeNavigateHelper;

/**
 * 骑行导航：显示骑行引擎规划好的路线并开始导航
 */
public class BikeGuideActivity extends Activity {
    private BikeNavigateHelper naviHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        naviHelper = BikeNavigateHelper.getInstance();
        // The helper's onCreate returns the view to show, and guiding starts only after that view
        // is set.
        setContentView(naviHelper.onCreate(this));
        naviHelper.startBikeNavi(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        naviHelper.resume();
    }

    @Override
    protected void onPause() {
        naviHelper.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        naviHelper.quit();
        super.onDestroy();
    }
}
