/*
 * Draws one of several transit route plans on a Baidu map and shows every plan as a swipeable
 * detail page below it, keeping the drawn route in step with the selected page. initData reads the
 * route list, start index and city from the intent, draws that route, builds one step map per
 * route in busInfos and hands each page its index, the full list and its own map. The user's fix
 * comes from LocationUtil once location permission is granted; onResult centres the map on it and
 * stops locating, while compass readings feed the heading shown with the fix.
 */
package com.bellazo.tcmall.activity;

import android.content.Intent;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.bellazo.tcmall.adapter.BusRouteFragmentlAdapter;
import com.bellazo.tcmall.fragment.BusRouteDetaiFragment;
import com.bellazo.tcmall.util.DialogUtils;
import com.bellazo.tcmall.util.LocationUtil;
import com.bellazo.tcmall.util.PermissionUtils;
import com.bellazo.tcmall.util.SystemUtil;
import com.bellazo.tcmall.view.ContentListView;
import com.bellazo.tcmall.view.ScrollLayout;
import com.tianchaoshopping.tc.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BusPlanRouteActivity extends BaseActivity implements SensorEventListener, LocationUtil.OnLocationResult, View.OnClickListener, ScrollLayout.OnScrollChangedListener, OnGetBusLineSearchResultListener {
    private TextureMapView mapview_bus;
    private ImageView iv_bus_location;

    private LocationUtil locationUtil;
    private BaiduMap baiduMap;
    /**
     * Heading in whole degrees from the orientation sensor, read only when onResult builds the
     * location data.
     */
    private int mCurrentDirection = 0;
    /**
     * Previous raw sensor reading, compared with each new one so changes of one degree or less are
     * skipped.
     */
    private Double lastX = 0.0;
    private SensorManager sensorManager;
    /**
     * Created on the first fix and reused, so each later fix only retargets it.
     */
    private MapStatus.Builder builder;
    private MyLocationData locData;
    private List<TransitRouteLine> transitRouteLines;
    private ContentListView lv_bus_route;
    /**
     * One overlay serves every route; startRouteLine swaps its data instead of creating another.
     */
    private TransitRouteOverlay overLay;
    private ViewPager vp_bus;
    private List<BusRouteDetaiFragment> busRouteDetailFragments;
    private String city;
    /**
     * One map per route in the same order as transitRouteLines, so entry i feeds page i.
     */
    private List<Map<String, Object>> busInfos = new ArrayList<>();
    private ImageView iv_bus_back;
    private ScrollLayout sl_bus;
    private ImageView iv_bus_state;
    /**
     * Route index from the intent, 0 when absent; it is both the first route drawn and the page
     * the pager opens on.
     */
    private int position;

    @Override
    protected void initView() {
        mapview_bus = findViewById(R.id.mapview_bus);
        iv_bus_location = findViewById(R.id.iv_bus_location);
        lv_bus_route = findViewById(R.id.lv_bus_route);
        vp_bus = findViewById(R.id.vp_bus);
        sl_bus = findViewById(R.id.sl_bus);
        iv_bus_back = findViewById(R.id.iv_bus_back);
        iv_bus_state = findViewById(R.id.iv_bus_state);
        sl_bus.setMinOffset(0);
        // The panel may open to half the screen height, e.g. 960 px on a 1920 px tall screen.
        sl_bus.setMaxOffset((int) (SystemUtil.getScreenHeight(this) * 0.5));
        sl_bus.setExitOffset(AutoUtils.getPercentHeightSize(230));
        sl_bus.setIsSupportExit(true);
        sl_bus.setAllowHorizontalScroll(true);
        // Starts in the exit state; onScrollProgressChanged swaps the arrow icon as the panel
        // moves.
        sl_bus.setToExit();
        sl_bus.setOnScrollChangedListener(this);
        initMapView();
    }

    /**
     * 初始化地图
     */
    private void initMapView() {

        // The dialog stays up until onResult dismisses it; locating itself starts only once
        // permissionGrant reports the location permission as granted.
        DialogUtils.showLocationDialog(this, this, R.layout.layout_location_progress_dialog);
        locationUtil = new LocationUtil(this);
        PermissionUtils.requestPermission(this, PermissionUtils.CODE_ACCESS_FINE_LOCATION, permissionGrant);
        baiduMap = mapview_bus.getMap();

        //设置缩放按钮的位置
        mapview_bus.getChildAt(2).setPadding(0, 0, AutoUtils.getPercentWidthSize(10), AutoUtils.getPercentHeightSize(260));
        //设置百度logo的位置
        mapview_bus.getChildAt(1).setPadding(0, 0, 0, AutoUtils.getPercentHeightSize(200));
        //设置指南针的位置
        Point pt = new Point();
        pt.x = AutoUtils.getPercentWidthSize(50);
        pt.y = AutoUtils.getPercentHeightSize(180);

        baiduMap.setCompassPosition(pt);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null));//跟随方向
        // Child 1 is padded above and then hidden outright when it is an ImageView.
        if (mapview_bus.getChildAt(1) != null && mapview_bus.getChildAt(1) instanceof ImageView) {
            mapview_bus.getChildAt(1).setVisibility(View.GONE);
        }
        // The listener is registered in onResume, not here.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);//传感器管理

    }

    /**
     * Shared by the first request, the locate button and onRequestPermissionsResult; only the
     * fine-location code starts locating, any other code is ignored.
     */
    private PermissionUtils.PermissionGrant permissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case PermissionUtils.CODE_ACCESS_FINE_LOCATION:
                    locationUtil.startLocation();
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system answer so a grant reaches permissionGrant through the same callback
        // as a direct request.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, permissionGrant);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bus_plan_route;
    }

    @Override
    protected void initEvent() {
        iv_bus_back.setOnClickListener(this);
        iv_bus_location.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            transitRouteLines = (List<TransitRouteLine>) intent.getSerializableExtra("routeLine");
            position = intent.getIntExtra("position", 0);
            city = intent.getStringExtra("city");
            // Uses baiduMap from initMapView, so initView must have run first; position must be a
            // valid index into the route list.
            startRouteLine(position);
            initBusDetail();
            initViewPager();
        }
    }

    /**
     * For each route, gathers the steps that carry vehicle info into one list; e.g. for route 2
     * with steps A, B, C where only B and C have vehicle info, the map ends as index 2 and list
     * [B, C].
     */
    private void initBusDetail() {

        for (int i = 0; i < transitRouteLines.size(); i++) {
            Map<String, Object> map = new LinkedHashMap<>();
            TransitRouteLine transitRouteLine = transitRouteLines.get(i);
            List<TransitRouteLine.TransitStep> steps = new ArrayList<>();
            for (TransitRouteLine.TransitStep step : transitRouteLine.getAllStep()) {
                if (step.getVehicleInfo() != null) {
                    steps.add(step);
                    // The keys are put inside the loop, so a route with no such step leaves its
                    // map empty.
                    map.put("index", i);
                    // The same list object is put again each time, so the map always holds the
                    // complete list.
                    map.put("stepList", steps);
                }
            }
            // Added even when empty, which keeps busInfos the same length and order as
            // transitRouteLines.
            busInfos.add(map);
        }
    }

    /**
     * Left empty; nothing in this class starts a bus line search.
     */
    @Override
    public void onGetBusLineResult(BusLineResult busLineResult) {
    }

    private void initViewPager() {
        busRouteDetailFragments = new ArrayList<>();
        for (int i = 0; i < transitRouteLines.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            // Every page gets the whole route list and its own index, but only its own step map
            // from busInfos.
            bundle.putSerializable("routeLine", (Serializable) transitRouteLines);
            bundle.putSerializable("routeStep", (Serializable) busInfos.get(i));
            bundle.putString("city", city);
            BusRouteDetaiFragment busRouteDetailFragment = new BusRouteDetaiFragment();
            busRouteDetailFragment.setArguments(bundle);
            busRouteDetailFragments.add(busRouteDetailFragment);
        }
        // A limit equal to the route count keeps every page alive instead of rebuilding pages on
        // swipe.
        vp_bus.setOffscreenPageLimit(transitRouteLines.size());
        BusRouteFragmentlAdapter adapter = new BusRouteFragmentlAdapter(getSupportFragmentManager(), busRouteDetailFragments);
        vp_bus.setAdapter(adapter);
        // Set before the listener is added, so no onPageSelected fires for it; initData has
        // already drawn this route.
        vp_bus.setCurrentItem(position);
        vp_bus.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Redraws the map for the page just selected so map and page stay matched.
                startRouteLine(position);
                BusRouteDetaiFragment busRouteDetailFragment = busRouteDetailFragments.get(position);
                busRouteDetailFragment.setInditator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void startRouteLine(int position) {
        // clear removes every overlay, the previous route included, before the shared overlay is
        // filled again.
        baiduMap.clear();
        if (overLay == null) {
            overLay = new TransitRouteOverlay(baiduMap);
        }
        overLay.setData(transitRouteLines.get(position));
        overLay.addToMap();
    }


    @Override
    protected void onResume() {
        mapview_bus.onResume();
        // Orientation readings arrive at UI rate from here on; onStop unregisters them.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapview_bus.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Nulling mapview_bus after release makes a late onResult skip its work through its null
        // check.
        locationUtil.stopLocaiton();
        baiduMap.setMyLocationEnabled(false);
        mapview_bus.onDestroy();
        mapview_bus = null;
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // With lastX at 10.0, a reading of 10.8 changes nothing and 11.5 sets 11; since lastX
        // takes every reading, each step is measured against the reading just before it.
        double x = event.values[SensorManager.DATA_X];
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
        }
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onResult(BDLocation location) {
        // The dialog closes even when the location is null.
        DialogUtils.dismiss();
        if (location != null && mapview_bus != null) {
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())//精度
                    .direction(mCurrentDirection)//朝向
                    .latitude(location.getLatitude())//纬度
                    .longitude(location.getLongitude())//经度
                    .build();
            // The heading is the latest sensor value at the moment of the fix.
            baiduMap.setMyLocationData(locData);
            if (builder == null) {
                builder = new MapStatus.Builder();
            }
            LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());//经纬度
            builder.target(latlng).zoom(17.0f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            // One fix per request: locating stops here and only a new grant, e.g. from the locate
            // button, starts it again.
            locationUtil.stopLocaiton();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //定位
            case R.id.iv_bus_location:
                // Asks for permission again rather than locating directly; the grant path restarts
                // LocationUtil.
                PermissionUtils.requestPermission(this, PermissionUtils.CODE_ACCESS_FINE_LOCATION, permissionGrant);
                break;
            //返回
            case R.id.iv_bus_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onScrollProgressChanged(float currentProgress) {
        // The progress is truncated: 0.7 gives 0 and arrow_return_botton, 1.4 gives 1 and
        // arrow_center, 2 or more gives arrow_return_top.
        switch ((int) currentProgress) {
            case 0:
                iv_bus_state.setImageResource(R.drawable.arrow_return_botton);
                break;
            case 1:
                iv_bus_state.setImageResource(R.drawable.arrow_center);
                break;
            default:
                iv_bus_state.setImageResource(R.drawable.arrow_return_top);
                break;
        }
    }

    @Override
    public void onScrollFinished(ScrollLayout.Status currentStatus) {

    }

    @Override
    public void onChildScroll(int top) {

    }
}
