package com.baidu.navisdk.adapter;

/** Stand-in for the Baidu navigation SDK (no registry serves it): the app's own voice player. */
public interface BNOuterTTSPlayerCallback {
    void initTTSPlayer();

    void releaseTTSPlayer();

    int playTTSText(String speech, int bPreempt);

    void stopTTS();

    void resumeTTS();

    void pauseTTS();

    int getTTSState();

    void phoneCalling();

    void phoneHangUp();
}
