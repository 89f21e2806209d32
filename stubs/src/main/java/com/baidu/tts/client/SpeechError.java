// Stand-in for the closed Baidu TTS SDK (com.baidu.tts, not on Maven Central):
// an error of one utterance.
package com.baidu.tts.client;

public class SpeechError {
    public int code;
    public String description;
}
