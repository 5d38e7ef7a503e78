/*
 * Runs a full-screen screen-recording session: pen points are pulled from DotRepository2 on an IO
 * coroutine and drawn onto dotView, which is scaled to fit the screen, while MediaProjectionHelper
 * records the screen. Control goes from the start button through the record permission and
 * startService, then onActivityResult creates the virtual display and doMediaRecorderStart begins
 * recording, whose callbacks flip isRecord and the button layout. On success the file and time go
 * to WeiRecordPreActivity, and the toPre flag tells onResume to restart drawing when the user
 * returns. While isRecord is true every back path does nothing, and onDestroy cancels drawing,
 * clears the point queue and stops the service.
 */
package cn.com.dratavo.b_module_mine.ui.wei

import android.app.Notification
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import cn.com.ava.dmpenserversdk.info.PointInfo
import cn.com.dratavo.a_common.app.application.BaseApplication
import cn.com.dratavo.a_common.app.util.QuestionUtils
import cn.com.dratavo.a_common.app.util.ToastUtil
import cn.com.dratavo.a_common.app.util.WeiKeUtil
import cn.com.dratavo.a_common.app.widget.dialog.CommonDialog
import cn.com.dratavo.a_common.data.model.bean.H5JsonBean
import cn.com.dratavo.a_common.dmpen.data.PenInfo
import cn.com.dratavo.a_common.dmpen.utils.DotRepository2
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.data.model.WeiKeBean
import cn.com.dratavo.b_module_mine.ui.pen.JumpPermissionManagement
import cn.com.dratavo.b_module_mine.ui.wei.mediaprojection.interfaces.MediaRecorderCallback
import cn.com.dratavo.b_module_mine.ui.wei.mediaprojection.utils.MediaProjectionHelper
import cn.com.dratavo.b_module_mine.ui.wei.mediaprojection.utils.NotificationHelper
import cn.com.dratavo.b_module_mine.viewmodel.RecordViewModel
import cn.com.dratavo.permission_proxy_lib.callback.IPermissionCallBack
import cn.com.dratavo.permission_proxy_lib.proxy.PermissionProxyIml

import com.blankj.utilcode.util.SpanUtils
import com.jarvislau.destureviewbinder.GestureViewBinder

import java.io.File

import kotlinx.android.synthetic.main.activity_wei_record.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat

class WeiRecordActivity : BaseActivity<RecordViewModel>(), CoroutineScope by MainScope() {

    /**
     * Unscaled page size; adaptionSurfaceView multiplies both by pageScale to size dotView, so its
     * aspect ratio stays 21010:14804.
     */
    private val bgWidth = 21010
    private val bgHeight = 14804
    /**
     * Stays 0 until rootView has been laid out and adaptionSurfaceView has run.
     */
    private var pageScale = 0f
    /**
     * The point-polling coroutine; null whenever no drawing loop is running.
     */
    private var drawJob: Job? = null
    /**
     * True from the recorder's onStart until a failure or a return from the preview; it blocks
     * back navigation and a second start.
     */
    private var isRecord = false
    /**
     * Set by the polling loop once any non-empty point list arrives; showBackDialog uses it to
     * decide whether leaving needs confirmation.
     */
    var hasPoint = false

    /**
     * Set when leaving for the preview screen and consumed once by onResume.
     */
    private var toPre = false

    private var weiKeBean: WeiKeBean? = null
    private var studentBean: H5JsonBean? = null

    override fun layoutId() = R.layout.activity_wei_record

