// Stand-in for ARouter: only the members this app calls (see ARouter.kt).
package com.alibaba.android.arouter.facade

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import java.io.Serializable

/** One trip to [path] with its extras. */
class Postcard internal constructor(private val router: ARouter, val path: String) {

    private val extras = Bundle()

    fun with(bundle: Bundle?): Postcard = apply { bundle?.let { extras.putAll(it) } }

    fun withString(key: String?, value: String?): Postcard = apply { extras.putString(key, value) }

    fun withSerializable(key: String?, value: Serializable?): Postcard = apply { extras.putSerializable(key, value) }

    /** Starts the Activity registered for [path] (as a new task, from the application); null. */
    fun navigation(): Any? {
        val destination = router.routes[path]
        val app = router.application
        if (destination == null || app == null) {
            Log.w("ARouter", if (app == null) "ARouter.init was not called; cannot open $path" else "No route registered for $path")
            return null
        }
        val intent = Intent(app, destination).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (Looper.myLooper() == Looper.getMainLooper()) app.startActivity(intent)
        else Handler(Looper.getMainLooper()).post { app.startActivity(intent) }
        return null
    }
}
