/*
 * Shows a just-recorded lesson video in a full-screen landscape preview player, lets the user
 * rename it, and saves it. Saving first uploads the local file through MultiPartUploadManager,
 * then hands the returned URL to VMWei.saveWei; the save outcome comes back through
 * weiSaveLiveData and is shown in a result dialog. The fromBackDialog flag records whether the
 * save was started from the back dialog, and that decides whether a successful save opens the
 * detail screen. The BaseApplication recording flag is set in onCreate and cleared in onDestroy.
 * Playback is paused in onPause and resumed in onResume only when it had been playing.
 */
package cn.com.dratavo.b_module_mine.ui.wei

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import cn.com.dratavo.a_common.app.application.BaseApplication
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.util.ToastUtil
import cn.com.dratavo.a_common.app.util.WeiKeUtil
import cn.com.dratavo.a_common.app.widget.dialog.CommonDialog
import cn.com.dratavo.a_common.app.widget.dialog.EditInputDialog as UploadDialog
import cn.com.dratavo.a_common.data.model.bean.H5JsonBean
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.data.model.WeiKeBean
import cn.com.dratavo.b_module_mine.ui.wei.mediaprojection.LandLayoutVideoPre
import cn.com.dratavo.b_module_mine.upload.FileUploadBean
import cn.com.dratavo.b_module_mine.upload.FileUploadCallback
import cn.com.dratavo.b_module_mine.upload.MultiPartUploadManager
import cn.com.dratavo.b_module_mine.viewmodel.VMWei
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager
import wseemann.media.FFmpegMediaMetadataRetriever
import java.io.File

class WeiRecordPreActivity : BaseActivity<VMWei>() {

    /**
     * Filled from the required "wei" intent extra in initView; it supplies the file path, name and
     * duration shown, and it is the object that saveWei later sends with the uploaded URL.
     */
    private lateinit var weiKe: WeiKeBean

    private var detailPlayer: LandLayoutVideoPre? = null

    private var orientationUtils: OrientationUtils? = null

    //当前播放的状态
    private var recoverState = 0

    /**
     * True when the save was started from the back dialog's save button and false when it was
     * started from the tv_save button. A successful save opens WeiDetailActivity only when this is
     * false.
     */
    private var fromBackDialog = false

    /**
     * Optional extra; it stays null when the intent lacks "studentBean" and is passed unchanged to
     * saveWei.
     */
    private var studentBean: H5JsonBean? = null

    override fun layoutId(): Int {
        return R.layout.activity_wei_record_pre
    }

