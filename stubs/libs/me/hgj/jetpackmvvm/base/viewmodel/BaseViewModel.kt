// Stand-in for the unserved JetpackMvvm library: only the members this app calls.
package me.hgj.jetpackmvvm.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {

    /**
     * The message of the loading dialog that a running `request(isShowDialog = true)` wants shown,
     * or null when none is running. A screen observes it to show or dismiss its dialog.
     */
    val loadingChange = MutableLiveData<String?>()

    private var loadingCount = 0

    internal fun loadingStarted(message: String) {
        loadingCount++
        loadingChange.value = message
    }

    internal fun loadingEnded() {
        loadingCount--
        if (loadingCount <= 0) {
            loadingCount = 0
            loadingChange.value = null
        }
    }
}
