/*
 * Holds a single shared link to MediaProjectionService for screen recording. startService binds
 * the service and opens the system capture prompt. The activity then passes the prompt's answer to
 * createVirtualDisplay, and only after that can startMediaRecorder and stopMediaRecorder work
 * through the bound service. The notification engine is kept here so it reaches the service
 * whether it is set before or after the binding connects. stopService unbinds and clears every
 * stored value, so a later startService starts over.
 */
package cn.com.dratavo.b_module_mine.ui.wei.mediaprojection.utils

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.media.projection.MediaProjectionManager
import android.os.IBinder
import android.util.DisplayMetrics

import cn.com.dratavo.b_module_mine.ui.wei.mediaprojection.interfaces.MediaProjectionNotificationEngine
import cn.com.dratavo.b_module_mine.ui.wei.mediaprojection.interfaces.MediaRecorderCallback
import cn.com.dratavo.b_module_mine.ui.wei.mediaprojection.service.MediaProjectionService

/**
 * Drives MediaProjectionService: binds it and asks the user to let the screen be captured
 * (answer in the activity's onActivityResult with [REQUEST_CODE]), then creates the virtual
 * display and starts / stops the recording.
 */
class MediaProjectionHelper private constructor() {

    companion object {
        const val REQUEST_CODE = 10086

        private val INSTANCE = MediaProjectionHelper()

        @JvmStatic
        fun getInstance() = INSTANCE
    }

    private var notificationEngine: MediaProjectionNotificationEngine? = null
    private var displayMetrics: DisplayMetrics? = null
    private var serviceConnection: ServiceConnection? = null
    private var service: MediaProjectionService? = null

    fun setNotificationEngine(notificationEngine: MediaProjectionNotificationEngine) {
        this.notificationEngine = notificationEngine
        service?.setNotificationEngine(notificationEngine)
    }

    fun startService(activity: Activity) {
        // A non-null connection means a binding is already in place, so a repeated call neither
        // binds twice nor shows the prompt again.
        if (serviceConnection != null) return
        val manager = activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        // Real metrics include the system bars, so the virtual display covers the full screen
        // size.
        displayMetrics = DisplayMetrics().also { activity.windowManager.defaultDisplay.getRealMetrics(it) }
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                // Stays null if the binder is not a MediaProjectionBinder, which makes the later
                // calls fail or do nothing.
                service = (binder as? MediaProjectionService.MediaProjectionBinder)?.service
                service?.setNotificationEngine(notificationEngine)
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                service = null
            }
        }
        serviceConnection = connection
        activity.bindService(Intent(activity, MediaProjectionService::class.java), connection, Context.BIND_AUTO_CREATE)
        activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CODE)
    }

    fun stopService(context: Context) {
        serviceConnection?.let { context.unbindService(it) }
        serviceConnection = null
        service = null
        displayMetrics = null
    }

    /** False when the user refused the capture or the service has no projection. */
    fun createVirtualDisplay(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Also false while the binding has not connected yet, even if the user agreed to the
        // capture.
        val s = service ?: return false
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK) return false
        return s.createVirtualDisplay(resultCode, data, displayMetrics)
    }

    fun startMediaRecorder(callback: MediaRecorderCallback) {
        val s = service
        // Without a bound service the callback gets onFail at once, so the call is never silently
        // dropped.
        if (s == null) callback.onFail("录屏服务未启动") else s.startRecording(callback)
    }

    fun stopMediaRecorder() {
        service?.stopRecording()
    }
}
