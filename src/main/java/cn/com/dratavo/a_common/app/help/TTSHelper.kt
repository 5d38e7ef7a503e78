/*
 * Wraps a single Android TextToSpeech instance. initTTS creates it, sets pitch 1.0 and rate 1.5,
 * and sets the language to Locale.CHINA once the engine reports success. speakText speaks only
 * when the cached TTS switch is on, and stopTTS stops and shuts down the engine and drops it.
 * While mSpeech is null, before initTTS or after stopTTS, speakText does not speak.
 */
package cn.com.dratavo.a_common.app.help

import android.content.Context
import android.speech.tts.TextToSpeech
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.util.TempLogUtil
import java.util.Locale
import kotlin.LazyThreadSafetyMode

/**
 * 朗读工具类
 */
class TTSHelper {

    companion object {
        val INSTANCE: TTSHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TTSHelper()
        }
    }

    private var mSpeech: TextToSpeech? = null

    fun initTTS(context: Context) {
        mSpeech = TextToSpeech(
            context
        ) { status ->
            //判断是否装载成功
            if (status == TextToSpeech.SUCCESS) {
                TempLogUtil.debug("初始化成功，支持的语言=${mSpeech?.engines}")
                // The engine takes a language only once it is bound, so it is set here.
                val result = mSpeech?.setLanguage(Locale.CHINA)
                if (result != TextToSpeech.LANG_COUNTRY_AVAILABLE && result != null) {
                    //语言不可用时不做处理
                }
            } else {
                TempLogUtil.debug("初始化失败")
            }
        }
        // These settings are applied right after construction and may run before the init callback
        // has fired.
        mSpeech?.setPitch(1.0f)
        mSpeech?.setSpeechRate(1.5f)
    }

    fun stopTTS(){
        mSpeech?.apply {
            stop()
            shutdown()
        }
        // Clearing the reference makes later speakText calls skip speaking until initTTS is called
        // again.
        mSpeech = null
    }

    fun speakText(text: String){
        try {
            if(CacheUtil.getTTSStatus()){
                // QUEUE_FLUSH drops any speech still queued. If mSpeech is null, code is null and
                // the call is logged as a failure.
                val code = mSpeech?.speak(text, TextToSpeech.QUEUE_FLUSH, null,null)
                TempLogUtil.debug("朗读${if(code == TextToSpeech.SUCCESS) "成功" else "失败"}")
            }else{
                TempLogUtil.debug("朗读静音")
            }
        }catch (ex : Exception){
            ex.printStackTrace()
        }
    }
}
