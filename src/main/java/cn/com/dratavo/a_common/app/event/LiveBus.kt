/*
 * Keeps one Channel per key, made on first use by either subscribe or postEvent. Each setValue
 * bumps the channel's version count. Every observer is wrapped in a VersionObserver that remembers
 * the last version it passed on, so the value LiveData replays on attach can be dropped. Wrappers
 * from observeForever are stored in the channel's forever map, keyed by the caller's observer, so
 * removeObserver can find them.
 */
package cn.com.dratavo.a_common.app.event

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.ConcurrentHashMap

/**
 * 事件总线：按 key（见 LiveBusKey）分发，每个 key 一个 LiveData。
 * observe/observeForever 只收订阅之后的事件；observeSticky 还会先收到最后一次的事件。
 * postEvent 可在任意线程调用，事件按顺序在主线程送达。
 */
class LiveBus private constructor() {

    companion object {
        private val INSTANCE = LiveBus()

        @JvmStatic
        fun get(): LiveBus = INSTANCE
    }

    private val channels = ConcurrentHashMap<String, Channel<Any?>>()
    private val mainHandler = Handler(Looper.getMainLooper())

    @Suppress("UNCHECKED_CAST")
    private fun <T> channel(key: String): Channel<T> =
        channels.getOrPut(key) { Channel() } as Channel<T>

    @Suppress("UNUSED_PARAMETER")
    fun <T> subscribe(key: String, type: Class<T>): Observable<T> = Observable(channel(key))

    fun <T> postEvent(key: String, value: T) {
        val live = channel<T>(key)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            live.setValue(value)
        } else {
            // postValue would drop all but the last of several quick posts
            mainHandler.post { live.setValue(value) }
        }
    }

    /** Counts the values set, so an observer can tell the ones sent before it subscribed. */
    internal class Channel<T> : MutableLiveData<T>() {
        var version = 0

        /** observeForever observers, by the caller's observer, for removeObserver */
        val forever = ConcurrentHashMap<Observer<in T>, Observer<T>>()

        override fun setValue(value: T) {
            version++
            super.setValue(value)
        }
    }

    private class VersionObserver<T>(
        private val channel: Channel<T>,
        private val target: Observer<in T>,
        sticky: Boolean
    ) : Observer<T> {
        /**
         * Example: if the channel is at version 3 on subscribe, the value LiveData replays has
         * version 3 and is skipped (3 <= 3), while the next post makes version 4 and is delivered.
         * With sticky, seen starts at 0, so the replay goes through once any value has been set.
         */
        private var seen = if (sticky) 0 else channel.version

        override fun onChanged(t: T) {
            if (channel.version <= seen) return
            seen = channel.version
            target.onChanged(t)
        }
    }

    class Observable<T> internal constructor(private val live: Channel<T>) {

        private fun wrap(observer: Observer<in T>, sticky: Boolean): Observer<T> =
            VersionObserver(live, observer, sticky)

        fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            live.observe(owner, wrap(observer, false))
        }

        fun observeSticky(owner: LifecycleOwner, observer: Observer<in T>) {
            live.observe(owner, wrap(observer, true))
        }

        fun observeForever(observer: Observer<in T>) {
            live.observeForever(wrap(observer, false).also { live.forever[observer] = it })
        }

        fun removeObserver(observer: Observer<in T>) {
            // Only observeForever registrations are in the map; observers added with a lifecycle
            // owner are removed by LiveData when the owner is destroyed, and passing one here does
            // nothing.
            live.forever.remove(observer)?.let { live.removeObserver(it) }
        }
    }
}
