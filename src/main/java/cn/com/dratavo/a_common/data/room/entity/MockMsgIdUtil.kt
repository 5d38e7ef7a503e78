/*
 * Hands out message ids from one process-wide counter seeded with the current time in milliseconds
 * times 1000; each call atomically adds one and returns the result as a decimal string.
 */
package cn.com.dratavo.a_common.data.room.entity

import java.util.concurrent.atomic.AtomicLong

/**
 * 本地生成消息 id：按时间递增，重启后也不重复
 */
class MockMsgIdUtil private constructor() {

    private val last = AtomicLong(System.currentTimeMillis() * 1000)

    fun nextMockMsgId(): String = last.incrementAndGet().toString()

    companion object {
        private val INSTANCE = MockMsgIdUtil()

        @JvmStatic
        fun get(): MockMsgIdUtil = INSTANCE
    }
}
