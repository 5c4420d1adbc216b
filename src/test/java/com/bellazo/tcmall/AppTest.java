/*
 * Robolectric tests for the splash timer and its back-key cancel, the main screen's hand-off and
 * its refusal of bad input, start-up logging, the WeChat refresh broadcast, and the two loading
 * dialog modes. They drive screens through the shared Screens helpers and check the results
 * through started intents, toasts and log entries.
 */
package com.bellazo.tcmall;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.bellazo.tcmall.activity.BusinessLocationActivity;
import com.bellazo.tcmall.activity.MainActivity;
import com.bellazo.tcmall.activity.WelComeActivity;
import com.bellazo.tcmall.dialog.LoadingDialog;
import com.tianchaoshopping.tc.R;
import com.zhy.autolayout.utils.AutoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.bellazo.tcmall.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The splash, the main screen, the app's start, WeChat registration and the loading dialog. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void splashOpensMainScreenAfterItsTime() throws Exception {
        Activity splash = open(WelComeActivity.class, null).get();
        // A null here shows that nothing is started before the splash delay passes.
        assertNull(next());
        // The test sleeps in real time and then idle(0) runs whatever is due, so the splash's
        // delay must have passed within these three seconds.
        Thread.sleep(3000);
        idle(0);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void keyOnSplashClosesItAndMainScreenNeverOpens() throws Exception {
        Activity splash = open(WelComeActivity.class, null).get();
        // The back key finishes the splash at once, and the later idle shows that its pending
        // start was dropped as well.
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(splash.isFinishing());
        Thread.sleep(3000);
        idle(0);
        assertNull(next());
    }

    @Test
    public void mainScreenHandsTheBusinessOn() {
        Intent intent = shop();
        assertEquals(BusinessLocationActivity.class.getName(), intent.getComponent().getClassName());
        LatLng latLng = intent.getParcelableExtra("latlng");
        // A delta of 0 means the coordinates must come through the parcel exactly.
        assertEquals(SHOP_LAT, latLng.latitude, 0);
        assertEquals(SHOP_LNG, latLng.longitude, 0);
        assertEquals("好味餐厅", intent.getStringExtra("business_name"));
        assertEquals("万达广场一层", intent.getStringExtra("business_address"));
    }

    @Test
    public void mainScreenOpensNothingForAnEmptyOrUnreadableField() {
        // An empty name with valid coordinates gets the toast, and the null shows that no activity
        // started.
        assertNull(typeBusiness("", "万达广场一层", "25.45", "119.04"));
        assertEquals("请填写商家名称、地址和经纬度", ShadowToast.getTextOfLatestToast());
        // Reset so the second check can't pass on the first toast.
        ShadowToast.reset();
        // A non-numeric latitude throws while it is parsed and reaches the same toast.
        assertNull(typeBusiness("好味餐厅", "万达广场一层", "北纬25度", "119.04"));
        assertEquals("请填写商家名称、地址和经纬度", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applicationStartsLayoutMapAndSpeech() {
        int screenWidth = app().getResources().getDisplayMetrics().widthPixels;
        // Width 750 maps to the full screen width, so sizes scale from a 750-wide design; 375
        // gives half, within one pixel for rounding.
        assertEquals(screenWidth, AutoUtils.getPercentWidthSize(750));
        assertEquals(screenWidth / 2, AutoUtils.getPercentWidthSize(375), 1);
        // Start-up is checked through log lines: map SDK initialization, a "failed" line under tag
        // "Tag", and speech initialization in MIX mode.
        assertTrue(logged("SDKInitializer", "initialize"));
        assertTrue(logged("Tag", "failed"));
        assertTrue(logged("SpeechSynthesizer", "initTts MIX"));
    }

    @Test
    public void weChatBroadcastRegistersTheApp() {
        app().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // The broadcast is delivered on the main looper, so idle(0) must run before the
        // registration log can appear.
        idle(0);
        assertTrue(logged("WXAPIFactory", "YOUR_WECHAT_APP_ID"));
    }

    @Test
    public void loadingDialogShowsProgressBarOrGif() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Mode 0 shows the progress bar and hides the GIF view; mode 1 does the reverse and shows
        // the default message.
        LoadingDialog bar = new LoadingDialog(activity, 0);
        assertEquals(View.VISIBLE, bar.findViewById(R.id.dialog_pb).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.dialog_gv).getVisibility());
        // Only the bar dialog's cancelability is checked.
        assertFalse(shadowOf(bar).isCancelable());
        LoadingDialog gif = new LoadingDialog(activity, 1);
        assertEquals(View.GONE, gif.findViewById(R.id.dialog_pb).getVisibility());
        assertEquals(View.VISIBLE, gif.findViewById(R.id.dialog_gv).getVisibility());
        assertEquals("卖力加载中", text(gif.findViewById(android.R.id.content), R.id.id_tv_loadingmsg));
        gif.setText("正在规划");
        assertEquals("正在规划", text(gif.findViewById(android.R.id.content), R.id.id_tv_loadingmsg));
    }

    /**
     * Returns true if any log line under the tag contains the words; a tag with no logs gives
     * false.
     */
    static boolean logged(String tag, String words) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(words)) {
                return true;
            }
        }
        return false;
    }
}
