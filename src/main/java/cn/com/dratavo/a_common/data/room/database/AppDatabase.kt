/*
 * Declares the Room database of stroke lines and packages. It exposes one process-wide instance,
 * built lazily under a lock from the application context, through instance or getInstance().
 */
package cn.com.dratavo.a_common.data.room.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import cn.com.dratavo.a_common.app.application.BaseApplication
import cn.com.dratavo.a_common.data.room.dao.PackageDao
import cn.com.dratavo.a_common.data.room.dao.PointDao
import cn.com.dratavo.a_common.data.room.entity.CompleteLineBeanDB
import cn.com.dratavo.a_common.data.room.entity.PackageDB

/**
 * 本地库：未上传的笔迹与待发送的包。笔的回调与主线程上也会读写，故允许主线程访问。
 */
@Database(entities = [CompleteLineBeanDB::class, PackageDB::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun daoPoint(): PointDao

    abstract fun packageDao(): PackageDao

    companion object {
        @get:JvmName("instanceValue")
        val instance: AppDatabase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // Without allowMainThreadQueries, Room throws when a DAO call runs on the main thread.
            Room.databaseBuilder(BaseApplication.app, AppDatabase::class.java, "smart_homework.db")
                .allowMainThreadQueries()
                .build()
        }

        @JvmStatic
        fun getInstance(): AppDatabase = instance
    }
}
