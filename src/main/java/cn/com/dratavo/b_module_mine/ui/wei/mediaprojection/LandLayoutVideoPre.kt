package cn.com.dratavo.b_module_mine.ui.wei.mediaprojection

import android.content.Context
import android.util.AttributeSet

import cn.com.dratavo.b_module_mine.R

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * The player of a recording's preview, with its save button (layout view_wei_record_pre_video).
 */
class LandLayoutVideoPre @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    StandardGSYVideoPlayer(context, attrs) {

    override fun getLayoutId(): Int = R.layout.view_wei_record_pre_video

    /** As a tap on the start button: pauses a playing video. */
    fun mockStartIv() {
        mStartButton?.performClick()
    }
}
