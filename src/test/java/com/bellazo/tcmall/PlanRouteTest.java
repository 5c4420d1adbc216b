/*
 * Checks the route screen reached from the business screen: the route shown for each travel mode,
 * the list of steps and its header, the sliding panel, re-locating, and the start of driving and
 * cycling navigation. openRoute runs the whole chain with permissions, mounted storage and the
 * user's fix, then taps plan route and opens the intent that tap produces. Tab positions, as these
 * tests use them, are 0 driving, 1 transit, 2 walking and 3 cycling. After each test the route
 * controller is torn down, so location and navigation work does not carry into the next test.
 */
package com.bellazo.tcmall;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.bellazo.tcmall.activity.BikeGuideActivity;
import com.bellazo.tcmall.activity.BusinessGuideActivity;
import com.bellazo.tcmall.activity.BusinessLocationActivity;
import com.bellazo.tcmall.activity.PlanRouteActivity;
import com.tianchaoshopping.tc.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.bellazo.tcmall.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The route screen: modes, steps, panel, locating and navigation. */
@RunWith(RobolectricTestRunner.class)
public class PlanRouteTest {
    /**
     * Set by tests that open the route screen so that close() can tear it down; it stays null in
     * tests that never open one.
     */
    private ActivityController<PlanRouteActivity> route;

    /** What the business's screen opens to plan a route from the user's fix. */
    static Intent planFrom(Intent business) {
        // Storage must be mounted before the route screen opens, because opening it creates the
        // navigation folder on external storage.
        grant();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        locateAt(USER_LAT, USER_LNG);
        BusinessLocationActivity shop = open(BusinessLocationActivity.class, business).get();
        tap(shop, R.id.bt_planroute);
        // Returns the route intent the business screen started; this is null if the tap opened
        // nothing.
        return next();
    }

    static ActivityController<PlanRouteActivity> openRoute(Intent business) {
        return open(PlanRouteActivity.class, planFrom(business));
    }

    private PlanRouteActivity openRoute() {
        route = openRoute(shop());
        return route.get();
    }

    @After
    public void close() {
        // The null check lets tests that never opened a route screen pass through.
        if (route != null) {
            route.pause().stop().destroy();
        }
    }

    /**
     * Clicks the tab at the given child index and idles 500 ms, so that planning posted by the tab
     * has finished.
     */
    static void tab(PlanRouteActivity activity, int position) {
        ((ViewGroup) activity.findViewById(R.id.tab_plan_route)).getChildAt(position).performClick();
        idle(500);
    }

    /**
     * The offset is 1 because child 0 of the list is the header holding the route info and the nav
     * button. getChildAt only sees rows that have been laid out.
     */
    private static View row(PlanRouteActivity activity, int position) {
        return ((ListView) activity.findViewById(R.id.lv_plan_route)).getChildAt(position + 1);
    }

    private static BaiduMap map(PlanRouteActivity activity) {
        return ((TextureMapView) activity.findViewById(R.id.mapview_route)).getMap();
    }

