// Stand-in for the closed Baidu TTS SDK (com.baidu.tts, not on Maven Central):
// where synthesis runs.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE, OFFLINE, MIX
}
