/*
 * Text-to-speech contract: set up, speak text, query or stop playback, set a callback, release.
 */
package com.renrenex.das.amap.util;

public interface TTS {
    void init();
    void playText(String text);
    boolean isPlaying();
    void stopSpeak();
    void setCallback(ICallBack callback);
    void destroy();
}
