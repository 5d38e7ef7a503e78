/*
 * Keeps all of the standard GSY video player's behaviour and changes only the layout it inflates,
 * here activity_wei_detail_video.
 */
package cn.com.dratavo.b_module_mine.ui.wei.mediaprojection

import android.content.Context
import android.util.AttributeSet

import cn.com.dratavo.b_module_mine.R

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * The micro-lesson player of the detail page (layout activity_wei_detail_video).
 */
class LandLayoutVideo @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    StandardGSYVideoPlayer(context, attrs) {

    override fun getLayoutId(): Int = R.layout.activity_wei_detail_video
}
