// Stand-in for ARouter (the served build needs the old support library and finds routes by
// scanning dex files, which a JVM has not): only the members this app calls. With no @Route
// classes in the app, a path leads to the Activity class registered for it with [register].
package com.alibaba.android.arouter.launcher

import android.app.Activity
import android.app.Application
import com.alibaba.android.arouter.facade.Postcard

class ARouter private constructor() {

    internal val routes = HashMap<String, Class<out Activity>>()

    internal var application: Application? = null

    /** Makes [destination] the Activity that a [build] of [path] starts. */
    fun register(path: String, destination: Class<out Activity>) {
        routes[path] = destination
    }

    fun build(path: String): Postcard = Postcard(this, path)

    companion object {
        private val instance = ARouter()

        @JvmStatic
        fun getInstance(): ARouter = instance

        /** Activities are started from [application]. */
        @JvmStatic
        fun init(application: Application) {
            instance.application = application
        }
    }
}
