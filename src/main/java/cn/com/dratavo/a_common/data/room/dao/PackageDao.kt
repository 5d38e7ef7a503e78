/*
 * Keeps outgoing packages in the package table. Status 0 means waiting to be sent and 1 marks a
 * failed package. updateAllPackage puts every package back to waiting.
 */
package cn.com.dratavo.a_common.data.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import cn.com.dratavo.a_common.data.room.entity.PackageDB

@Dao
abstract class PackageDao {
    @Insert
    abstract fun insert(pack: PackageDB)

    /** 最早的一个待发送包 */
    @Query("SELECT * FROM package WHERE status = 0 ORDER BY id LIMIT 1")
    abstract fun findFirstPackage(): List<PackageDB>?

    /** null 时不删 */
    fun delete(pack: PackageDB?) {
        pack?.let { deleteOne(it) }
    }

    @Delete
    protected abstract fun deleteOne(pack: PackageDB)

    /**
     * Marks every row with this msgId as failed, so findFirstPackage skips those rows until
     * updateAllPackage runs.
     */
    @Query("UPDATE package SET status = 1 WHERE msgId = :msgId")
    abstract fun updatePackageFail(msgId: String)

    /** 全部置回待发送 */
    @Query("UPDATE package SET status = 0")
    abstract fun updateAllPackage()

    @Query("SELECT COUNT(*) FROM package")
    abstract fun selectCount(): Int
}
