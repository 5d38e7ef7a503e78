// Stand-in for the unserved JetpackMvvm library: only the members this app calls.
package me.hgj.jetpackmvvm.base

import android.app.Application

/** The running Application; set once by [BaseApp.onCreate]. */
lateinit var appContext: Application

/** Application base that publishes itself as [appContext] before anything else runs. */
open class BaseApp : Application() {
    override fun onCreate() {
        appContext = this
        super.onCreate()
    }
}
