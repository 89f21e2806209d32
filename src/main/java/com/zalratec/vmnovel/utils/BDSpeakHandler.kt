/*
 * Runs speech-engine setup and teardown on whatever looper it is given, switching on the message
 * code. INIT calls BDSpeakUtil.doInit and stores 102 in mInited on success or 100 on failure.
 * RELEASE tears down only after a successful INIT.
 */
package com.zalratec.vmnovel.utils

import android.os.Handler
import android.os.Looper
import android.os.Message

class BDSpeakHandler(looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what == BDSpeakUtil.INIT) {
            try {
                if (BDSpeakUtil.doInit()) {
                    BDSpeakUtil.mInited=102
                    MLog.e("========>>> 百度语言 NonBlockSyntherizer 初始化成功")
                } else {
                    BDSpeakUtil.mInited=100
                    MLog.e("========>>> 百度语言 合成引擎初始化失败, 请查看日志")
                }
            } catch (e: Exception) {
                // An exception here is only logged and leaves mInited unchanged.
                MLog.e(e.message)
            }
        } else if (msg.what == BDSpeakUtil.RELEASE) {
            try {
                // Once a release has set mInited to 100, a repeated RELEASE returns here and does
                // nothing.
                if (BDSpeakUtil.mInited != 102) {
                    return
                }
                BDSpeakUtil.stopSpeak()
                BDSpeakUtil.mSpeechSynthesizer?.release()
                BDSpeakUtil.mInited = 100
                // Nulling the field stops later calls through the safe-call operator from reaching
                // the released engine.
                BDSpeakUtil.mSpeechSynthesizer = null
            } catch (e: Exception) {
                MLog.e(e.message)
            }
        }
    }
}
