/*
 * Shows a Baidu map and plans a route between the start and end LatLng taken from the launching
 * intent, by driving, transit, walking or cycling. Choosing a tab calls startPlanRoute, which
 * shows a progress dialog, clears the map and the step rows, and sends one search; the answer
 * comes back through the onGet*RouteResult callbacks. The driving, walking and cycling callbacks
 * draw the fastest route, fill the step list and move the camera, while transit results go to
 * BusPlanRouteFragment. Location fixes from LocationUtil supply the city that transit search needs
 * and draw the user's position, with its heading taken from the orientation sensor. The navigation
 * button starts Baidu turn-by-turn guidance for driving or cycling, after the needed permissions
 * and engine setup.
 */
package com.bellazo.tcmall.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Service;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.bikenavi.BikeNavigateHelper;
import com.baidu.mapapi.bikenavi.adapter.IBEngineInitListener;
import com.baidu.mapapi.bikenavi.adapter.IBRoutePlanListener;
import com.baidu.mapapi.bikenavi.model.BikeRoutePlanError;
import com.baidu.mapapi.bikenavi.params.BikeNaviLauchParam;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.BikingRouteOverlay;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.navisdk.adapter.BNOuterTTSPlayerCallback;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.baidu.navisdk.adapter.PackageUtil;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.bellazo.tcmall.adapter.PlanRouteAdapter;
import com.bellazo.tcmall.app.TCApplication;
import com.bellazo.tcmall.fragment.BusPlanRouteFragment;
import com.bellazo.tcmall.util.DensityUtils;
import com.bellazo.tcmall.util.DialogUtils;
import com.bellazo.tcmall.util.LocationUtil;
import com.bellazo.tcmall.util.NetUtil;
import com.bellazo.tcmall.util.PermissionUtils;
import com.bellazo.tcmall.view.ContentListView;
import com.bellazo.tcmall.view.ScrollLayout;
import com.tianchaoshopping.tc.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 路线规划
 */
