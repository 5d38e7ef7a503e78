/*
 * Writes each message to Logcat at error level and to the log file.
 */
package com.dratavo.socketmodule.util;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;

public class SocketLogUtils {

    public static final String TAG = "Socket-Tcp";

    public static void log(String msg) {
        Log.e(TAG, msg);
        LogUtils.file(TAG, msg);
    }
}
