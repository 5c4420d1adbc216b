package com.bellazo.tcmall;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellazo.tcmall.activity.MainActivity;
import com.tianchaoshopping.tc.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests do as the user and the device: type, tap, drag, locate, and follow the screens
 * the app opens.
 */
class Screens {
    /** The user's fix and the business, in 莆田. */
    static final double USER_LAT = 25.4705, USER_LNG = 118.9790, SHOP_LAT = 25.4510, SHOP_LNG = 119.0410;

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void grant() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void locateAt(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(15);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** Takes the device's fix away, as before the first one arrives. */
    static void loseFix() {
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
    }

    /** Whether the location client's last word is that it stopped. */
    static boolean locationStopped() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LocationClient");
        return logs.get(logs.size() - 1).msg.equals("stop");
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle(500);
        return controller;
    }

    /** The screen the app asked to open last, or null. */
    static Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Types a business into the main screen and returns what it opens. */
    static Intent typeBusiness(String name, String address, String latitude, String longitude) {
        MainActivity main = open(MainActivity.class, null).get();
        ((EditText) main.findViewById(R.id.et_business_name)).setText(name);
        ((EditText) main.findViewById(R.id.et_business_address)).setText(address);
        ((EditText) main.findViewById(R.id.et_latitude)).setText(latitude);
        ((EditText) main.findViewById(R.id.et_longitude)).setText(longitude);
        tap(main, R.id.bt_open);
        return next();
    }

    static Intent shop() {
        return typeBusiness("好味餐厅", "万达广场一层", "" + SHOP_LAT, "" + SHOP_LNG);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(500);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static int image(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Drags vertically from the first y through the others, pausing at each, then lets go. */
    static void drag(View view, float... ys) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 100, ys[i], 0));
            idle(200);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
        idle(500);
    }
}
