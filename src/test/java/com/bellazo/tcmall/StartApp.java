/*
 * Starts the app from its splash screen, follows the one screen the splash asks to open, and
 * prints every visible text of that screen with its hint in brackets. After sleeping, it idles the
 * main looper so the splash's posted work can run. The next screen is then built from the class
 * name in the splash's intent and printed depth-first.
 */
package com.bellazo.tcmall;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellazo.tcmall.activity.WelComeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric hosts the app, opens the launcher's splash, lets its 2.5 s pass, opens
 * the screen the splash asks for and prints it with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        System.out.println("Started " + splash.getClass().getSimpleName());
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // If the splash asked for nothing, next is null and this line throws, which ends the test.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        System.out.println("Reached " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    /**
     * The walk is depth-first and skips TextViews that are not shown, but it still descends into
     * every ViewGroup.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println("  " + text.getText() + (text.getHint() != null ? " [" + text.getHint() + "]" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
