package cn.com.dratavo.b_module_mine.ui.wei.mediaprojection.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import cn.com.dratavo.a_common.app.application.BaseApplication
import cn.com.dratavo.b_module_mine.R

/**
 * Builds the notifications of the screen recording (a foreground service needs one).
 */
class NotificationHelper private constructor() {

    companion object {
        private const val CHANNEL_SYSTEM = "system"

        private val INSTANCE = NotificationHelper()

        @JvmStatic
        fun getInstance() = INSTANCE
    }

    /** A builder on the "system" channel, created the first time on Android O and later. */
    fun createSystem(): Notification.Builder {
        val context = BaseApplication.app
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(NotificationChannel(CHANNEL_SYSTEM, "录屏服务", NotificationManager.IMPORTANCE_LOW))
            return Notification.Builder(context, CHANNEL_SYSTEM).setSmallIcon(R.mipmap.ic_wei_record_dialog)
        }
        @Suppress("DEPRECATION")
        return Notification.Builder(context).setSmallIcon(R.mipmap.ic_wei_record_dialog)
    }
}