    /**
     * The application-wide recording flag set here is cleared again in onDestroy; the window flags
     * are applied before super.onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        BaseApplication.setWeiRecording(true)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState)
    }

    /**
     * Reapplies the immersive sticky flags every time the window regains focus, so the bars are
     * hidden again after dialogs or other windows.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && Build.VERSION.SDK_INT >= 19) { //19表示4.4
            val decorView = window.decorView
            val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            decorView.systemUiVisibility = uiOptions
        }
    }

    /**
     * Called once from initView; on API 28 and above the window also extends into the display
     * cutout on the short edges.
     */
    private fun hideStatusNavigationBar() {
        val decorView = window.decorView
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏状态栏和导航栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//设置显示全屏区域,延伸到刘海区
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        hideStatusNavigationBar()

        // The student bean is optional; when present, handlerRecordSuccess forwards it to the
        // preview screen.
        if (intent != null && intent.hasExtra("studentBean"))
            studentBean = intent?.getSerializableExtra("studentBean") as H5JsonBean

        iv_left.setOnClickListenerNoRepeat {
            showBackDialog()
        }

        ll_start.setOnClickListenerNoRepeat {
            startRecord()
        }

        ll_stop.setOnClickListenerNoRepeat {
            stopRecord()
        }

        ll_power.setOnClickListenerNoRepeat {
            if (isRecord) return@setOnClickListenerNoRepeat

        }
        // On API 29 and above MediaProjectionHelper is given a factory that builds an ongoing
        // notification for its recording service.
        if (Build.VERSION.SDK_INT >= 29) {
            // 设置全局构建器，构建完成可进行现成通知显示
            MediaProjectionHelper.getInstance()
                .setNotificationEngine {
                    return@setNotificationEngine NotificationHelper.getInstance().createSystem()
                        .setOngoing(true)
                        .setTicker("录屏服务")
                        .setContentText("录屏服务")
                        .setDefaults(Notification.DEFAULT_ALL)
                        .build()
                }
        }

        // Posting waits until rootView has been measured, so its width and height are real when
        // the scale is computed.
        rootView.post {
            adaptionSurfaceView()
        }

    }

    /**
     * Fits the page inside rootView by scaling on the tighter side. For a 2000×1200 root the page
     * ratio 1.419 is below 1.667, so pageScale = 1200/14804 ≈ 0.0811 and dotView becomes about
     * 1703×1200; for a 1000×1000 root pageScale = 1000/21010 ≈ 0.0476, giving about 1000×704.
     */
    private fun adaptionSurfaceView() {

        if (bgWidth.toFloat() / bgHeight > rootView.width.toFloat() / rootView.height) {
            pageScale = rootView.width.toFloat() / bgWidth
        } else {
            pageScale = rootView.height.toFloat() / bgHeight
        }
        dotView.layoutParams = (dotView.layoutParams as RelativeLayout.LayoutParams).also {
            it.width = (bgWidth * pageScale).toInt()
            it.height = (bgHeight * pageScale).toInt()
        }
        // Gestures on rootView act on dotView; point polling starts only after the scale is known,
        // because dotView.init needs it.
        GestureViewBinder.bind(this, rootView, dotView)
            .setFullGroup(true)
        dotView.init(null, pageScale)
        startDraw4PollDot()
    }

    /**
     * Registers the close observer under its key, and redraws the battery badge on each pen info
     * update.
     */
    override fun createObserver() {
        registerCloseObserver("mine_wei_record_close")
        shareViewModel.penInfoLiveData.observe(this, {
            updatePenBatteryUI(it)
        })
    }

    /**
     * While recording, a stop is ignored as long as countDownTime is below 1; when not recording
     * the stop goes straight to the service.
     */
    private fun stopRecord() {
        if (isRecord && mViewModel.countDownTime.value!! < 1) return
        doServiceStop()
    }

    /**
     * Stops the recorder before its service; the stop button, a failed virtual display and
     * onDestroy all reach this.
     */
    private fun doServiceStop() {
        MediaProjectionHelper.getInstance().stopMediaRecorder()
        MediaProjectionHelper.getInstance().stopService(this)
    }

