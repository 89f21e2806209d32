// Stand-in for the closed Baidu TTS SDK (com.baidu.tts, not on Maven Central):
// speaks silently: each queued utterance reports its start, its progress character by character
// at the pace that the speed parameter sets (0-15, default 5: four characters a second), and its
// finish, on the main thread; pause, resume and stop act on that queue.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";

    private static SpeechSynthesizer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<SpeechSynthesizeBag> queue = new ArrayDeque<>();
    private SpeechSynthesizerListener listener;
    private SpeechSynthesizeBag current;
    private int progress;
    private int speed = 5;
    private boolean paused;
    private final Runnable tick = this::tick;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    /**
     * The context is dropped here; the real synthesizer needs it before it can start.
     */
    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    /**
     * Only the speed is used; speaker, volume and pitch are accepted and ignored, while the real
     * SDK applies them to the voice.
     */
    public int setParam(String key, String value) {
        if (PARAM_SPEED.equals(key)) {
            try {
                speed = Math.max(0, Math.min(15, Integer.parseInt(value)));
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * The mode is ignored and 0 is returned with no engine set-up, where the real SDK loads its
     * engine here.
     */
    public int initTts(TtsMode mode) {
        return 0;
    }

    public int speak(String text) {
        return speak(text, "0");
    }

    public int speak(String text, String utteranceId) {
        SpeechSynthesizeBag bag = new SpeechSynthesizeBag();
        bag.setText(text);
        bag.setUtteranceId(utteranceId);
        return batchSpeak(Collections.singletonList(bag));
    }

    public int batchSpeak(List<SpeechSynthesizeBag> bags) {
        handler.post(() -> {
            queue.addAll(bags);
            if (current == null) {
                next();
            }
        });
        return 0;
    }

    public int pause() {
        handler.post(() -> {
            paused = true;
            handler.removeCallbacks(tick);
        });
        return 0;
    }

    public int resume() {
        handler.post(() -> {
            if (paused) {
                paused = false;
                if (current != null) {
                    handler.postDelayed(tick, charMillis());
                }
            }
        });
        return 0;
    }

    public int stop() {
        handler.post(() -> {
            handler.removeCallbacks(tick);
            queue.clear();
            current = null;
            paused = false;
        });
        return 0;
    }

    public int release() {
        stop();
        listener = null;
        return 0;
    }

    private long charMillis() {
        return 250L * 6 / (speed + 1);
    }

    /**
     * No audio is made, so onSynthesizeDataArrived and onError are never called, unlike the real
     * SDK, which passes audio bytes and failures to them.
     */
    private void next() {
        current = queue.poll();
        progress = 0;
        if (current == null) {
            return;
        }
        String id = current.getUtteranceId();
        if (listener != null) {
            listener.onSynthesizeStart(id);
            listener.onSynthesizeFinish(id);
            listener.onSpeechStart(id);
        }
        if (!paused) {
            handler.postDelayed(tick, charMillis());
        }
    }

    private void tick() {
        if (current == null || paused) {
            return;
        }
        String text = current.getText() == null ? "" : current.getText();
        String id = current.getUtteranceId();
        if (progress < text.length()) {
            progress++;
            if (listener != null) {
                listener.onSpeechProgressChanged(id, progress);
            }
        }
        if (progress >= text.length()) {
            if (listener != null) {
                listener.onSpeechFinish(id);
            }
            next();
        } else {
            handler.postDelayed(tick, charMillis());
        }
    }
}