    /**
     * The window flags are set before super.onCreate, so the window is already full-screen and
     * kept awake when the base class inflates the layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        BaseApplication.setWeiRecording(true)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
    }

    /**
     * The system can clear the immersive flags, for example while a dialog holds focus, so they
     * are set again each time the window regains focus. IMMERSIVE_STICKY needs API 19, which is
     * why KitKat is checked.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
    }

    private fun hideStatusNavigationBar() {
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN

        // From Android P on, SHORT_EDGES lets the video draw into the display cutout area instead
        // of leaving a black band.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        hideStatusNavigationBar()
        // The cast fails if the "wei" extra is missing, so callers must always supply a WeiKeBean
        // under that key.
        weiKe = intent?.getSerializableExtra("wei") as WeiKeBean
        if (intent?.hasExtra("studentBean") == true) {
            studentBean = intent?.getSerializableExtra("studentBean") as H5JsonBean
        }

        // Automatic orientation following is disabled because the player is locked to landscape in
        // updateUI.
        orientationUtils = OrientationUtils(this, findViewById(R.id.detail_player))
        orientationUtils!!.setEnable(false)
        detailPlayer = findViewById<View>(R.id.detail_player) as LandLayoutVideoPre?
        detailPlayer?.getBackButton()?.setOnClickListenerNoRepeat { showBackDialog() }
        detailPlayer?.getTitleTextView()?.setOnClickListenerNoRepeat {  showInputDialog() }
        // When playback is running, mockStartIv is called on the player before the upload starts.
        detailPlayer?.findViewById<View>(R.id.tv_save)?.setOnClickListenerNoRepeat {
            if (detailPlayer?.isInPlayingState() == true) {
                detailPlayer?.mockStartIv()
            }
            fromBackDialog = false

            uploadWeiKeFile()
        }

        // The player engine is set before updateUI builds the player's options.
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)

        updateUI()
    }

    override fun createObserver() {
        super.createObserver()

        // A non-empty result counts as success and is later passed to WeiDetailActivity.launch;
        // any other value shows the failure dialog with the error message.
        mViewModel.weiSaveLiveData.observe(this) {
            if (it != null && !TextUtils.isEmpty(it.result)) {
                showSaveResultDialog(true, it.result)
            } else {
                showSaveResultDialog(false, it.errorMsg)
            }
        }

    }

    private fun updateUI() {
        val filePath: String = weiKe.filePath
        // totalTime is used as the frame time for the thumbnail, so the cover image comes from
        // near the end of the recording.
        val getThumbImage: Bitmap? = getThumbImage(filePath, weiKe.totalTime)
        if (getThumbImage != null) {
            detailPlayer?.findViewById<ImageView>(R.id.thumbIv)?.setImageBitmap(getThumbImage)
        }
        if (detailPlayer != null) {
            val total = detailPlayer?.findViewById<View>(R.id.total) as TextView
            total.text = WeiKeUtil.time2MS(weiKe.totalTime.toInt())
            detailPlayer?.titleTextView?.text = weiKe.fileName
            // Locked to landscape with no auto-rotation and no full-screen animation, and it plays
            // directly from the local file path given by weiKe.filePath.
            GSYVideoOptionBuilder()
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(true)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setUrl(weiKe.filePath)
                .setVideoAllCallBack(object : GSYSampleCallBack() {})
                .build(detailPlayer!!)
        }
    }

    /**
     * Treats time as seconds and converts it to microseconds for getFrameAtTime; for example, 12
     * becomes 12,000,000. A time of 0 asks for the next sync frame instead of the previous one.
     */
    private fun getThumbImage(path: String, time: Long): Bitmap? {
        var bitmap: Bitmap? = null
        var fFmpegMediaMetadataRetriever: FFmpegMediaMetadataRetriever? = null
        try {
            fFmpegMediaMetadataRetriever =
                FFmpegMediaMetadataRetriever()
            fFmpegMediaMetadataRetriever.setDataSource(path)
            fFmpegMediaMetadataRetriever.extractMetadata(
                FFmpegMediaMetadataRetriever.METADATA_KEY_ALBUM
            )
            fFmpegMediaMetadataRetriever.extractMetadata(
                FFmpegMediaMetadataRetriever.METADATA_KEY_ARTIST
            )
            // option 1 takes the next sync frame, 0 the previous one
            bitmap = fFmpegMediaMetadataRetriever.getFrameAtTime(
                time * 1000 * 1000,
                if (time == 0L) 1 else 0
            )
        } catch (e: java.lang.Exception) {
            // When the frame at the given time fails, the method retries once at 0. A failure at 0
            // returns null, so the recursion is at most one level deep.
            bitmap = if (time == 0L) {
                null
            } else {
                getThumbImage(path, 0)
            }
        } finally {
            // Each call, including the retry, releases its own retriever, even when extraction
            // throws.
            fFmpegMediaMetadataRetriever?.release()
        }
        return bitmap
    }

    /**
     * While the full-window player is showing, it is the one actually playing, so pause, resume
     * and release are sent to it instead of the embedded view.
     */
    private fun getCurPlay(): GSYVideoPlayer? {
        val fullWindowPlayer = detailPlayer?.getFullWindowPlayer()
        if (fullWindowPlayer != null) {
            return fullWindowPlayer
        }
        return detailPlayer
    }

    override fun onResume() {
        super.onResume()
        // 2: the player was playing before the pause
        if (recoverState == 2) {
            getCurPlay()?.onVideoResume(false)
        }
    }

    override fun onPause() {
        super.onPause()
        // Only the embedded player's state is saved, even when the full-window player is the one
        // being paused.
        detailPlayer?.let { recoverState = it.getCurrentState() }
        getCurPlay()?.onVideoPause()
    }

    /**
     * The back key is always consumed, so the Activity is never finished by the system's default
     * handling. The dialog opens only on ACTION_UP, so one press shows one dialog.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK ) {
            if (event.action == KeyEvent.ACTION_UP) {
                showBackDialog()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the recording flag that onCreate set, then releases the player and the
        // orientation listener.
        BaseApplication.setWeiRecording(false)
        getCurPlay()?.release()
        orientationUtils?.releaseListener()
    }

    private fun showBackDialog() {
        CommonDialog.Builder(this)
            .setIcon(cn.com.dratavo.b_module_mine.R.mipmap.ic_wei_record_dialog)
            .setTitle("返回，是否保存该微课？")
            .setDoubleButton("不保存", "保存", object : CommonDialog.DoubleClickListener {
                // Leaves without uploading, so the recorded file is not saved.
                override fun onLeftClick(selected: Boolean) {
                    finish()
                }

                override fun onRightClick(selected: Boolean) {
                    fromBackDialog = true
                    uploadWeiKeFile()
                }
            })
            .create()
            .show()
    }

    /**
     * Each upload creates a new manager and replaces the reference to the previous one.
     */
    private var uploadManager: MultiPartUploadManager? = null

