/*
 * Shows one micro-lesson for playback, renaming and deletion, keyed by the id passed to launch.
 * initView asks VMWei for the lesson. The weiDetailLiveData observer stores the WeiInfo in wei and
 * calls playUrl. playUrl wires the action buttons and builds the GSY player, and onPrepared then
 * enables rotation, sets isPlay and loads a thumbnail. Rename and delete results come back through
 * weiEditLiveData and weiDelLiveData, and each success posts "mine_wei_refer_list" on LiveBus.
 * Every read of wei comes after the detail observer has assigned it, because the code that reads
 * it is only attached in playUrl.
 */
package cn.com.dratavo.b_module_mine.ui.wei

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.util.GsonUtils
import cn.com.dratavo.a_common.app.util.ToastUtil
import cn.com.dratavo.a_common.app.widget.dialog.CommonDialog
import cn.com.dratavo.a_common.data.model.bean.H5ItemBean
import cn.com.dratavo.a_common.data.model.bean.WeiInfo
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.a_common.ui.base.WebSingleDetailActivity
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.viewmodel.VMWei

import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.OrientationUtils

import kotlinx.android.synthetic.main.fragment_wei_detail.*

import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

class WeiDetailActivity : BaseActivity<VMWei>() {

    companion object {
        /**
         * The id travels as the "weiId" extra, which initView reads back under the same key.
         */
        fun launch(context: Context, weiId: String) {
            val intent = Intent(context, WeiDetailActivity::class.java)
            intent.putExtra("weiId", weiId)
            context.startActivity(intent)
        }

    }

