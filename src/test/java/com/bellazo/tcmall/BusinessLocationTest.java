/*
 * Drives the business screen, which is opened through the main screen with the shop's details, and
 * checks four things: the name and address, the marker and centring of the map, the user's
 * location display, and the intent that hands off to route planning. Each test sets up the device
 * first, using grant for permissions and locateAt for a fix, and only then opens the screen. The
 * Screens helpers idle the main looper after every open and tap, so posted work such as location
 * callbacks has run before any assertion.
 */
package com.bellazo.tcmall;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bellazo.tcmall.activity.BusinessLocationActivity;
import com.bellazo.tcmall.activity.PlanRouteActivity;
import com.bellazo.tcmall.util.PermissionUtils;
import com.tianchaoshopping.tc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.bellazo.tcmall.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The business on the map, and planning a route from there. */
@RunWith(RobolectricTestRunner.class)
public class BusinessLocationTest {

    /**
     * Opening goes through typeBusiness on the main screen, so the intent carries exactly what a
     * user would type, and the controller has already idled 500 ms.
     */
    private BusinessLocationActivity openShop() {
        return open(BusinessLocationActivity.class, shop()).get();
    }

    /**
     * The map is read from the mapview layout's TextureMapView, so other map views in the screen
     * are ignored.
     */
    private static BaiduMap map(BusinessLocationActivity activity) {
        return ((TextureMapView) activity.findViewById(R.id.mapview)).getMap();
    }

    @Test
    public void showsTheBusinessAndLocatesTheUser() {
        grant();
        // The fix must exist before opening, because the location client reads the last known
        // location once on each start rather than listening for later changes.
        locateAt(USER_LAT, USER_LNG);
        BusinessLocationActivity activity = openShop();
        assertEquals("好味餐厅", text(activity.getWindow().getDecorView(), R.id.tv_business_name));
        assertEquals("万达广场一层", text(activity.getWindow().getDecorView(), R.id.tv_business_address));
        BaiduMap map = map(activity);
        // The shop's marker is expected to be the first overlay, ahead of anything added later.
        MarkerOptions marker = (MarkerOptions) map.getOverlays().get(0);
        assertEquals(SHOP_LAT, marker.getPosition().latitude, 0);
        assertEquals(R.drawable.position, marker.getIcon().resourceId);
        assertEquals(SHOP_LNG, map.getMapStatus().target.longitude, 0);
        // The screen centres on the shop at zoom 18, not on the user, even though a fix exists.
        assertEquals(18f, map.getMapStatus().zoom, 0);
        // The first fix is only recorded; asking again shows the user.
        assertNull(map.getLocationData());
        // A second request is what turns the recorded fix into location data on the map.
        tap(activity, R.id.iv_location);
        assertEquals(USER_LAT, map.getLocationData().latitude, 0);
        assertEquals(USER_LNG, map.getLocationData().longitude, 0);
        tap(activity, R.id.iv_business_location_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingTheBusinessRecentresOnIt() {
        BusinessLocationActivity activity = openShop();
        BaiduMap map = map(activity);
        // Moves the map off the shop and sets zoom 15, so the tap below has to move the centre
        // back while leaving the zoom alone.
        map.animateMapStatus(com.baidu.mapapi.map.MapStatusUpdateFactory.newMapStatus(
                new com.baidu.mapapi.map.MapStatus.Builder().target(new LatLng(25.40, 119.10)).zoom(15).build()));
        tap(activity, R.id.ll_business_location);
        assertEquals(SHOP_LAT, map.getMapStatus().target.latitude, 0);
        assertEquals(15f, map.getMapStatus().zoom, 0);
    }

    @Test
    public void planRouteOpensRouteScreenFromTheLastFix() {
        grant();
        locateAt(USER_LAT, USER_LNG);
        BusinessLocationActivity activity = openShop();
        tap(activity, R.id.bt_planroute);
        Intent intent = next();
        assertEquals(PlanRouteActivity.class.getName(), intent.getComponent().getClassName());
        // The start point is the user's fix from locateAt and the end point is the shop, so both
        // ends of the route come from different sources.
        assertEquals(USER_LAT, ((LatLng) intent.getParcelableExtra("start")).latitude, 0);
        assertEquals(SHOP_LNG, ((LatLng) intent.getParcelableExtra("end")).longitude, 0);
        assertEquals("好味餐厅", intent.getStringExtra("business_name"));
    }

    @Test
    public void beforeAnyFixNothingIsPlannedAndLeavingStopsLocation() {
        grant();
        // No locateAt here, so the location client finds no fix and never calls back.
        ActivityController<BusinessLocationActivity> shop = open(BusinessLocationActivity.class, shop());
        tap(shop.get(), R.id.bt_planroute);
        assertNull(next());
        // Tearing the screen down must end with a stop, which locationStopped reads as the
        // location client's latest log line.
        shop.pause().stop().destroy();
        assertTrue(locationStopped());
    }

    @Test
    public void planRouteWithoutNetworkOnlyHints() {
        BusinessLocationActivity activity = openShop();
        // The network is removed only after opening, so the screen itself loads normally and only
        // the planning step sees no network.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(activity, R.id.bt_planroute);
        assertNull(next());
        assertEquals(activity.getString(R.string.network_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedLocationPermissionOpensNothing() {
        locateAt(USER_LAT, USER_LNG);
        BusinessLocationActivity activity = openShop();
        tap(activity, R.id.bt_planroute);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());
        assertEquals(PermissionUtils.CODE_ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(PermissionUtils.CODE_ACCESS_FINE_LOCATION,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(next());
        assertEquals("未获得所需权限", ShadowToast.getTextOfLatestToast());
        // Granting after a refusal goes straight on to the route screen without a second tap,
        // using the fix that was set before opening.
        activity.onRequestPermissionsResult(PermissionUtils.CODE_ACCESS_FINE_LOCATION,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(PlanRouteActivity.class.getName(), next().getComponent().getClassName());
    }
}
