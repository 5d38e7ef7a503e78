/*
 * Sends locally stored pen-stroke data over the socket one package at a time. start() clears the
 * sending flags in the package table and, on a single-thread dispatcher, starts a Timer that calls
 * sendPackage every second under a lock. When the package table is empty, pack4LineDB reads up to
 * 100 point rows, merges them into packages keyed by user, pen and page, stores those packages and
 * deletes the rows. Only one package is in flight at a time: sendingPackage is set when a package
 * is sent and cleared by sendSuccess or sendFail through sendNextPackage. Three failures without a
 * success between them, or a call to socketError, stop the timer until start() runs again.
 */
package cn.com.dratavo.a_common.app.help

import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.util.GsonUtils
import cn.com.dratavo.a_common.app.util.TempLogUtil
import cn.com.dratavo.a_common.data.room.entity.PackageDB
import cn.com.dratavo.a_common.log.LogActionHelper
import cn.com.dratavo.a_common.socket.SocketHelper
import cn.com.dratavo.a_common.socket.pack.PointLineSendPack
import com.dratavo.socketmodule.pack.BaseReceivePack
import com.dratavo.socketmodule.util.SocketLogUtils
import cn.com.dratavo.a_common.data.room.database.AppDatabase
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.LazyThreadSafetyMode

/**
 * 发送线级数据助手
 * 轮询数据表，取一批线数据，加工成坐标数据进行发送
 * 如果连续发送失败3次，则停止发送
 * 如果发送成功，则删除本地对应数据
 */
class SendPackageHelper {

