/*
 * Stand-in for the Baidu navigation SDK's outer TTS player callback
 * (com.baidu.navisdk.adapter.BNOuterTTSPlayerCallback): the methods the app overrides.
 */
package com.baidu.navisdk.adapter;

public interface BNOuterTTSPlayerCallback {
    int getTTSState();

    int playTTSText(String speech, int bPreempt);

    void initTTSPlayer();

    void releaseTTSPlayer();

    void stopTTS();

    void pauseTTS();

    void resumeTTS();

    void phoneCalling();

    void phoneHangUp();
}