    private var uploadDialog: UploadDialog? = null

    /**
     * Called from the save button, the back dialog, and the Retry button of the failure dialog.
     * Each call restarts the whole flow, upload first and then saveWei.
     */
    private fun uploadWeiKeFile() {
        // The progress dialog is created once and reused for later uploads and retries.
        if (uploadDialog == null) {
            uploadDialog = UploadDialog(this)
        }
        uploadDialog?.show()

        val filePath = weiKe.filePath

        val file = File(filePath)
        val fileCallback = object : FileUploadCallback() {
            override fun onMainProgress(uploaded: Long, total: Long, done: Boolean) {
                // Byte counts are passed to the dialog as Int.
                uploadDialog?.setProgress(uploaded.toInt(), total.toInt())
            }

            override fun onMainFail(errorCode: Int, err: String?) {
                uploadDialog?.dismiss()
                showSaveResultDialog(false, "")
            }

            override fun onMainSuccess(fileUploadBean: FileUploadBean) {
                // An upload that reports success without a URL is handled as a failure and never
                // reaches saveWei.
                if (TextUtils.isEmpty(fileUploadBean.url)) {
                    uploadDialog?.dismiss()
                    showSaveResultDialog(false, "")
                } else {
                    uploadDialog?.dismiss()

                    // The URL is stored on weiKe before saveWei, so the saved record points to the
                    // uploaded file; the result arrives through the observer in createObserver.
                    weiKe.fileUrl = fileUploadBean.url
                    mViewModel.saveWei(weiKe, studentBean)

                }
            }

        }

        uploadManager = MultiPartUploadManager(file, fileCallback)
        uploadManager?.executeUpload()
    }

    private fun showSaveResultDialog(success: Boolean, result: String?) {
        if (success) {
            CommonDialog.Builder(this)
                .setIcon(cn.com.dratavo.b_module_mine.R.mipmap.mine_help_feedback_success)
                .setTitle("保存成功")
                .setCancelable(false)
                .setCircleButton()
                .setCanceledOnTouchOutside(false)
                .setSingleButton("我知道了", object : CommonDialog.SingleClickListener {
                    override fun onClick(selected: Boolean) {
                        // A save started from the back dialog closes the screen without opening
                        // the detail screen.
                        if (!fromBackDialog && result != null) {
                            WeiDetailActivity.launch(mActivity, result)
                        }
                        // These two events are posted before finish() so other screens can refresh
                        // the lesson list and close the recording screen.
                        LiveBus.get().postEvent("mine_wei_refer_list", true)
                        LiveBus.get().postEvent("mine_wei_record_close", true)
                        finish()
                    }
                }).create().show()
        } else {
            CommonDialog.Builder(this)
                .setIcon(cn.com.dratavo.b_module_mine.R.mipmap.mine_help_feedback_fail)
                .setTitle("保存失败")
                .setContent(result ?: "请稍后重试")
                .setCancelable(false)
                .setCircleButton()
                .setCanceledOnTouchOutside(false)
                .setDoubleButton("取消", "重试",
                    object : CommonDialog.DoubleClickListener {
                        override fun onLeftClick(selected: Boolean) {
                        }

                        // Retry repeats the upload as well as the save, and fromBackDialog keeps
                        // the value from the first attempt.
                        override fun onRightClick(selected: Boolean) {
                            uploadWeiKeFile()
                        }
                    })
                .create()
                .show()
        }
    }


    private fun showInputDialog() {
        CommonDialog.Builder(this)
            .setTitle("重命名")
            .setInput(weiKe.fileName, "请输入名称")
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setDoubleButton("取消", "确定", object : CommonDialog.DoubleClickListener {
                override fun onLeftClick(selected: Boolean) {
                }

                override fun onRightClick(selected: Boolean) {

                }

                // The confirm button does nothing itself; the new name arrives here. Empty names
                // and names longer than 30 characters only show a toast and leave the name
                // unchanged.
                override fun onInputResult(result: String) {
                    if (TextUtils.isEmpty(result)) {
                        ToastUtil.showShort("重命名不能为空")
                    } else if (result.length > 30) {
                        ToastUtil.showShort("不能超过30个字")
                    } else {
                        // The change is kept only on weiKe, so it takes effect on the server only
                        // when a later save sends it through saveWei.
                        weiKe.fileName = result
                        detailPlayer?.let {
                            it.titleTextView?.text = weiKe.fileName
                        }

                    }
                }

            }).create().show()
    }
}