    /**
     * Only starts the service after the record permission is granted; recording itself begins in
     * doMediaRecorderStart, which is called only from onActivityResult.
     */
    private fun startRecord() {
        PermissionProxyIml.getInstance()
            .requestRecord(this, object : IPermissionCallBack {
                override fun onGranted(permissions: MutableList<String>?) {
                    if (isRecord) return
                    MediaProjectionHelper.getInstance().startService(this@WeiRecordActivity)

                }

                // The denial dialog cannot be dismissed by touching outside; its right button
                // opens the app's permission settings.
                override fun onDenied(permissions: MutableList<String>?) {
                    CommonDialog.Builder(mActivity)
                        .setIcon(R.mipmap.ic_wei_record_audio)
                        .setTitle("没有麦克风权限")
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .setDoubleButton("取消", "立即设置", object : CommonDialog.DoubleClickListener {
                            override fun onLeftClick(isChecked: Boolean) {

                            }

                            override fun onRightClick(isChecked: Boolean) {
                                JumpPermissionManagement.GoToSetting(mActivity)
                            }
                        })
                        .create()
                        .show()
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only MediaProjectionHelper's request code is handled. If the virtual display cannot be
        // created, the service is stopped and the buttons go back to the idle state.
        if (requestCode == MediaProjectionHelper.REQUEST_CODE) {
            val createVirtualDisplay =
                MediaProjectionHelper.getInstance()
                    .createVirtualDisplay(requestCode, resultCode, data)
            if (createVirtualDisplay) {
                doMediaRecorderStart()
            } else {
                doServiceStop()
                updateRecordStatus(false)
            }
        }
    }

    /**
     * onStart switches the UI to recording and starts the timer, onSuccess hands the file to
     * handlerRecordSuccess, and onFail shows a toast and returns the buttons to idle.
     */
    private fun doMediaRecorderStart() {
        MediaProjectionHelper.getInstance()
            .startMediaRecorder(object : MediaRecorderCallback() {
                override fun onStart() {
                    super.onStart()
                    updateRecordStatus(true)
                }

                override fun onSuccess(mFile: File) {
                    super.onSuccess(mFile)
                    // The view model's timeAndStop value becomes the recording's time stored in
                    // WeiKeBean.
                    val recordTimeStamp = mViewModel.timeAndStop
                    handlerRecordSuccess(mFile, recordTimeStamp)

                }

                override fun onFail(msg: String) {
                    super.onFail(msg)
                    ToastUtil.showShort("录制失败$msg")
                    updateRecordStatus(false)
                }
            })
    }

    /**
     * Drawing is cancelled before navigating away, and toPre makes onResume restart it and reset
     * the buttons on return.
     */
    private fun handlerRecordSuccess(mFile: File, recordTimeStamp: Int) {
        toPre = true
        drawJob?.cancel()
        drawJob = null
        weiKeBean = WeiKeBean(mFile.path, recordTimeStamp)
        val bundle = Bundle().also {
            it.putSerializable("wei", weiKeBean)
        }
        studentBean?.let {
            bundle.putSerializable("studentBean", it)
        }
        navActivity(WeiRecordPreActivity::class.java, bundle)
    }

    /**
     * In the recording state the back and start controls are hidden and the stop button and timer
     * are shown; the idle state reverses all four.
     */
    private fun updateRecordStatus(changeRecord: Boolean) {
        isRecord = changeRecord
        if (changeRecord) {
            iv_left.visibility = View.GONE
            ll_start.visibility = View.GONE
            ll_stop.visibility = View.VISIBLE
            tv_time.visibility = View.VISIBLE

            mViewModel.startTime()
            mViewModel.countDownTime.observe(this, {
                // Each countDownTime value is formatted by WeiKeUtil.time2MS into the timer text.
                tv_time.text = WeiKeUtil.time2MS(it!!)
            })
        } else {
            iv_left.visibility = View.VISIBLE
            ll_start.visibility = View.VISIBLE
            ll_stop.visibility = View.GONE
            tv_time.visibility = View.GONE
        }
    }

    /**
     * A null or disconnected pen shows the grey not-connected badge. A battery of -1 gives empty
     * text with the normal icon; 15 gives "15%" with the low-battery icon; 50 gives "50%" with the
     * normal icon.
     */
    private fun updatePenBatteryUI(info: PenInfo?) {
        if (info == null || !info.isConnected) {
            tv_power.setBackgroundResource(R.mipmap.operation_ic_pen_notcon)
            tv_power.text = "未连接"
            tv_power.setTextColor(ContextCompat.getColor(mActivity, R.color.color_BBBBBB))
        } else {
            tv_power.text =
                if (info.battery == -1) "" else info.battery.toString() + "%"
            tv_power.setTextColor(ContextCompat.getColor(mActivity, R.color.white))
            tv_power.setBackgroundResource(
                if (info.battery <= 20 && info.battery != -1) /*低电量*/
                    R.mipmap.operation_ic_pen_lowpow
                else
                    R.mipmap.operation_ic_pen
            )
        }
    }

    /**
     * The loop polls DotRepository2 on the IO dispatcher for as long as the coroutine is active,
     * and switches to Main only to hand non-empty lists to dotView. On any failure it logs and
     * clears drawJob.
     */
    private fun startDraw4PollDot() {
        drawJob = launch {
            try {
                // IO线程取点，主线程绘制
                withContext(Dispatchers.IO) {
                    while (isActive) {
                        val pointList: ArrayList<PointInfo> =
                            DotRepository2.INSTANCE.takePointList()
                        if (pointList.isNotEmpty()) {
                            // Once set, hasPoint makes leaving the screen go through the
                            // confirmation dialog.
                            hasPoint = true
                            withContext(Dispatchers.Main) {
                                dotView.addPointList(pointList)
                            }
                        }
                    }
                }
            } catch (throwable: Throwable) {
                QuestionUtils.debug("onFailure")
                stopDraw()
            }
        }
    }

    /**
     * 停止画笔画线绘制
     */
    private fun stopDraw() {
        // With no running job the null-safe call does nothing, so stopDraw can be called
        // repeatedly.
        drawJob?.cancel()
        drawJob = null
    }

    /**
     * Back does nothing while recording.
     */
    override fun onBackPressed() {
        if (isRecord) return
        super.onBackPressed()
    }

    /**
     * Coming back from the preview drops the finished bean, restarts point polling and restores
     * the idle buttons.
     */
    override fun onResume() {
        super.onResume()
        if (toPre) {
            toPre = false
            weiKeBean = null
            startDraw4PollDot()
            updateRecordStatus(false)
        }
    }

    /**
     * Clears the recording flag, stops drawing, empties the point queue and stops the recording
     * service.
     */
    override fun onDestroy() {
        super.onDestroy()
        BaseApplication.setWeiRecording(false)
        stopDraw()
        // Drops any points still queued in DotRepository2.
        DotRepository2.INSTANCE.clear()
        doServiceStop()
    }

    /**
     * Both down and up back-key events are consumed here so onBackPressed is never reached from
     * the key; the dialog opens only on key up, so one press shows one dialog.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) showBackDialog()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Nothing happens while recording; with no points drawn the screen closes at once, otherwise a
     * non-cancelable dialog with a red exit button must confirm.
     */
    private fun showBackDialog() {
        if (isRecord) return
        if (!hasPoint) {
            finish()
            return
        }
        val mBuilder: SpannableStringBuilder = SpanUtils()
            .append("退出").setForegroundColor(
                ContextCompat.getColor(
                    mActivity,
                    R.color.color_red_f26363
                )
            )
            .create()
        CommonDialog.Builder(this)
            .setIcon(R.mipmap.ic_wei_record_dialog)
            .setTitle("退出录制微课？")
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setDoubleButton(
                "取消",
                mBuilder,
                object : CommonDialog.DoubleClickListener {
                    override fun onLeftClick(isChecked: Boolean) {

                    }

                    override fun onRightClick(isChecked: Boolean) {
                        finish()
                    }
                })
            .create()
            .show()
    }

}
