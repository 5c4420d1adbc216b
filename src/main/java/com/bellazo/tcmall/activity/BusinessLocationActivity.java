/*
 * Shows a merchant's position and details from the intent as a marker on a Baidu map and leads
 * from there to route planning. Locating starts at once; the first fix only records the user's
 * coordinates, later fixes also draw the user's position with the compass heading. The plan-route
 * button, gated on network, and the locate button both go through the location permission request,
 * and the type field tells permissionGrant which one asked. Planning opens PlanRouteActivity with
 * the recorded fix as start and the merchant point as end.
 */
package com.bellazo.tcmall.activity;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bellazo.tcmall.util.DialogUtils;
import com.bellazo.tcmall.util.LocationUtil;
import com.bellazo.tcmall.util.NetUtil;
import com.bellazo.tcmall.util.PermissionUtils;
import com.tianchaoshopping.tc.R;
import com.zhy.autolayout.utils.AutoUtils;

public class BusinessLocationActivity extends BaseActivity implements View.OnClickListener, SensorEventListener, LocationUtil.OnLocationResult, BaiduMap.OnMapStatusChangeListener {
    private Button bt_planroute;
    private ImageView iv_business_location_back;
    private ImageView iv_location;
    private TextureMapView mapview;
    private TextView tv_business_name;
    private TextView tv_business_address;
    private LinearLayout ll_business_location;
    private LocationUtil locationUtil;
    private BaiduMap baiduMap;
    /**
     * Zero until the first fix; the isFirstLoc check keeps these defaults from being sent as a
     * route start.
     */
    private double mCurrentLat = 0.00;
    private double mCurrentLon = 0.00;
    private float mCurrentAccracy;
    /**
     * True until the first fix arrives; while true, planning falls back to locating and fixes are
     * not drawn.
     */
    boolean isFirstLoc = true;
    /**
     * Marker icon, created in initData and recycled in onDestroy.
     */
    private BitmapDescriptor bds;
    private LatLng business_latLng;
    private MyLocationData locData;
    /**
     * Heading in whole degrees, updated only when the sensor moves by more than one degree from
     * the previous reading.
     */
    private int mCurrentDirection = 0;
    private Double lastX = 0.0;
    private SensorManager sensorManager;
    /**
     * 判断点击地图定位还是点击规划路线 0 点击规划路线 1 点击定位
     */
    private int type;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system answer so a grant reaches permissionGrant, which then acts on type.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, permissionGrant);
    }

    @Override
    protected void initView() {
        iv_business_location_back = findViewById(R.id.iv_business_location_back);
        iv_location = findViewById(R.id.iv_location);
        mapview = findViewById(R.id.mapview);
        tv_business_name = findViewById(R.id.tv_business_name);
        tv_business_address = findViewById(R.id.tv_business_address);
        bt_planroute = findViewById(R.id.bt_planroute);
        ll_business_location = findViewById(R.id.ll_business_location);
        initMapView();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_business_location;
    }

    /**
     * 初始化百度地图
     */
    private void initMapView() {
        // This first request starts locating at once, without the permission step the buttons use;
        // onResult closes the dialog.
        DialogUtils.showLocationDialog(this, this, R.layout.layout_location_progress_dialog);
        locationUtil = new LocationUtil(this);
        locationUtil.startLocation();
        baiduMap = mapview.getMap();
        //显示缩放控件
        mapview.showZoomControls(true);
        mapview.getChildAt(2).setPadding(0, 0, AutoUtils.getPercentWidthSize(20), AutoUtils.getPercentHeightSize(280));
        mapview.getChildAt(1).setPadding(0, 0, 0, AutoUtils.getPercentHeightSize(150));
        //隐藏百度地图logo
        if (mapview.getChildAt(1) != null && mapview.getChildAt(1) instanceof ImageView) {
            mapview.getChildAt(1).setVisibility(View.GONE);
        }
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null));
        baiduMap.setOnMapStatusChangeListener(this);
    }

    @Override
    protected void initEvent() {
        bt_planroute.setOnClickListener(this);
        iv_location.setOnClickListener(this);
        iv_business_location_back.setOnClickListener(this);
        ll_business_location.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();

        if (intent != null) {
            // The marker and the centring use this point directly; the merchant tap checks it for
            // null and planning passes it as the end point.
            business_latLng = intent.getParcelableExtra("latlng");
            tv_business_name.setText(intent.getStringExtra("business_name"));
            tv_business_address.setText(intent.getStringExtra("business_address"));
            bds = BitmapDescriptorFactory.fromResource(R.drawable.position);
            // Not draggable, so the user cannot move the merchant point.
            MarkerOptions markerOptions = new MarkerOptions().position(business_latLng).icon(bds).zIndex(9).draggable(false);
            /**在地图上添加商家标注*/
            baiduMap.addOverlay(markerOptions);
            /**设置中心到指定的位置*/
            MapStatus.Builder builder = new MapStatus.Builder();
            // Centres on the merchant at zoom 18; the merchant tap later recentres with a target
            // only.
            builder.target(business_latLng).zoom(18.0f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_business_location_back:
                //点击返回页面
                onBackPressed();
                break;
            case R.id.ll_business_location:
                // Without a merchant point the tap does nothing.
                if (business_latLng != null) {
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(business_latLng);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
                break;
            case R.id.bt_planroute:
                // Set before the network check, so with no network type is still 0 but no request
                // is made and only the toast shows.
                type = 0;
                if (NetUtil.isNetworkAvailable(this)) {
                    PermissionUtils.requestPermission(this, PermissionUtils.CODE_ACCESS_FINE_LOCATION, permissionGrant);
                } else {
                    Toast.makeText(this, getString(R.string.network_hint), Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.iv_location:
                // On grant, locating restarts; once the first fix has passed, the resulting fix is
                // drawn.
                type = 1;
                PermissionUtils.requestPermission(this, PermissionUtils.CODE_ACCESS_FINE_LOCATION, permissionGrant);
                break;
        }
    }

    private PermissionUtils.PermissionGrant permissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case PermissionUtils.CODE_ACCESS_FINE_LOCATION:
                    // Planning starts from the user's fix; before the first one, location is
                    // asked for again instead.
                    if (type == 0 && !isFirstLoc) {
                        // The start is the last recorded fix, not a fresh one.
                        Intent intent = new Intent(BusinessLocationActivity.this, PlanRouteActivity.class);
                        intent.putExtra("start", new LatLng(mCurrentLat, mCurrentLon));
                        intent.putExtra("end", business_latLng);
                        intent.putExtra("business_name", tv_business_name.getText().toString());
                        startActivity(intent);

                    } else {
                        locationUtil.startLocation();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Same one-degree threshold against the previous reading as lastX records.
        double x = sensorEvent.values[SensorManager.DATA_X];
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
        }
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onResume() {
        mapview.onResume();
        // Orientation readings arrive at UI rate from here; onStop unregisters them.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapview.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Nulling mapview after release makes a late onResult skip its work through its null
        // check.
        bds.recycle();
        locationUtil.stopLocaiton();
        mapview.onDestroy();
        baiduMap.setMyLocationEnabled(false);
        mapview = null;
        super.onDestroy();
    }


    @Override
    public void onResult(BDLocation location) {
        DialogUtils.dismiss();
        if (location != null && mapview != null) {
            // Coordinates are stored on every fix, so planning always uses the latest one.
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            // The startup fix only flips isFirstLoc; a fix after tapping locate sets the location
            // data and shows the user's position.
            if (!isFirstLoc) {
                locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())//精度
                        .direction(mCurrentDirection)//朝向
                        .latitude(location.getLatitude())//纬度
                        .longitude(location.getLongitude())//经度
                        .build();
                baiduMap.setMyLocationData(locData);
            } else {
                isFirstLoc = false;
            }

            // One fix per request; a locate or plan-route tap starts another.
            locationUtil.stopLocaiton();
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {

    }
}
