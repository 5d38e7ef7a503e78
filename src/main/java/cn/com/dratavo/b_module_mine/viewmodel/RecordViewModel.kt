package cn.com.dratavo.b_module_mine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * The recording's clock: seconds since startTime, one tick a second.
 */
class RecordViewModel : BaseViewModel() {

    val countDownTime = MutableLiveData(0)

    private var timer: Job? = null

    fun startTime() {
        timer?.cancel()
        countDownTime.value = 0
        timer = viewModelScope.launch {
            while (true) {
                delay(1000)
                countDownTime.value = (countDownTime.value ?: 0) + 1
            }
        }
    }

    /** Stops the clock and gives the seconds recorded. */
    val timeAndStop: Int
        get() {
            timer?.cancel()
            timer = null
            return countDownTime.value ?: 0
        }
}