    @Test
    public void opensOnTheDrivingRoute() {
        PlanRouteActivity activity = openRoute();
        assertEquals("14分钟  8.4公里", text(activity.findViewById(R.id.lv_plan_route), R.id.tv_route_info));
        // A ListView with a header reports the header in its adapter count, so 4 means one header
        // and three steps.
        assertEquals(4, ((ListView) activity.findViewById(R.id.lv_plan_route)).getAdapter().getCount());
        View first = row(activity, 0), second = row(activity, 1), last = row(activity, 2);
        assertEquals("从起点向南行驶2168米", text(first, R.id.tv_route_content));
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_route_start).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.ll_route_end).getVisibility());
        // Each row's icon is the next step's turn.
        assertEquals(R.drawable.turn_left, image(first, R.id.iv_direction));
        assertTrue(text(second, R.id.tv_route_content).startsWith("左转"));
        assertEquals(R.drawable.straight, image(second, R.id.iv_direction));
        assertEquals(View.GONE, second.findViewById(R.id.ll_route_start).getVisibility());
        // The last row is the arrival step. It shows the end block with the business name, and it
        // hides the direction icon and the start divider.
        assertEquals("到达终点", text(last, R.id.tv_route_content));
        assertEquals(View.VISIBLE, last.findViewById(R.id.ll_route_end).getVisibility());
        assertEquals("终点(好味餐厅)", text(last, R.id.tv_business_name));
        assertEquals(View.GONE, last.findViewById(R.id.iv_direction).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.view_divide_start).getVisibility());
        BaiduMap map = map(activity);
        PolylineOptions line = (PolylineOptions) map.getOverlays().get(0);
        // The route line is the first overlay and ends at the shop.
        assertEquals(SHOP_LNG, line.getPoints().get(line.getPoints().size() - 1).longitude, 0);
        // The route map centres on the user at zoom 17, unlike the business screen, which centres
        // on the shop at zoom 18.
        assertEquals(USER_LAT, map.getMapStatus().target.latitude, 0);
        assertEquals(17f, map.getMapStatus().zoom, 0);
    }

    @Test
    public void tabsPlanEachMode() {
        PlanRouteActivity activity = openRoute();
        View head = activity.findViewById(R.id.lv_plan_route);
        tab(activity, 2);
        assertEquals("1小时  8.4公里", text(head, R.id.tv_route_info));
        // Walking hides the nav button, while cycling shows it again; driving shows it from the
        // start.
        assertEquals(View.GONE, head.findViewById(R.id.bt_nav).getVisibility());
        tab(activity, 3);
        assertEquals("34分钟  8.4公里", text(head, R.id.tv_route_info));
        assertEquals(View.VISIBLE, head.findViewById(R.id.bt_nav).getVisibility());
        tab(activity, 1);
        // Only the transit tab shows the bus container. Returning to driving hides it and brings
        // back the driving summary.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_bus_container).getVisibility());
        tab(activity, 0);
        assertEquals(View.GONE, activity.findViewById(R.id.fl_bus_container).getVisibility());
        assertEquals("14分钟  8.4公里", text(head, R.id.tv_route_info));
    }

    @Test
    public void tabWithoutNetworkGoesBackAndHints() {
        PlanRouteActivity activity = openRoute();
        tab(activity, 2);
        // The network is dropped after walking has been planned, so cycling is the request that
        // fails.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tab(activity, 3);
        assertEquals(activity.getString(R.string.network_hint), ShadowToast.getTextOfLatestToast());
        TextView walking = (TextView) ((ViewGroup) activity.findViewById(R.id.tab_plan_route)).getChildAt(2);
        TextView cycling = (TextView) ((ViewGroup) activity.findViewById(R.id.tab_plan_route)).getChildAt(3);
        // The two tab colours still differ, which means walking stays selected and its summary
        // stays in the header.
        assertNotEquals(walking.getCurrentTextColor(), cycling.getCurrentTextColor());
        assertEquals("1小时  8.4公里", text(activity.findViewById(R.id.lv_plan_route), R.id.tv_route_info));
    }

    @Test
    public void transitWithNoLineSaysNothingFound() {
        // This business is entered through the main screen at the user's latitude, with longitude
        // 118.95, and transit planning to it finds no line.
        route = openRoute(typeBusiness("西郊小店", "西郊", "" + USER_LAT, "118.95"));
        tab(route.get(), 1);
        assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void busTabBeforeAnyFixClosesTheDialog() {
        // The route intent is built while a fix exists. loseFix then clears it, so the route
        // screen opens with no fix and the bus tab must dismiss its progress dialog.
        Intent plan = planFrom(shop());
        loseFix();
        route = open(PlanRouteActivity.class, plan);
        tab(route.get(), 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void panelSlidesHidesTheHeaderAndSettles() {
        PlanRouteActivity activity = openRoute();
        View panel = activity.findViewById(R.id.sl_plan_route), head = activity.findViewById(R.id.ll_route_head);
        // The drag coordinates are taken from the panel's laid-out height, so the first drag
        // starts 10 px above its bottom edge.
        int height = panel.getHeight();
        assertEquals(R.drawable.arrow_bottom, image(activity.findViewById(R.id.lv_plan_route), R.id.iv_state));
        // Pulling up by 30 px from near the bottom slides the header above the top edge, which
        // gives it a negative y.
        drag(panel, height - 10, height - 40, 40);
        assertTrue(head.getY() < 0);
        // Dragging down from near the top settles the panel: the header returns to y 0 and the
        // state arrow flips from arrow_bottom to arrow_top.
        drag(panel, 50, 80, 120);
        assertEquals(0, head.getY(), 0);
        assertEquals(R.drawable.arrow_top, image(activity.findViewById(R.id.lv_plan_route), R.id.iv_state));
    }

    @Test
    public void locateButtonShowsTheUser() {
        PlanRouteActivity activity = openRoute();
        // The new fix is set after opening, so the button has to start the location client again
        // to pick it up.
        locateAt(25.4600, 119.0100);
        tap(activity, R.id.iv_route_location);
        assertEquals(25.4600, map(activity).getLocationData().latitude, 0);
    }

    @Test
    public void drivingNavigationSpeaksAndOpensTheGuide() {
        PlanRouteActivity activity = openRoute();
        // Opening the route screen alone creates the tcsc_nav folder on mounted storage and starts
        // the navigation manager, before any tap.
        assertTrue(new java.io.File(Environment.getExternalStorageDirectory(), "tcsc_nav").isDirectory());
        assertTrue(AppTest.logged("BaiduNaviManager", "initSuccess"));
        tap(activity, R.id.bt_nav);
        Intent intent = next();
        assertEquals(BusinessGuideActivity.class.getName(), intent.getComponent().getClassName());
        // The navigation start node carries the user's fix.
        assertEquals(USER_LAT, ((BNRoutePlanNode) intent.getSerializableExtra("routePlanNode")).getLatitude(), 0);
        assertTrue(AppTest.logged("SpeechSynthesizer", "speak: 开始导航"));
        View guide = open(BusinessGuideActivity.class, intent).get().findViewById(android.R.id.content);
        // The guide screen's content begins with a text stating that navigation is under way.
        assertTrue(((TextView) ((ViewGroup) guide).getChildAt(0)).getText().toString().startsWith("导航中"));
    }

    @Test
    public void cyclingNavigationOpensTheBikeGuide() {
        PlanRouteActivity activity = openRoute();
        // The cycling tab is needed first, because the nav button opens the bike guide only in
        // that mode.
        tab(activity, 3);
        tap(activity, R.id.bt_nav);
        Intent intent = next();
        assertEquals(BikeGuideActivity.class.getName(), intent.getComponent().getClassName());
        View guide = open(BikeGuideActivity.class, intent).get().findViewById(android.R.id.content);
        // The stub's guide text starts this way only once a route was planned, so this also proves
        // planning succeeded before the guide opened.
        assertTrue(((TextView) ((ViewGroup) guide).getChildAt(0)).getText().toString().startsWith("骑行导航：全程约"));
    }
}
