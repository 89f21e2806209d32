/*
 * Holds one shared speech synthesizer for reading text aloud. init posts INIT to a handler on a
 * background thread created on first use, doInit sets up the engine, and distroy posts RELEASE to
 * that same thread. The speak, stop, pause and resume calls go straight to the synthesizer and do
 * nothing while it has not been created. A listener set before set-up is kept and attached in
 * doInit.
 */
package com.zalratec.vmnovel.utils

import android.os.HandlerThread
import com.baidu.tts.client.SpeechError
import com.baidu.tts.client.SpeechSynthesizeBag
import com.baidu.tts.client.SpeechSynthesizer
import com.baidu.tts.client.SpeechSynthesizerListener
import com.baidu.tts.client.TtsMode
import com.blankj.utilcode.util.Utils
import com.zalratec.vmnovel.utils.manager.PrefsManager

/**
 * The reader's read-aloud engine (Baidu TTS). Set-up and release run on a thread of their own
 * through [BDSpeakHandler].
 */
object BDSpeakUtil {
    const val INIT = 1
    const val RELEASE = 2

    /** 100: not ready; 102: ready to speak. */
    var mInited = 100
    var mSpeechSynthesizer: SpeechSynthesizer? = null
    private var handler: BDSpeakHandler? = null
    private var listener: SpeechSynthesizerListener? = null

    fun init() {
        // The thread and handler are created once and reused, so repeated init calls queue more
        // INIT messages on the same thread.
        val h = handler ?: BDSpeakHandler(HandlerThread("BDSpeak").apply { start() }.looper).also { handler = it }
        h.sendEmptyMessage(INIT)
    }

    fun doInit(): Boolean {
        val synthesizer = SpeechSynthesizer.getInstance()
        synthesizer.setContext(Utils.getApp())
        synthesizer.setSpeechSynthesizerListener(listener)
        mSpeechSynthesizer = synthesizer
        // Returns true only when initTts returns 0; the synthesizer is stored even when set-up
        // fails.
        return synthesizer.initTts(TtsMode.MIX) == 0
    }

    fun setSpeechSynthesizerListener(l: SpeechSynthesizerListener?) {
        listener = l
        mSpeechSynthesizer?.setSpeechSynthesizerListener(l)
    }

    /** Each batch is spoken in the voice and at the speed chosen last. */
    fun batchSpeak(bags: List<SpeechSynthesizeBag>) {
        mSpeechSynthesizer?.setParam(SpeechSynthesizer.PARAM_SPEAKER, PrefsManager.getSpeakVoiceName())
        mSpeechSynthesizer?.setParam(SpeechSynthesizer.PARAM_SPEED, PrefsManager.getSpeakSpeed().toString())
        mSpeechSynthesizer?.batchSpeak(bags)
    }

    fun stopSpeak() {
        mSpeechSynthesizer?.stop()
    }

    fun pauseSpeak() {
        mSpeechSynthesizer?.pause()
    }

    fun resumeSpeak() {
        mSpeechSynthesizer?.resume()
    }

    fun distroy() {
        handler?.sendEmptyMessage(RELEASE)
    }

    /**
     * Empty implementations of every callback, so a caller overrides only the ones it needs.
     */
    open class SimpleSpeakListener : SpeechSynthesizerListener {
        override fun onSynthesizeStart(utteranceId: String) {}
        override fun onSynthesizeDataArrived(utteranceId: String, data: ByteArray?, progress: Int) {}
        override fun onSynthesizeFinish(utteranceId: String) {}
        override fun onSpeechStart(utteranceId: String) {}
        override fun onSpeechProgressChanged(utteranceId: String, progress: Int) {}
        override fun onSpeechFinish(utteranceId: String) {}
        override fun onError(utteranceId: String, error: SpeechError?) {}
    }
}
