/*
 * Sets up process-wide services when the application starts. onCreate stores the instance in a
 * static field, initializes screen-size scaling and the Baidu map SDK, then builds the speech
 * synthesizer. getApp returns null until onCreate has run.
 */
package com.bellazo.tcmall.app;

import android.app.Application;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.zhy.autolayout.config.AutoLayoutConifg;

public class TCApplication extends Application {

    private static TCApplication app;

    private SpeechSynthesizer speechSynthesizer;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        AutoLayoutConifg.getInstance().useDeviceSize().init(this);
        SDKInitializer.initialize(this);
        initTts();
    }

    public static TCApplication getApp() {
        return app;
    }

    private void initTts(){

        //初始化语音合成Tts
        speechSynthesizer = SpeechSynthesizer.getInstance();
        //设置Android context
        speechSynthesizer.setContext(this);
        //设置开发者申请的appId
        speechSynthesizer.setAppId("YOUR_APP_ID");
        //设置开发者申请的ak,sk,调用接口验证权限
        speechSynthesizer.setApiKey("YOUR_API_KEY", "YOUR_SECRET_KEY");
        //设置语音合成的发音人
        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        //设置合成策略
        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
        //以mix模式进行授权验证
        AuthInfo authInfo = speechSynthesizer.auth(TtsMode.MIX);
        // The authorization result is only logged; initTts runs in both cases.
        if (authInfo.isSuccess()) {
            Log.d("Tag","success");
        } else {
            Log.d("Tag","failed");
        }
        speechSynthesizer.initTts(TtsMode.MIX);
    }

    /**
     * Returns the synthesizer built in onCreate, null if called before that.
     */
    public SpeechSynthesizer getSpeechSynthesizer() {
        return speechSynthesizer;
    }
}