    override fun layoutId() = R.layout.fragment_wei_detail
    /**
     * Holds an empty string when the launching intent carried no "weiId" extra.
     */
    private lateinit var weiId: String
    private var isPlay = false//是否播放了
    /**
     * onPause and onResume keep this current, and onConfigurationChanged reads it together with
     * isPlay.
     */
    private var isPause = false//是否暂停了
    /**
     * Stays null until playUrl runs, which is why every use goes through a safe call.
     */
    private var orientationUtils: OrientationUtils? = null
    /**
     * Assigned only by the detail observer on success; if the request fails it stays
     * uninitialised, and no button handler is attached to read it.
     */
    lateinit var wei: WeiInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar(true)
    }


    override fun initView(savedInstanceState: Bundle?) {
        weiId = intent?.getStringExtra("weiId") ?: ""
        // Set before playUrl builds the player, so that player uses the Exo2 engine.
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        mViewModel.reqWeiDetail(weiId)
        // In fullscreen this click does nothing here; leaving fullscreen goes through
        // onBackPressed instead.
        detailPlayer?.backButton?.setOnClickListenerNoRepeat {
            if (detailPlayer != null && !detailPlayer.isIfCurrentIsFullscreen) {
                finish()
            }
        }
    }

    private fun playUrl() {
        ll_action.visibility = View.VISIBLE
        // INVISIBLE keeps the button's layout space while hiding it when the lesson has no linked
        // questions.
        tv_share.visibility =
            if (wei.microlectureQuestionVos.isEmpty()) View.INVISIBLE else View.VISIBLE

        onActionClick()
        orientationUtils = OrientationUtils(this, detailPlayer)

        //外部辅助的旋转，帮助全屏
        orientationUtils?.isEnable = false

        // Uses the shared base options; the lock listener set below turns the orientation helper
        // off while the screen is locked and back on when unlocked.
        val gsyVideoOption = lessonPlayerOptions()
        gsyVideoOption.setVideoTitle(wei.fileName)
            .setUrl(wei.fileUrl)
            .setVideoAllCallBack(object : GSYSampleCallBack(), VideoAllCallBack {
                override fun onPrepared(url: String, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    //开始播放了才能旋转和全屏
                    orientationUtils?.isEnable = true
                    // Gates the fullscreen handling in onConfigurationChanged.
                    isPlay = true
                    // The duration read at prepare time becomes the thumbnail's frame position.
                    detailPlayer?.let {
                        getThumb(it.duration)
                    }
                }

                override fun onQuitFullscreen(url: String, vararg objects: Any?) {
                    super.onQuitFullscreen(url, *objects)
                    // Returns the activity to portrait once the player leaves fullscreen.
                    orientationUtils?.backToProtVideo()
                }
            }).setLockClickListener { view, lock ->
            orientationUtils?.isEnable = !lock
        }.build(detailPlayer)

        // The screen rotates to landscape before the player window goes fullscreen.
        detailPlayer.fullscreenButton.setOnClickListener {
            //直接横屏
            orientationUtils?.resolveByClick()
            //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
            detailPlayer.startWindowFullscreen(mActivity, true, true)
        }
        detailPlayer?.isStartAfterPrepared = false
        detailPlayer?.startPlayLogic()
    }

    /**
     * Glide's frame option takes microseconds, and the duration is in milliseconds. For a 5000 ms
     * video, 1000 * 5000 gives 5,000,000 µs, the frame at 5 s, which is the last frame. Converting
     * to Long before multiplying keeps durations over 2,147,483 ms from overflowing Int.
     */
    private fun getThumb(time: Int) {
        try {
            detailPlayer?.findViewById<ImageView>(R.id.thumbIv)?.let {

                val options = RequestOptions()
                // Skips the memory cache but caches everything on disk, so a repeated load is
                // served from disk.
                options.skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .frame(1000 * time.toLong()).centerInside()

                Glide.with(it).setDefaultRequestOptions(options)
                    .load(wei.fileUrl).into(it)
            }
        } catch (e: Exception) {
            // Any failure is only printed, and the thumbnail simply stays unset.
            e.printStackTrace()
        }

    }

    override fun createObserver() {
        super.createObserver()
        // Playback starts only for a successful, non-null result; any other outcome just shows
        // errorMsg.
        mViewModel.weiDetailLiveData.observe(this, Observer { resultState ->
            if (resultState.isSuccess && resultState.result != null) {
                wei = resultState.result!!
                playUrl()
            } else {
                ToastUtil.showShort(resultState.errorMsg)
            }
        })

        mViewModel.weiEditLiveData.observe(this, Observer { resultState ->
            if (resultState.isSuccess) {
                //通知列表刷新微课
                LiveBus.get().postEvent("mine_wei_refer_list", true)
                // The result is the new name; both the player title and wei.fileName take it, so
                // the next rename dialog is prefilled with it.
                detailPlayer?.titleTextView?.text = resultState.result

                wei.fileName = resultState.result.toString()
                ToastUtil.showShort("重命名成功")
            } else {
                ToastUtil.showShort(resultState.errorMsg)
            }
        })

        mViewModel.weiDelLiveData.observe(this, Observer { resultState ->
            if (resultState.isSuccess) {
                //通知列表刷新微课
                LiveBus.get().postEvent("mine_wei_refer_list", true)
                ToastUtil.showShort("删除成功")
                // The activity closes only after the server confirms deletion; on failure it stays
                // open with the error shown.
                finish()
            } else {
                ToastUtil.showShort(resultState.errorMsg)
            }
        })
    }

    private fun onActionClick() {
        // Parses the first question's questionParam into an H5ItemBean and opens it. A null parse
        // result does nothing, and parse exceptions are caught.
        tv_share.setOnClickListenerNoRepeat {
            try {
                val response: H5ItemBean? =
                    GsonUtils.jsonToBean(
                        wei.microlectureQuestionVos[0].questionParam,
                        H5ItemBean::class.java
                    )
                response?.let {
                    WebSingleDetailActivity.launch(mActivity, response)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        iv_share.setOnClickListenerNoRepeat {
            // The share screen receives only the lesson id, not the WeiInfo.
            WeiDetailShareActivity.launch(mActivity, wei.id)
        }

        // The input is prefilled with the current name, and only onInputResult acts. An empty name
        // or one over 30 characters (31 fails, 30 passes) is refused with a toast before editWei
        // is called.
        iv_edit.setOnClickListenerNoRepeat {
            CommonDialog.Builder(this@WeiDetailActivity)
                .setTitle("重命名")
                .setInput(wei.fileName, "请输入名称")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setDoubleButton("取消", "确定", object : CommonDialog.DoubleClickListener {
                    override fun onLeftClick(selected: Boolean) {

                    }

                    override fun onRightClick(selected: Boolean) {
                    }

                    override fun onInputResult(result: String) {
                        when {
                            TextUtils.isEmpty(result) -> {
                                ToastUtil.showShort("重命名不能为空")
                            }
                            result.length > 30 -> {
                                ToastUtil.showShort("不能超过30个字")
                            }
                            else -> {
                                mViewModel.editWei(wei, result)
                            }
                        }
                    }
                }).create().show()
        }

        // The confirm label is a red span built by SpanUtils, and only the right button triggers
        // delWei.
        iv_del.setOnClickListener {
            val spannableStr = SpanUtils().append("删除").setForegroundColor(
                ContextCompat.getColor(mActivity, R.color.color_red_f26363)
            )
                .create()

            CommonDialog.Builder(this)
                .setTitle("确定要删除该微课吗？")
                .setContent("删除后该微课将不再显示在所关联的试题中，但不影响已分享出去的学生继续查看", 3)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setDoubleButton("取消",
                    spannableStr,
                    object : CommonDialog.DoubleClickListener {
                        override fun onLeftClick(selected: Boolean) {
                        }

                        override fun onRightClick(selected: Boolean) {
                            mViewModel.delWei(wei)
                        }
                    }).create().show()
        }
    }

    override fun onBackPressed() {
        //先返回正常状态
        orientationUtils?.backToProtVideo()
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        // Pauses the video before super.onPause, and the flag is then set so later rotations are
        // ignored.
        detailPlayer.currentPlayer.onVideoPause()
        super.onPause()
        isPause = true
    }

    override fun onResume() {
        super.onResume()
        isPause = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released whether or not it reached onPrepared.
        detailPlayer.currentPlayer.release()
        orientationUtils?.releaseListener()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true)
        }
    }
}

/** A micro-lesson's player options, which WeiPlayActivity shares: rotation and fullscreen by hand only, no cache. */
internal fun lessonPlayerOptions(): GSYVideoOptionBuilder = GSYVideoOptionBuilder().setIsTouchWiget(true)
    .setRotateViewAuto(false)
    .setLockLand(false)
    .setAutoFullWithSize(false)
    .setShowFullAnimation(false)
    .setNeedLockFull(false)
    .setCacheWithPlay(false)
