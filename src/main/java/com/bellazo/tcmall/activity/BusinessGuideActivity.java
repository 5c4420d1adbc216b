/*
 * Hosts the driving guidance screen. It reads the route node passed under "routePlanNode", lets
 * the route guide manager build the view from it, and forwards resume, pause and destroy to that
 * same singleton manager.
 */
package com.bellazo.tcmall.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;

/**
 * 驾车导航：显示导航引擎的诱导界面，从起点出发
 */
public class BusinessGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null, which is handed to the manager as is; an extra of another
        // serializable type throws ClassCastException here.
        BNRoutePlanNode node = (BNRoutePlanNode) getIntent().getSerializableExtra("routePlanNode");
        setContentView(BNRouteGuideManager.getInstance().onCreate(this, node));
    }

    @Override
    protected void onResume() {
        super.onResume();
        BNRouteGuideManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        BNRouteGuideManager.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        BNRouteGuideManager.getInstance().onDestroy();
        super.onDestroy();
    }
}
