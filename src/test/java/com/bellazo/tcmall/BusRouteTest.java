/*
 * Robolectric tests for the bus tab of the route screen and the bus route detail it opens. They
 * cover the plan rows, the intent a chosen plan sends, each plan page with its walk and ride steps
 * and expandable stops, and a walking-only plan. They also cover a failed line search, stopping
 * location on an early exit, redrawing the map on a swipe, and the panel arrow and locate button.
 * Each test opens the route screen through busPlans, which stores the controller for close().
 */
package com.bellazo.tcmall;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bellazo.tcmall.activity.BusPlanRouteActivity;
import com.bellazo.tcmall.activity.PlanRouteActivity;
import com.tianchaoshopping.tc.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.bellazo.tcmall.Screens.*;
import static org.junit.Assert.*;

/** The bus plans list and the bus route detail. */
@RunWith(RobolectricTestRunner.class)
public class BusRouteTest {
    /**
     * Set by busPlans, which every test here calls, so close() always has a controller to tear
     * down.
     */
    private ActivityController<PlanRouteActivity> route;

    @After
    public void close() {
        // Takes the route activity through pause, stop and destroy after each test.
        route.pause().stop().destroy();
    }

    private ListView busPlans(Intent business) {
        route = PlanRouteTest.openRoute(business);
        // Tab 1 is the bus tab, and lv_bus is its plan list.
        PlanRouteTest.tab(route.get(), 1);
        return (ListView) route.get().findViewById(R.id.lv_bus);
    }

    private ListView busPlans() {
        return busPlans(shop());
    }

    /** Taps the plan at the given row and returns what that opens. */
    private static Intent choose(ListView plans, int position) {
        // The row view, its position and an id equal to the position are passed; next() then
        // returns whatever the tap started.
        plans.performItemClick(plans.getChildAt(position), position, position);
        return next();
    }

