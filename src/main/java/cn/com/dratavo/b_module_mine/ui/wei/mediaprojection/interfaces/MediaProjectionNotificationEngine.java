/*
 * Supplies the Notification that MediaProjectionService shows when it enters the foreground.
 */
package cn.com.dratavo.b_module_mine.ui.wei.mediaprojection.interfaces;

import android.app.Notification;

/** 当前版本通知栏的提示文字 */
public interface MediaProjectionNotificationEngine {

    Notification getNotification();
}