    companion object {
        /**
         * Created lazily under synchronization, so every caller shares the same timer, dispatcher
         * and send state.
         */
        val INSTANCE: SendPackageHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SendPackageHelper() }
    }

    private val SELECT_LIMIT = 100 //每次提取的线数据数量
    /**
     * This limit only applies when rows are merged; a single row with more than 500 points is
     * still stored as one package.
     */
    private val MAX_PACKAGE_POINT = 500//最多就发这么些点，多了就分批发送
    private val SEND_TIME = 1000L//每次发数据时间间隔

    private var timer: Timer? = null

    /**
     * start and sendSuccess change the send state on this one thread, while timer ticks and
     * sendFail run on the threads that call them.
     */
    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    //如果本次是查询了太多数据，没有发完，则仍然还需要继续发一次，这里截取100就是考虑的这么多
    private var hasSuperManyData = false

    /**
     * A package that has been sent and is waiting for its reply; while it is set, ticks send
     * nothing new.
     */
    private var sendingPackage: PackageDB? = null

    /**
     * 已经失败了多少次了
     */
    private var sendFailTime = 0

    /**
     * 开始计时器
     */
    private fun startTimer() {
        // Each start begins with a clean state, so failures from an earlier run do not carry over.
        hasSuperManyData = false
        sendingPackage = null
        sendFailTime = 0
        // The old timer is cancelled first, so this object keeps at most one timer.
        stopTimer()
        timer = Timer().apply {
            val mTimerTask = object : TimerTask() {
                override fun run() {
                    trySendPackage()
                }
            }
            // The first run comes after one second, then one every second; the lock keeps a slow
            // run from overlapping the next one.
            scheduleAtFixedRate(mTimerTask, SEND_TIME, SEND_TIME)
        }
    }

    /**
     * 停止计时器
     */
    private fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * 启动发送队列
     */
    fun start() {
        // This runs on the caller's thread before the coroutine starts.
        AppDatabase.getInstance().packageDao().updateAllPackage()//清空所有的正在发送状态
        MainScope().launch {
            withContext(dispatcher) {
                // Restarts only when no timer runs, when nothing is awaiting a reply, or when the
                // failure limit has stopped the timer.
                if (timer == null || sendingPackage == null || sendFailTime >= 3) {
                    startTimer()
                }
            }
        }
    }

    /**
     * 停止发送队列
     */
    fun stop() {
        stopTimer()
    }

    private val lock = Object()

    private fun trySendPackage() {
        // The lock is reentrant, so pack4LineDB and sendNextPackage can call trySendPackage again
        // from inside a run that already holds it.
        synchronized(lock) {
            sendPackage()
        }
    }

    /**
     * 尝试发送包数据
     */
    private fun sendPackage() {
        // Reaching the limit posts status 2 and stops ticking; only start() creates a new timer.
        if (sendFailTime >= 3) {//如果发送次数达到3次，则停止定时器，等待socket重连，重连成功了再把定时器开启
            LiveBus.get().postEvent("class_live_pen_upload_status", 2)
            stopTimer()
            return
        }
        if (sendingPackage != null) {//正在发送状态中,等待返回
            return
        }
        val array = AppDatabase.getInstance().packageDao().findFirstPackage()
        // pack4LineDB ends by calling trySendPackage again, so freshly built packages can go out
        // in the same tick.
        if (array.isNullOrEmpty()) {//表里没数据了，则去查询线数据来生成
            pack4LineDB()
            return
        }
        val packageItem = array[0]
        // This is set before sending, so the next tick waits for sendSuccess or sendFail instead
        // of sending a second package.
        sendingPackage = packageItem
        SocketHelper.INSTANCE.sendPackageItem(packageItem.packStr)
        LiveBus.get().postEvent("class_live_pen_upload_status", 1)
    }

    /**
     * 其中一条发送成功了，则删除这一条记录
     */
    fun sendSuccess(msgId: String) {
        MainScope().launch {
            withContext(dispatcher) {
                if (sendingPackage == null) {//假如没有正在发送的数据，不处理返回
                    return@withContext
                }
                // A reply only counts as success when it matches the package in flight.
                if (sendingPackage!!.msgId == msgId) {
                    //说明消息匹配上了
                    if (sendingPackage!!.userId == CacheUtil.getUser()?.userId) {//对同一个人才能处理这条数据，不然是别人的数据
                        AppDatabase.getInstance().packageDao().delete(sendingPackage)
                    }
                    sendingPackage = null
                    sendNextPackage(true)
                } else {
                    // A reply for another msgId marks that row as failed and counts as one
                    // failure.
                    AppDatabase.getInstance().packageDao().updatePackageFail(msgId)//本来是非正常流程，不应该少包，但是这里还是少包了，可以看看是为啥
                    sendNextPackage(false)
                }
            }
        }
    }

    /**
     * 发送失败，则记录发送失败的次数，然后继续发送下一条
     */
    fun sendFail(msgId: String, receiveBean: BaseReceivePack?) {
        // A matching reply for another user's package is marked failed and treated as a success,
        // which resets the counter. Every other case counts as one failure.
        sendingPackage?.apply {
            if (this.msgId == msgId) {
                if (userId != CacheUtil.getUser()?.userId) {
                    //说明消息匹配上了，但不是当前用户的数据
                    AppDatabase.getInstance().packageDao().updatePackageFail(msgId)
                    sendNextPackage(true)
                    return
                }
            }
        }
        sendNextPackage(false)
        if (receiveBean != null) {
            // A missing resPage is logged as an empty string.
            LogActionHelper.actionPageUpload(receiveBean.resPage ?: "", false, receiveBean.message)
        }
    }

    /**
     * 发送下一条数据
     */
    private fun sendNextPackage(success: Boolean) {
        //其它情况则继续查询，找下一条消息
        sendingPackage = null
        // For example, three failures in a row take the counter 0→1→2→3, and the next tick stops
        // the timer.
        sendFailTime = if (success) 0 else ++sendFailTime
        // The next package is sent at once only while the last point query came back full;
        // otherwise the next tick picks it up.
        if (hasSuperManyData) {//上一次查询有返回数据，则继续循环查询
            trySendPackage()
        }
    }

    fun socketError() {
        // Both tables are counted, so unsent point rows also put the helper into the offline
        // state.
        if (AppDatabase.getInstance().packageDao().selectCount() + AppDatabase.getInstance()
                .daoPoint().selectCount() > 0
        ) {//假如表里还有数据，则进入断网状态
            // Setting the counter to the limit makes the next tick stop the timer.
            sendFailTime = 3
            sendingPackage = null
            LiveBus.get().postEvent("class_live_pen_upload_status", 2)
        }
    }

    /**
     * 继续从线数据表中找数据来发出去
     */
    private fun pack4LineDB() {
        val array = AppDatabase.getInstance().daoPoint().selectLimit(SELECT_LIMIT)
        if (array.isEmpty()) {
            return
        }
        TempLogUtil.debug("【Socket-DB】查询${SELECT_LIMIT}条，返回结果为${array.size}")
        val pointMap: MutableMap<String, PointLineSendPack> =
            linkedMapOf()//用来底下每个用户的笔和页对应一个唯一的key
        // Ids are collected before parsing, so rows that fail to parse are deleted along with the
        // rest.
        val ids = arrayListOf<String>()//查询到的id，后面要删除
        var lastPage = ""
        array.forEach {
            ids.add(it.msgId)
            try {
                val itemSend = GsonUtils.jsonToBean(it.pointListStr, PointLineSendPack::class.java)
                if (itemSend != null) {
                    val page = itemSend.page
                    // For example, userId "u1", mac "m" and page "3" give the key "u1m_3".
                    val key = itemSend.userId + itemSend.mac + "_" + page
                    if (pointMap[key] == null) {
                        pointMap[key] = itemSend
                    } else {
                        // lastPage holds the previous row's page. When the page switches back,
                        // the earlier package for this key is stored as it is and a new one
                        // starts.
                        if (page != lastPage) {//假如页码不同，直接就单独的包，
                            insertPackage(pointMap[key])
                            pointMap.remove(key)
                            pointMap[key] = itemSend
                        } else {
                            // For example, 300 stored points plus 250 new ones make 550, which is
                            // over 500, so the 300-point package is stored and the 250-point row
                            // starts a new one.
                            if (pointMap[key]!!.pointList.size + itemSend.pointList.size <= MAX_PACKAGE_POINT) {
                                pointMap[key]!!.pointList.addAll(itemSend.pointList)
                            } else {//否则，就将之前的单独插入数据库，然后再创建，轮询结束再统一插入数据库
                                insertPackage(pointMap[key])
                                pointMap[key] = itemSend
                            }
                        }
                    }
                    lastPage = page
                } else {
                    SocketLogUtils.log("【Socket-DB】反序列化失败，理论上不会出现这情况，只能丢这一笔了")
                }
            } catch (ex: Exception) {
                SocketLogUtils.log("【Socket-DB】封装数据出问题了" + ex.message)
            }
        }
        //如果多个map最后剩下多个没到上限的数据需要发送，则将其刷入数据库
        pointMap.entries.forEach {
            val key = it.key
            insertPackage(pointMap[key])
        }
        // The source rows are deleted only after all their packages have been inserted.
        AppDatabase.getInstance().daoPoint().deleteByIds(ids)//存储完之后，把原始数据删除
        // For example, 100 rows returned means more may remain, so another batch is queried after
        // the next send.
        hasSuperManyData = array.size >= SELECT_LIMIT//假如满足了数据最大的循环查询限制，则需要进行下一批查询
        trySendPackage()
    }

    /**
     * 笔画数据插入
     */
    private fun insertPackage(packageItem: PointLineSendPack?) {
        if (packageItem == null) {
            return
        }
        TempLogUtil.debug("【Socket-DB】进入缓存池${packageItem.msgId}----->${packageItem.mac}_${packageItem.page}, 共${packageItem.pointList.size}个点")
        // Each package row is stored with status 0 and the whole pack serialized to JSON in
        // packStr.
        AppDatabase.getInstance().packageDao().insert(
            PackageDB(
                msgId = packageItem.msgId,
                userId = packageItem.userId,
                mac = packageItem.mac,
                page = packageItem.page,
                packStr = GsonUtils.toJson(packageItem),
                status = 0
            )
        )
    }

}
