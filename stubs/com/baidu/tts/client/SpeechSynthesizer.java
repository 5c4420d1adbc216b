/*
 * Each setter and initTts stores its input and returns 0, while speak also returns 0 and only
 * logs, noting when initTts was never called, so no audio is produced.
 */
package com.baidu.tts.client;

import android.content.Context;
import android.util.Log;

import com.baidu.tts.auth.AuthInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Baidu TTS SDK (no registry serves it): keeps the keys and parameters it is
 * given, refuses every licence check and logs what it is asked to speak.
 */
public class SpeechSynthesizer {
    private static final String TAG = "SpeechSynthesizer";
    public static final String PARAM_SPEAKER = "spk";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "DEFAULT";
    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();
    private final Map<String, String> params = new HashMap<>();
    private Context context;
    private String appId, apiKey, secretKey;
    private TtsMode initMode;

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int setAppId(String appId) {
        this.appId = appId;
        Log.d(TAG, "setAppId: " + appId);
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        Log.d(TAG, "setApiKey: " + apiKey);
        return 0;
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        Log.d(TAG, "setParam: " + key + "=" + value);
        return 0;
    }

    public AuthInfo auth(TtsMode mode) {
        AuthInfo info = new AuthInfo("licence server refused appId=" + appId + " apiKey=" + apiKey
                + (secretKey == null ? " (no secret key)" : "") + " for " + mode);
        Log.d(TAG, "auth " + mode + ": " + info);
        return info;
    }

    public int initTts(TtsMode mode) {
        initMode = mode;
        Log.d(TAG, "initTts " + mode + " params=" + params + " context=" + context);
        return 0;
    }

    public int speak(String text) {
        Log.d(TAG, "speak: " + text + (initMode == null ? " (not initialised)" : ""));
        return 0;
    }
}