public class PlanRouteActivity extends BaseActivity implements
        ScrollLayout.OnScrollChangedListener, OnGetRoutePlanResultListener,
        SensorEventListener, LocationUtil.OnLocationResult,
        View.OnClickListener {
    /**
     * Set to null in onDestroy; onResult checks for that and ignores any fix that arrives
     * afterwards.
     */
    private TextureMapView mapView_route;
    private BaiduMap baiduMap;
    //图层
    private ScrollLayout sl_plan_route;
    private CommonTabLayout tab_plan_route;
    private ContentListView lv_plan_route;
    private PlanRouteAdapter adapter;
    private ImageView iv_state;
    /**
     * One builder is shared by every camera move, in the route callbacks and in onResult.
     * Whichever of these runs first creates it, and each use resets target and zoom before
     * building.
     */
    private MapStatus.Builder builder;
    private LocationUtil locationUtil;

    //定位当前位置
    private MyLocationData locData;
    //传感器管理对象
    private SensorManager sensorManager;
    //上一次的方向传感器数值
    private Double lastX = 0.0;
    //当前位置的方向
    private int mCurrentDirection = 0;
    //导航方式标题
    private String[] titles;
    //路线规划
    private RoutePlanSearch search;
    /**
     * Duration of the chosen route line, as returned by getDuration, and used only to build the
     * time label. Values above 3600 are shown in whole hours, anything else in whole minutes.
     */
    private int duration;
    /**
     * Route length in kilometres: getDistance() divided by 1000.0, then passed through
     * DensityUtils.getFormatNum. For example, 2345 becomes the formatted value of 2.345.
     */
    private double distance;
    private TextView tv_route_info;
    /**
     * Rows for PlanRouteAdapter, one LinkedHashMap per route step, with keys "content" and
     * "direction". startPlanRoute clears it before each search, and the driving, walking and
     * cycling callbacks refill it.
     */
    private List<Map<String, Object>> stepInfoList = new ArrayList<>();
    private ImageView iv_route_location, iv_plan_route;
    /**
     * True while ll_route_head is slid up out of view, so each scroll progress tick does not
     * restart the same animation.
     */
    private boolean isHide;
    /**
     * Filled by initDirs. A null value makes initDirs return false, and then no navigation engine
     * setup is requested.
     */
    private String mSDCardPath = null;
    /**
     * Sub-folder created under the SD card directory and passed to BaiduNaviManager.init as the
     * app folder name.
     */
    private static final String APP_FOLDER_NAME = "tcsc_nav";
    private LatLng startLatlng, endLatlng;
    private Button bt_nav;
    private BikeNavigateHelper naviHelper;
    /**
     * Built on each cycling navigation click and read later, inside the engine init callback, when
     * the route is planned.
     */
    private BikeNaviLauchParam param;
    private String business_name;
    /**
     * lastPosition is the tab whose search result arrived last; it is set even when that search
     * failed. The tab listener snaps back to it when the network is down. currrentPostion is the
     * tab the user last switched to successfully, and it decides what bt_nav does.
     */
    private int lastPosition, currrentPostion;
    /**
     * Made visible only by the transit tab; the other tabs hide it again.
     */
    private FrameLayout fl_bus_container;
    /**
     * Stays null until the transit tab is first chosen. It is created and added only once, and
     * shown again on later visits.
     */
    private BusPlanRouteFragment busPlanRouteFragment;
    //是否初始化成功
    private boolean hasInitSuccess = false;
    /**
     * Transit lines for the current result, with the fastest lines moved to the front. The same
     * list is handed to the fragment along with busInfoList.
     */
    private List<TransitRouteLine> transiRouteList = new ArrayList<>();
    private int stationNum;//经过站数
    private int walk_distance;//步行距离
    /**
     * Reused for every transit line and emptied at the start of each. It collects each vehicle
     * title followed by ">".
     */
    private StringBuffer buffer = new StringBuffer();
    /**
     * One summary map per transit line, with keys stationNum, station, distance and duration, kept
     * in the same order as transiRouteList.
     */
    private List<Map<String, Object>> busInfoList = new ArrayList<>();
    private LinearLayout ll_route_head;
    /**
     * Updated from every location fix. While it is still empty, startPlanRoute(1) sends no transit
     * search.
     */
    private String city;

    @Override
    protected int getLayout() {
        return R.layout.activity_plan_route;
    }

    /**
     * Binds the views and sets up the sliding panel. Its minimum offset is 0, and both its maximum
     * and exit offsets are the 156-unit design height scaled by AutoUtils. setToExit makes the
     * panel start in its exit state. The list header is set up before the map.
     */
    @Override
    protected void initView() {
        iv_plan_route = findViewById(R.id.iv_plan_route);
        iv_route_location = findViewById(R.id.iv_route_location);
        tab_plan_route = findViewById(R.id.tab_plan_route);
        mapView_route = findViewById(R.id.mapview_route);
        lv_plan_route = findViewById(R.id.lv_plan_route);
        ll_route_head = findViewById(R.id.ll_route_head);
        sl_plan_route = findViewById(R.id.sl_plan_route);
        fl_bus_container = findViewById(R.id.fl_bus_container);
        sl_plan_route.setMinOffset(0);
        sl_plan_route.setMaxOffset(AutoUtils.getPercentHeightSize(156));
        sl_plan_route.setExitOffset(AutoUtils.getPercentHeightSize(156));
        sl_plan_route.setIsSupportExit(true);
        sl_plan_route.setAllowHorizontalScroll(true);
        sl_plan_route.setOnScrollChangedListener(this);
        sl_plan_route.setToExit();
        initListView();
        initMapView();
    }

    /**
     * 初始化地图
     */
    private void initMapView() {
        locationUtil = new LocationUtil(this);
        locationUtil.startLocation();
        baiduMap = mapView_route.getMap();
        // 初始化路径查询
        search = RoutePlanSearch.newInstance();
        //调整缩放控件位置
        mapView_route.getChildAt(2).setPadding(0, 0,
                AutoUtils.getPercentWidthSize(10), AutoUtils.getPercentHeightSize(260));
        //调整logo位置
        mapView_route.getChildAt(1).setPadding(0, 0, 0, AutoUtils.getPercentHeightSize(200));
        //调整指南针位置
        Point pt = new Point();
        // Compass position in design units, scaled by AutoUtils to the screen: 50 across and 180
        // down.
        pt.x = AutoUtils.getPercentWidthSize(50);
        pt.y = AutoUtils.getPercentHeightSize(180);
        baiduMap.setCompassPosition(pt);
        baiduMap.setMyLocationEnabled(true);
        //设置定位模式
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null));
        //隐藏logo
        if (mapView_route.getChildAt(1) != null && mapView_route.getChildAt(1) instanceof ImageView) {
            mapView_route.getChildAt(1).setVisibility(View.GONE);
        }
        //定位传感器
        sensorManager = (SensorManager) getSystemService(Service.SENSOR_SERVICE);
        //设置路线规划结果监听
        search.setOnGetRoutePlanResultListener(this);

    }

    /**
     * The header holds the state arrow, the time and distance summary and the navigation button.
     * It is added before setAdapter, which older ListView versions require. The false argument
     * makes the header row not selectable.
     */
    private void initListView() {
        View headView = getLayoutInflater().inflate(R.layout.layout_plan_route_listview_head, null);
        lv_plan_route.addHeaderView(headView, null, false);
        iv_state = headView.findViewById(R.id.iv_state);
        tv_route_info = headView.findViewById(R.id.tv_route_info);
        bt_nav = headView.findViewById(R.id.bt_nav);
        bt_nav.setOnClickListener(this);
        adapter = new PlanRouteAdapter(this);
        lv_plan_route.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        // The location and storage request is made only when an SD card directory exists. When it
        // is granted, permissionGrant initialises the driving navigation engine with that
        // directory.
        if (initDirs()) {
            PermissionUtils.requestMultiPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionGrant);
        }
        iv_route_location.setOnClickListener(this);
        iv_plan_route.setOnClickListener(this);
        // Every branch checks the network first. When the network is up, the branch records
        // currrentPostion, sets which views are visible and starts the search for that mode. When
        // it is down, the tab is set back to lastPosition and a toast is shown, so the highlighted
        // tab keeps matching the route on screen.
        tab_plan_route.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0://驾车
                        if (NetUtil.isNetworkAvailable(PlanRouteActivity.this)) {
                            currrentPostion = 0;
                            bt_nav.setVisibility(View.VISIBLE);
                            fl_bus_container.setVisibility(View.GONE);
                            startPlanRoute(0);
                        } else {
                            tab_plan_route.setCurrentTab(lastPosition);
                            Toast.makeText(PlanRouteActivity.this, getString(R.string.network_hint), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1://公交
                        if (NetUtil.isNetworkAvailable(PlanRouteActivity.this)) {
                            currrentPostion = 1;
                            fl_bus_container.setVisibility(View.VISIBLE);
                            // Transit searches are only sent from this branch, after the fragment
                            // exists. onGetTransitRouteResult relies on this, because it calls the
                            // fragment without a null check.
                            if (busPlanRouteFragment == null) {
                                busPlanRouteFragment = BusPlanRouteFragment.getInstance();
                                getSupportFragmentManager().beginTransaction().add(R.id.fl_bus_container,
                                        busPlanRouteFragment, "busPlanRoute").commit();
                            }
                            // The show transaction is committed on every visit, even right after
                            // the add, so the fragment is visible again after any earlier hide.
                            getSupportFragmentManager().beginTransaction().show(busPlanRouteFragment).commit();
                            startPlanRoute(1);
                        } else {
                            tab_plan_route.setCurrentTab(lastPosition);
                            Toast.makeText(PlanRouteActivity.this, getString(R.string.network_hint), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2://步行
                        if (NetUtil.isNetworkAvailable(PlanRouteActivity.this)) {
                            currrentPostion = 2;
                            bt_nav.setVisibility(View.GONE);
                            fl_bus_container.setVisibility(View.GONE);
                            startPlanRoute(2);
                        } else {
                            tab_plan_route.setCurrentTab(lastPosition);
                            Toast.makeText(PlanRouteActivity.this, getString(R.string.network_hint), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3://骑行
                        if (NetUtil.isNetworkAvailable(PlanRouteActivity.this)) {
                            currrentPostion = 3;
                            bt_nav.setVisibility(View.VISIBLE);
                            fl_bus_container.setVisibility(View.GONE);
                            startPlanRoute(3);
                        } else {
                            tab_plan_route.setCurrentTab(lastPosition);
                            Toast.makeText(PlanRouteActivity.this, getString(R.string.network_hint), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void initData() {
        // The tab count and the tab titles come from the nav_method array. Their order has to
        // match the switch cases 0 to 3 in the tab listener and in startPlanRoute: driving,
        // transit, walking, cycling.
        titles = getResources().getStringArray(R.array.nav_method);
        tab_plan_route.setTextsize(DensityUtils.px2sp(this, AutoUtils.getPercentWidthSize(34)));
        tab_plan_route.setIndicatorWidth(DensityUtils.px2sp(this, AutoUtils.getPercentWidthSize(100)));
        ArrayList<CustomTabEntity> entityList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // An effectively final copy of i, so each anonymous tab entry returns its own title.
            final int position = i;
            CustomTabEntity tabEntity = new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return titles[position];
                }

                @Override
                public int getTabSelectedIcon() {
                    // Both icon methods return 0 for every tab.
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            };
            entityList.add(tabEntity);
        }

        tab_plan_route.setTabData(entityList);
        Intent intent = getIntent();
        if (intent != null) {
            startLatlng = intent.getParcelableExtra("start");
            endLatlng = intent.getParcelableExtra("end");
            business_name = intent.getStringExtra("business_name");
            adapter.setBusiness_name(business_name);
            // A driving search starts right away, because driving, unlike transit, does not need
            // the city from a location fix.
            startPlanRoute(0);
        }
    }

    /**
     * Reads the azimuth from values[DATA_X] of the orientation sensor and takes it as the heading
     * only when it differs from the previous reading by more than 1 degree. lastX is updated on
     * every event. So readings of 10.0, 10.6 and 11.2 never change mCurrentDirection, because each
     * step is 0.6. The heading is read only when onResult builds a new location marker.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        double x = sensorEvent.values[SensorManager.DATA_X];
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
        }
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 开始规划路线
     */
    private void startPlanRoute(int index) {
        //开启进度条
        DialogUtils.showLocationDialog(this, this, R.layout.layout_location_progress_dialog);
        stepInfoList.clear();
        // Removes the previous route overlay and all other overlays before a new route is drawn.
        baiduMap.clear();
        PlanNode stNode = PlanNode.withLocation(startLatlng);
        PlanNode endNode = PlanNode.withLocation(endLatlng);
        switch (index) {
            case 0://驾车
                search.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(endNode));
                break;
            case 1://公交
                // Transit search needs a city, and city is only set once onResult has received a
                // fix. Before that, no search is sent and the progress dialog is closed again.
                if (!TextUtils.isEmpty(city))
                    search.transitSearch(new TransitRoutePlanOption().city(city).from(stNode).to(endNode));
                else
                    DialogUtils.dismiss();
                break;
            case 2://步行
                search.walkingSearch(new WalkingRoutePlanOption().from(stNode).to(endNode));
                break;
            case 3://骑行
                search.bikingSearch(new BikingRoutePlanOption().from(stNode).to(endNode));
                break;
            default:
                break;
        }
    }

    /**
     * While progress is below 1, the route header slides up by its own height; at 1 or more it
     * slides back to y = 0. The isHide check means each change runs only one 100 ms animation,
     * however many progress ticks arrive.
     */
    @Override
    public void onScrollProgressChanged(float currentProgress) {
        if (currentProgress < 1) {
            if (!isHide) {
                ObjectAnimator anim = ObjectAnimator.ofFloat(ll_route_head, "y", -ll_route_head.getHeight());
                anim.setDuration(100);
                anim.start();
                isHide = true;
            }
        } else {
            if (isHide) {
                ObjectAnimator anim = ObjectAnimator.ofFloat(ll_route_head, "y", 0);
                anim.setDuration(100);
                anim.start();
                isHide = false;
            }
        }
    }

    @Override
    public void onScrollFinished(ScrollLayout.Status currentStatus) {
        // The header arrow points up when the panel has finished in the OPENED state, and down in
        // any other final state.
        iv_state.setImageResource(currentStatus == ScrollLayout.Status.OPENED ? R.drawable.arrow_top : R.drawable.arrow_bottom);
    }

    @Override
    public void onChildScroll(int top) {

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        // lastPosition is set before the error check, so a failed walking search still becomes the
        // tab that an offline tab switch returns to.
        lastPosition = 2;
        DialogUtils.dismiss();
        if (walkingRouteResult == null || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(PlanRouteActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        // Walking results also clear the transit summaries.
        busInfoList.clear();
        WalkingRouteOverlay overlay = new WalkingRouteOverlay(baiduMap);
        if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            List<WalkingRouteLine.WalkingStep> stepList;
            //多条线路时取耗时最短的一条
            if (walkingRouteResult.getRouteLines().size() > 1) {
                List<Integer> timeList = new ArrayList<>();
                for (WalkingRouteLine info : walkingRouteResult.getRouteLines()) {
                    timeList.add(info.getDuration());
                }
                for (int i = 0; i < walkingRouteResult.getRouteLines().size(); i++) {
                    if (walkingRouteResult.getRouteLines().get(i).getDuration() ==
                            Collections.min(timeList)) {
                        stepList = walkingRouteResult.getRouteLines().get(i).getAllStep();
                        overlay.setData(walkingRouteResult.getRouteLines().get(i));
                        duration = walkingRouteResult.getRouteLines().get(i).getDuration();
                        distance = DensityUtils.
                                getFormatNum(walkingRouteResult.getRouteLines().get(i).getDistance() / 1000.0);
                        // Integer division truncates the time. 5400 is shown as 1 hour, 3600 is
                        // not above 3600 and so is shown as 60 minutes, and 59 is shown as 0
                        // minutes.
                        tv_route_info.setText(new StringBuilder().append(duration > 3600 ?
                                duration / 3600 + getString(R.string.hour_label) :
                                duration / 60 + getString(R.string.minute_label)).append("  ")
                                .append(distance).append(getString(R.string.kilo_label)).toString());
                        //获取导航信息
                        for (int j = 0; j < stepList.size(); j++) {
                            Map<String, Object> map = new LinkedHashMap<>();
                            map.put("content", stepList.get(j).getInstructions());
                            map.put("direction", (j + 1) < stepList.size() ? stepList.get(j + 1).getInstructions() : "");
                            stepInfoList.add(map);
                        }
                        break;
                    }
                }
            } else {
                // A single line is used as it is, with no duration comparison.
                stepList = walkingRouteResult.getRouteLines().get(0).getAllStep();
                overlay.setData(walkingRouteResult.getRouteLines().get(0));
                duration = walkingRouteResult.getRouteLines().get(0).getDuration();
                distance = DensityUtils.getFormatNum(walkingRouteResult.getRouteLines().get(0).getDistance() / 1000.0);
                tv_route_info.setText(new StringBuilder().append(duration > 3600 ?
                        duration / 3600 + getString(R.string.hour_label) :
                        duration / 60 + getString(R.string.minute_label)).append("  ")
                        .append(distance).append(getString(R.string.kilo_label)).toString());
                //获取导航信息
                for (int i = 0; i < stepList.size(); i++) {
                    Map<String, Object> map = new LinkedHashMap<>();
                    map.put("content", stepList.get(i).getInstructions());
                    map.put("direction", (i + 1) < stepList.size() ? stepList.get(i + 1).getInstructions() : "");
                    stepInfoList.add(map);
                }
            }

            adapter.setDatas(stepInfoList);
            //将规划的路线添加到地图上
            overlay.addToMap();
            //定位当前位置
            if (builder == null) {
                builder = new MapStatus.Builder();
            }
            // The camera goes to the start point at zoom 17, not to the bounds of the drawn route.
            builder.target(startLatlng).zoom(17f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
        lastPosition = 1;
        DialogUtils.dismiss();
        // The fragment gets the business name and the current city before the error check, so it
        // has them even when the search fails.
        busPlanRouteFragment.setName(business_name, city);
        if (transitRouteResult == null || transitRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(PlanRouteActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (transitRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        // Transit results draw no overlay and fill no stepInfoList; everything goes to the
        // fragment.
        List<Integer> timeList = new ArrayList<>();
        transiRouteList.clear();
        busInfoList.clear();
        for (TransitRouteLine info : transitRouteResult.getRouteLines()) {
            timeList.add(info.getDuration());
        }
        // Each line with the minimum duration is inserted at index 0, and the others are appended.
        // Durations [1800, 1200, 1500, 1200] give the order [L3, L1, L0, L2], so the last fastest
        // line comes first.
        for (int i = 0; i < transitRouteResult.getRouteLines().size(); i++) {
            if (transitRouteResult.getRouteLines().get(i).getDuration() ==
                    Collections.min(timeList)) {
                transiRouteList.add(0, transitRouteResult.getRouteLines().get(i));
            } else
                transiRouteList.add(transitRouteResult.getRouteLines().get(i));
        }
        Map<String, Object> map;
        // stationNum, walk_distance and buffer are fields reset for each line. For steps "walk
        // 300", "bus X passing 5 stations", "walk 200", the map ends up with stationNum 5, station
        // "X>" and distance "500米".
        for (TransitRouteLine routeLine : transiRouteList) {
            stationNum = 0;
            walk_distance = 0;
            buffer.delete(0, buffer.length());
            map = new LinkedHashMap<>();
            // A line with no ride or no walk keeps these empty values.
            map.put("stationNum", stationNum);
            map.put("station", buffer.toString());
            map.put("distance", walk_distance + "米");
            // Same time rule as the route label: above 3600 is shown in whole hours, otherwise in
            // whole minutes.
            map.put("duration", routeLine.getDuration() > 3600 ?
                    routeLine.getDuration() / 3600 + getString(R.string.hour_label) :
                    routeLine.getDuration() / 60 + getString(R.string.minute_label));
            for (TransitRouteLine.TransitStep step : routeLine.getAllStep()) {
                // A step with vehicle info counts as a ride; every other step counts as walking,
                // and its distance is added to the walking total.
                if (step.getVehicleInfo() != null) {
                    stationNum = stationNum + step.getVehicleInfo().getPassStationNum();
                    buffer.append(step.getVehicleInfo().getTitle() + ">");
                    map.put("stationNum", stationNum);
                    map.put("station", buffer.toString());
                } else {
                    walk_distance = walk_distance + step.getDistance();
                    // Walking distance above 1000 m is shown in kilometres, for example 1500
                    // becomes 1.5. Otherwise it is shown in metres, so exactly 1000 stays in
                    // metres.
                    map.put("distance", walk_distance > 1000 ?
                            DensityUtils.getFormatNum(walk_distance / 1000.0) + getString(R.string.kilo_label)
                            : walk_distance + "米");
                }

            }
            busInfoList.add(map);
        }
        // Both lists have the same order, so row i in busInfoList describes line i in
        // transiRouteList.
        busPlanRouteFragment.setData(busInfoList);
        busPlanRouteFragment.setTransitRouteline(transiRouteList);
        //定位当前位置
        if (builder == null) {
            builder = new MapStatus.Builder();
        }
        builder.target(startLatlng).zoom(17f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        // As with walking, this is recorded even when the search fails. The driving route shown
        // here is only for display; bt_nav later plans its own route through BaiduNaviManager.
        lastPosition = 0;
        DialogUtils.dismiss();
        if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(PlanRouteActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap);
        if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            //多条线路时取耗时最短的一条
            List<DrivingRouteLine.DrivingStep> stepList;
            // Picks the first line with the shortest duration, as the walking callback does.
            if (drivingRouteResult.getRouteLines().size() > 1) {
                List<Integer> timeList = new ArrayList<>();
                for (DrivingRouteLine info : drivingRouteResult.getRouteLines()) {
                    timeList.add(info.getDuration());
                }
                for (int i = 0; i < drivingRouteResult.getRouteLines().size(); i++) {
                    if (drivingRouteResult.getRouteLines().get(i).getDuration() ==
                            Collections.min(timeList)) {
                        stepList = drivingRouteResult.getRouteLines().get(i).getAllStep();
                        overlay.setData(drivingRouteResult.getRouteLines().get(i));
                        duration = drivingRouteResult.getRouteLines().get(i).getDuration();
                        distance = DensityUtils.
                                getFormatNum(drivingRouteResult.getRouteLines().get(i).getDistance() / 1000.0);
                        tv_route_info.setText(new StringBuilder().append(duration > 3600 ?
                                duration / 3600 + getString(R.string.hour_label) :
                                duration / 60 + getString(R.string.minute_label)).append("  ")
                                .append(distance).append(getString(R.string.kilo_label)).toString());
                        // Same pairing as for walking: each row holds a step's instruction and the
                        // next one, and the last row has an empty direction.
                        for (int j = 0; j < stepList.size(); j++) {
                            Map<String, Object> map = new LinkedHashMap<>();
                            map.put("content", stepList.get(j).getInstructions());
                            map.put("direction", (j + 1) < stepList.size() ? stepList.get(j + 1).getInstructions() : "");
                            stepInfoList.add(map);
                        }
                        break;
                    }
                }
            } else {
                stepList = drivingRouteResult.getRouteLines().get(0).getAllStep();
                overlay.setData(drivingRouteResult.getRouteLines().get(0));
                duration = drivingRouteResult.getRouteLines().get(0).getDuration();
                distance = DensityUtils.getFormatNum(drivingRouteResult.getRouteLines().get(0).getDistance() / 1000.0);
                tv_route_info.setText(new StringBuilder().append(duration > 3600 ?
                        duration / 3600 + getString(R.string.hour_label) :
                        duration / 60 + getString(R.string.minute_label)).append("  ")
                        .append(distance).append(getString(R.string.kilo_label)).toString());
                for (int i = 0; i < stepList.size(); i++) {
                    Map<String, Object> map = new LinkedHashMap<>();
                    map.put("content", stepList.get(i).getInstructions());
                    map.put("direction", (i + 1) < stepList.size() ? stepList.get(i + 1).getInstructions() : "");
                    stepInfoList.add(map);
                }
            }

            // The list is handed to the adapter only after it is fully built for the chosen line.
            adapter.setDatas(stepInfoList);
            //将规划的路线添加到地图上
            overlay.addToMap();
            //定位当前位置
            if (builder == null) {
                builder = new MapStatus.Builder();
            }
            builder.target(startLatlng).zoom(17f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
        // Cycling is tab 3, the other tab where bt_nav is visible. Its navigation is started
        // through BikeNavigateHelper in onClick.
        lastPosition = 3;
        DialogUtils.dismiss();
        if (bikingRouteResult == null || bikingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(PlanRouteActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (bikingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        BikingRouteOverlay overlay = new BikingRouteOverlay(baiduMap);
        if (bikingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            //多条线路时取耗时最短的一条
            List<BikingRouteLine.BikingStep> stepList;
            // Picks the first line with the shortest duration.
            if (bikingRouteResult.getRouteLines().size() > 1) {
                List<Integer> timeList = new ArrayList<>();
                for (BikingRouteLine info : bikingRouteResult.getRouteLines()) {
                    timeList.add(info.getDuration());
                }
                for (int i = 0; i < bikingRouteResult.getRouteLines().size(); i++) {
                    if (bikingRouteResult.getRouteLines().get(i).getDuration() ==
                            Collections.min(timeList)) {
                        stepList = bikingRouteResult.getRouteLines().get(i).getAllStep();
                        overlay.setData(bikingRouteResult.getRouteLines().get(i));
                        duration = bikingRouteResult.getRouteLines().get(i).getDuration();
                        distance = DensityUtils.
                                getFormatNum(bikingRouteResult.getRouteLines().get(i).getDistance() / 1000.0);
                        tv_route_info.setText(new StringBuilder().append(duration > 3600 ?
                                duration / 3600 + getString(R.string.hour_label) :
                                duration / 60 + getString(R.string.minute_label)).append("  ")
                                .append(distance).append(getString(R.string.kilo_label)).toString());
                        for (int j = 0; j < stepList.size(); j++) {
                            Map<String, Object> map = new LinkedHashMap<>();
                            map.put("content", stepList.get(j).getInstructions());
                            map.put("direction", (j + 1) < stepList.size() ? stepList.get(j + 1).getInstructions() : "");
                            stepInfoList.add(map);
                        }
                        break;
                    }
                }
            } else {
                stepList = bikingRouteResult.getRouteLines().get(0).getAllStep();
                overlay.setData(bikingRouteResult.getRouteLines().get(0));
                duration = bikingRouteResult.getRouteLines().get(0).getDuration();
                distance = DensityUtils.getFormatNum(bikingRouteResult.getRouteLines().get(0).getDistance() / 1000.0);
                tv_route_info.setText(new StringBuilder().append(duration > 3600 ?
                        duration / 3600 + getString(R.string.hour_label) :
                        duration / 60 + getString(R.string.minute_label)).append("  ")
                        .append(distance).append(getString(R.string.kilo_label)).toString());
                //获取导航信息
                for (int i = 0; i < stepList.size(); i++) {
                    Map<String, Object> map = new LinkedHashMap<>();
                    map.put("content", stepList.get(i).getInstructions());
                    map.put("direction", (i + 1) < stepList.size() ? stepList.get(i + 1).getInstructions() : "");
                    stepInfoList.add(map);
                }
            }

            // Draws the chosen cycling line, then centres the camera on the start point at zoom
            // 17.
            adapter.setDatas(stepInfoList);
            //将规划的路线添加到地图上
            overlay.addToMap();
            //定位当前位置
            if (builder == null) {
                builder = new MapStatus.Builder();
            }
            builder.target(startLatlng).zoom(17f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    @Override
    protected void onResume() {
        mapView_route.onResume();
        // The orientation listener is registered at UI rate here but unregistered in onStop, so it
        // keeps running while the activity is paused but still visible.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView_route.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Location and the route search stop, and location display is turned off before the map
        // view is destroyed. mapView_route is then set to null, which onResult checks for.
        locationUtil.stopLocaiton();
        search.destroy();
        baiduMap.setMyLocationEnabled(false);
        mapView_route.onDestroy();
        mapView_route = null;
        super.onDestroy();
    }

    /**
     * Stores the city for transit search and draws the position marker, using the fix radius as
     * accuracy and the last sensor heading. It centres the camera on the fix at zoom 17, then
     * stops location, so each startLocation gives one fix. Tapping iv_route_location starts
     * location again after the permission check.
     */
    @Override
    public void onResult(BDLocation location) {
        if (location == null || mapView_route == null) {
            return;
        }
        city = location.getCity();
        //获取定位信息
        locData = new MyLocationData.Builder().accuracy(location.getRadius()).
                direction(mCurrentDirection).latitude(location.getLatitude()).
                longitude(location.getLongitude()).build();
        //将定位信息添加到地图
        baiduMap.setMyLocationData(locData);
        //定位当前位置
        if (builder == null) {
            builder = new MapStatus.Builder();
        }
        builder.target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(17f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        locationUtil.stopLocaiton();
    }

    /**
     * One grant handler is shared by initEvent, onClick, onActivityResult and
     * onRequestPermissionsResult; it branches on the request code.
     */
    private PermissionUtils.PermissionGrant permissionGrant = new PermissionUtils.PermissionGrant() {
        String authinfo = null;

        @Override
        public void onPermissionGranted(int requestCode) {
            // The location code restarts location, the phone state code launches driving
            // navigation, and the code that requestMultiPermissions reports initialises the
            // navigation engine.
            switch (requestCode) {
                case PermissionUtils.CODE_ACCESS_FINE_LOCATION:
                    locationUtil.startLocation();
                    break;
                case PermissionUtils.CODE_READ_PHONE_STATE:
                    // The constructor gets longitude before latitude, and the coordinates are
                    // marked BD09LL, the same system as the map's LatLng. The start node is also
                    // handed to the plan listener so it can be passed on to the guide screen.
                    BNRoutePlanNode stNode = new BNRoutePlanNode(startLatlng.longitude, startLatlng.latitude, "", "", BNRoutePlanNode.CoordinateType.BD09LL);
                    BNRoutePlanNode endNode = new BNRoutePlanNode(endLatlng.longitude, endLatlng.latitude, "", "", BNRoutePlanNode.CoordinateType.BD09LL);
                    List<BNRoutePlanNode> list = new ArrayList<>();
                    list.add(stNode);
                    list.add(endNode);
                    BaiduNaviManager.getInstance().launchNavigator(PlanRouteActivity.this, list,
                            2, true, new BusinessRoutePlanListener(stNode));
                    break;
                case PermissionUtils.CODE_MULTI_PERMISSION:
                    // Uses the SD card path that initDirs has just set. On success it sets
                    // hasInitSuccess and applies initSetting, so later navigation clicks skip this
                    // setup. The auth callback only stores a message in authinfo. The TTS
                    // callback, handler and play-state listener are passed in here.
                    BaiduNaviManager.getInstance().init(PlanRouteActivity.this, mSDCardPath, APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
                        @Override
                        public void onAuthResult(int status, String msg) {
                            if (0 == status) {
                                authinfo = "key校验成功!";
                            } else {
                                authinfo = "key校验失败";
                            }
                        }

                        @Override
                        public void initStart() {
                        }

                        @Override
                        public void initSuccess() {
                            hasInitSuccess = true;
                            initSetting();

                        }

                        @Override
                        public void initFailed() {
                            Toast.makeText(PlanRouteActivity.this, "百度导航引擎初始化失败", Toast.LENGTH_SHORT).show();
                        }
                    }, mTTSCallback, ttsHandler, ttsPlayStateListener);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Receives TTS messages from the navigation engine, but every message falls through to default
     * and nothing is done.
     */
    private Handler ttsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };
    private BaiduNaviManager.TTSPlayStateListener ttsPlayStateListener = new BaiduNaviManager.TTSPlayStateListener() {
        @Override
        public void playStart() {
        }

        @Override
        public void playEnd() {
        }
    };
    /**
     * Speech from the navigation engine is spoken through the application's speech synthesizer.
     * playTTSText and getTTSState always return 1, and every other hook does nothing.
     */
    private BNOuterTTSPlayerCallback mTTSCallback = new BNOuterTTSPlayerCallback() {
        @Override
        public void stopTTS() {
        }

        @Override
        public void resumeTTS() {
        }

        @Override
        public void releaseTTSPlayer() {
        }

        @Override
        public int playTTSText(String speech, int bPreempt) {
            TCApplication.getApp().getSpeechSynthesizer().speak(speech);
            return 1;
        }

        @Override
        public void phoneHangUp() {
        }

        @Override
        public void phoneCalling() {
        }

        @Override
        public void pauseTTS() {
        }

        @Override
        public void initTTSPlayer() {
        }

        @Override
        public int getTTSState() {
            return 1;
        }
    };

    /**
     * The location button restarts location once its permission is granted. bt_nav acts only when
     * currrentPostion is 0 (driving) or 3 (cycling); on any other tab the click does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_route_location://实时定位
                PermissionUtils.requestPermission(this, PermissionUtils.CODE_ACCESS_FINE_LOCATION, permissionGrant);
                break;
            case R.id.iv_plan_route://返回
                onBackPressed();
                break;
            case R.id.bt_nav://开始导航
                switch (currrentPostion) {
                    case 0:
                        if (NetUtil.isNetworkAvailable(PlanRouteActivity.this)) {
                            // Once the engine is ready, only the phone-state permission is
                            // requested, and granting it launches the navigator. Otherwise this
                            // one click asks for the engine setup permissions and also for phone
                            // state, and launching happens whenever the phone-state grant is
                            // reported.
                            if (hasInitSuccess) {//有初始化成功
                                PermissionUtils.requestPermission(this, PermissionUtils.CODE_READ_PHONE_STATE, permissionGrant);
                            } else {
                                if (initDirs())
                                    PermissionUtils.requestMultiPermissions(PlanRouteActivity.this, new String[]{
                                            Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionGrant);
                                PermissionUtils.requestPermission(this, PermissionUtils.CODE_READ_PHONE_STATE, permissionGrant);
                            }
                        } else {
                            Toast.makeText(PlanRouteActivity.this, getString(R.string.network_hint), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3:
                        if (NetUtil.isNetworkAvailable(PlanRouteActivity.this)) {
                            // The cycling engine is started on every click. Once it is ready, the
                            // route is planned from param, and BikeGuideActivity opens only when
                            // planning succeeds. A planning failure is silent, and an engine
                            // failure is only logged.
                            naviHelper = BikeNavigateHelper.getInstance();
                            param = new BikeNaviLauchParam().stPt(startLatlng).endPt(endLatlng);
                            // 引擎初始化
                            naviHelper.initNaviEngine(PlanRouteActivity.this, new IBEngineInitListener() {
                                @Override
                                public void engineInitSuccess() {
                                    naviHelper.routePlanWithParams(param, new IBRoutePlanListener() {
                                        @Override
                                        public void onRoutePlanStart() {

                                        }

                                        @Override
                                        public void onRoutePlanSuccess() {
                                            Intent intent = new Intent();
                                            intent.setClass(PlanRouteActivity.this, BikeGuideActivity.class);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onRoutePlanFail(BikeRoutePlanError error) {

                                        }
                                    });

                                }

                                @Override
                                public void engineInitFail() {
                                    Log.d("Tag", "initfail");
                                }
                            });
                        } else {
                            Toast.makeText(PlanRouteActivity.this, getString(R.string.network_hint), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns false only when there is no SD card directory or when mkdir throws. On success
     * mSDCardPath keeps the path for BaiduNaviManager.init.
     */
    private boolean initDirs() {
        mSDCardPath = PackageUtil.getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Route plan listener for driving navigation. When the navigator is ready, it opens
     * BusinessGuideActivity and passes the start node as the serializable extra "routePlanNode". A
     * planning failure shows a toast.
     */
    public class BusinessRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

        private BNRoutePlanNode mBNRoutePlanNode = null;

        public BusinessRoutePlanListener(BNRoutePlanNode node) {
            mBNRoutePlanNode = node;
        }

        @Override
        public void onJumpToNavigator() {

            if (!getClass().getName().endsWith("BusinessGuideActivity")) {
                Intent intent = new Intent(PlanRouteActivity.this, BusinessGuideActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("routePlanNode", mBNRoutePlanNode);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }

        @Override
        public void onRoutePlanFailed() {
            Toast.makeText(PlanRouteActivity.this, "算路失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.requestPermissionsResult(this, requestCode,
                permissions, grantResults, permissionGrant);
    }

    /**
     * Called only from initSuccess, so these three settings are applied after the navigation
     * engine has started.
     */
    private void initSetting() {
        BNaviSettingManager.setShowTotalRoadConditionBar(1);
        BNaviSettingManager.setVoiceMode(1);
        BNaviSettingManager.setRealRoadCondition(1);
    }

    public void showToastMsg(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Tag", requestCode + "," + resultCode);
        if (resultCode == RESULT_CANCELED) {
            if (initDirs()) {
                PermissionUtils.requestMultiPermissions(this,
                        new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        permissionGrant);
            }
        }
    }

}
