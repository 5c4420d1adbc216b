/*
 * Full-screen splash that opens MainActivity 2.5 seconds after creation and closes itself;
 * cancelling the timer on destroy or on any key press stops that hand-off.
 */
package com.bellazo.tcmall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.tianchaoshopping.tc.R;

import java.util.Timer;
import java.util.TimerTask;

public class WelComeActivity extends Activity {
    /**
     * One timer per splash; once cancelled it cannot schedule again.
     */
    private Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        final Intent it = new Intent(this, MainActivity.class); //你要跳转的界面
        TimerTask task = new TimerTask() {
            @Override
            public void run() {

                // Runs on the timer's own thread, not the main thread.
                startActivity(it); //执行
                finish();

            }
        };
        timer.schedule(task, 2500); //2.5秒后执行任务  如果不想执行 进行cancel就可完成
    }

    @Override
    protected void onDestroy() {
        // A splash closed before its time, e.g. on rotation, opens nothing.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, back included, closes the splash without opening MainActivity.
        timer.cancel();
        finish();
        return super.onKeyDown(keyCode, event);
    }
}