    private static View page(BusPlanRouteActivity activity, int position) {
        // Each detail page is a fragment whose arguments hold its plan position. A fragment
        // without arguments would throw here, and no match gives null.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("position") == position) {
                return fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void listsThePlansFastestFirst() {
        ListView list = busPlans();
        // The end label shows the business name taken from the intent.
        assertEquals("好味餐厅", text(route.get().getWindow().getDecorView(), R.id.tv_bus_end));
        View fastest = list.getChildAt(0), next = list.getChildAt(1);
        // Row 0 is the fastest plan and is the only one showing the label; times under an hour
        // read in minutes, longer ones in hours.
        assertEquals("1路", text(fastest, R.id.tv_bus_num));
        assertEquals(View.VISIBLE, fastest.findViewById(R.id.tv_bus_label).getVisibility());
        assertEquals("25分钟", text(fastest, R.id.tv_bus_time));
        assertEquals("步行265米", text(fastest, R.id.tv_bus_distance));
        assertEquals("4站", text(fastest, R.id.tv_bus_station));
        assertEquals("2路", text(next, R.id.tv_bus_num));
        assertEquals(View.GONE, next.findViewById(R.id.tv_bus_label).getVisibility());
        assertEquals("1小时", text(next, R.id.tv_bus_time));
        assertEquals("步行5.7公里", text(next, R.id.tv_bus_distance));
        // The chosen plan's intent carries all the plans (4 here), the tapped position and the
        // city used for the line search.
        Intent intent = choose(list, 1);
        assertEquals(BusPlanRouteActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, ((java.util.List<?>) intent.getSerializableExtra("routeLine")).size());
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals("莆田", intent.getStringExtra("city"));
    }

    @Test
    public void detailShowsEachPlanWithItsStops() {
        ListView list = busPlans();
        BusPlanRouteActivity activity = open(BusPlanRouteActivity.class, choose(list, 0)).get();
        View page = page(activity, 0);
        assertEquals("1路", text(page, R.id.tv_route_name));
        assertEquals("25分钟", text(page, R.id.tv_route_time));
        assertEquals("4站", text(page, R.id.tv_route_station));
        assertEquals("步行265米", text(page, R.id.tv_route_distance));
        ListView steps = page.findViewById(R.id.lv_bus_detail);
        // Rows 1 and 2 hold a walk step and the first ride of plan 0.
        View walk = steps.getChildAt(1), bus = steps.getChildAt(2);
        assertTrue(text(walk, R.id.tv_walk_content).startsWith("步行"));
        assertEquals("1路", text(bus, R.id.tv_bus_station));
        assertEquals("东岩山站", text(bus, R.id.tv_bus_start));
        assertEquals("万达站", text(bus, R.id.tv_bus_end));
        assertEquals("东岩山-万达", text(bus, R.id.tv_bus_diretion));
        ViewGroup stops = bus.findViewById(R.id.ll_other_station);
        // The three intermediate stops are listed in order, start hidden, and toggle with each tap
        // on the stop count.
        assertEquals(3, stops.getChildCount());
        assertEquals("荔园", ((android.widget.TextView) stops.getChildAt(0)).getText().toString());
        assertEquals("市政府", ((android.widget.TextView) stops.getChildAt(2)).getText().toString());
        assertEquals(View.GONE, stops.getVisibility());
        bus.findViewById(R.id.tv_bus_stationNum).performClick();
        assertEquals(View.VISIBLE, stops.getVisibility());
        bus.findViewById(R.id.tv_bus_stationNum).performClick();
        assertEquals(View.GONE, stops.getVisibility());
    }

    @Test
    public void walkingOnlyPlanShowsItsWalk() {
        // A destination 0.003 degrees north of the user is close enough that the only plan is on
        // foot, so its row has no line name.
        ListView list = busPlans(typeBusiness("近处小店", "东岩山下", "" + (USER_LAT + 0.003), "" + USER_LNG));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("", text(list.getChildAt(0), R.id.tv_bus_num));
        assertEquals("步行334米", text(list.getChildAt(0), R.id.tv_bus_distance));
        View page = page(open(BusPlanRouteActivity.class, choose(list, 0)).get(), 0);
        assertEquals("", text(page, R.id.tv_route_name));
        assertEquals("步行334米", text(((ListView) page.findViewById(R.id.lv_bus_detail)).getChildAt(1), R.id.tv_walk_content));
    }

    @Test
    public void failedLineSearchLeavesTheRideWithoutStops() {
        Intent plan = choose(busPlans(), 0);
        plan.putExtra("city", "福州");
        // Switching the city makes the stop search fail; the ride still shows its line but has no
        // stops.
        View bus = ((ListView) page(open(BusPlanRouteActivity.class, plan).get(), 0).findViewById(R.id.lv_bus_detail)).getChildAt(2);
        assertEquals("1路", text(bus, R.id.tv_bus_station));
        assertEquals(0, ((ViewGroup) bus.findViewById(R.id.ll_other_station)).getChildCount());
    }

    @Test
    public void leavingTheDetailBeforeAFixStopsLocation() {
        Intent plan = choose(busPlans(), 0);
        // After loseFix(), the detail is torn down before any fix arrives, and locationStopped()
        // checks that its location client was stopped.
        loseFix();
        open(BusPlanRouteActivity.class, plan).pause().stop().destroy();
        assertTrue(locationStopped());
    }

    @Test
    public void swipeRedrawsTheMapAndMovesTheDots() {
        ListView list = busPlans();
        BusPlanRouteActivity activity = open(BusPlanRouteActivity.class, choose(list, 0)).get();
        com.baidu.mapapi.map.BaiduMap map = ((com.baidu.mapapi.map.TextureMapView) activity.findViewById(R.id.mapview_bus)).getMap();
        Object first = map.getOverlays().get(0);
        ((ViewPager) activity.findViewById(R.id.vp_bus)).setCurrentItem(1);
        // idle(500) lets the page change settle; the map then holds a single overlay, a new one
        // for plan 1.
        idle(500);
        assertEquals(1, map.getOverlays().size());
        assertNotEquals(first.toString(), map.getOverlays().get(0).toString());
        ViewGroup dots = page(activity, 1).findViewById(R.id.ll_route_indicator);
        // The second dot takes this shape resource, marking page 1 as the current page.
        assertEquals(R.drawable.activity_business_location_button_shape,
                org.robolectric.Shadows.shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
    }

    @Test
    public void panelArrowFollowsTheDragAndLocateShowsTheUser() {
        ListView list = busPlans();
        BusPlanRouteActivity activity = open(BusPlanRouteActivity.class, choose(list, 0)).get();
        View panel = activity.findViewById(R.id.sl_bus);
        assertEquals(R.drawable.arrow_return_top, image(activity.getWindow().getDecorView(), R.id.iv_bus_state));
        int height = panel.getHeight();
        // Drags from near the bottom to just below the middle, which turns the arrow from
        // arrow_return_top into arrow_center.
        drag(panel, height - 10, height - 40, height / 2 + 20);
        assertEquals(R.drawable.arrow_center, image(activity.getWindow().getDecorView(), R.id.iv_bus_state));
        // After a fix at 25.46, 119.01, tapping locate puts that latitude into the map's location
        // data.
        locateAt(25.4600, 119.0100);
        tap(activity, R.id.iv_bus_location);
        assertEquals(25.4600, ((com.baidu.mapapi.map.TextureMapView) activity.findViewById(R.id.mapview_bus))
                .getMap().getLocationData().latitude, 0);
    }
}
