/*
 * Plays the video named by the intent's "url" extra in a GSY player built on the Exo2 player
 * manager. Orientation handling stays off until the video is prepared, the fullscreen button goes
 * through OrientationUtils, and back leaves fullscreen before it closes the page. Pause and
 * destroy pause and release the current player.
 */
package cn.com.dratavo.b_module_mine.ui.wei

import android.os.Bundle
import android.view.ViewGroup

import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.databinding.FragmentVideoPlayBinding

import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.OrientationUtils

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

/**
 * 视频播放（RouterConfig.WEI_PLAY）：H5 页面的 playVideo 打开，播放 extra "url"
 */
class WeiPlayActivity : BaseActivity<BaseViewModel>() {

    private lateinit var binding: FragmentVideoPlayBinding
    private var orientationUtils: OrientationUtils? = null

    override fun layoutId() = R.layout.fragment_video_play

    override fun initView(savedInstanceState: Bundle?) {
        // Binds to the view already set as the activity's content instead of inflating the layout
        // a second time.
        binding = FragmentVideoPlayBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // Set before the player is built, so playback uses the Exo2 manager.
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        val player = binding.detailPlayer
        //开始播放了才能旋转和全屏
        orientationUtils = OrientationUtils(this, player)
        orientationUtils?.isEnable = false
        // A missing extra becomes an empty URL rather than null.
        lessonPlayerOptions().setUrl(intent.getStringExtra("url") ?: "")
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onPrepared(url: String, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    orientationUtils?.isEnable = true
                }

                override fun onQuitFullscreen(url: String, vararg objects: Any?) {
                    super.onQuitFullscreen(url, *objects)
                    orientationUtils?.backToProtVideo()
                }
            }).build(player)
        player.backButton?.setOnClickListenerNoRepeat { onBackPressed() }
        player.fullscreenButton?.setOnClickListener {
            orientationUtils?.resolveByClick()
            player.startWindowFullscreen(this, true, true)
        }
        player.startPlayLogic()
    }

    /** 全屏时先退出全屏 */
    override fun onBackPressed() {
        orientationUtils?.backToProtVideo()
        // backFromWindowFull is true when it has just left fullscreen, so the press ends there and
        // the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) return
        super.onBackPressed()
    }

    override fun onPause() {
        // currentPlayer is the fullscreen player while one is shown, so the video that is actually
        // on screen is the one paused.
        binding.detailPlayer.currentPlayer.onVideoPause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.detailPlayer.currentPlayer.release()
        orientationUtils?.releaseListener()
    }
}
