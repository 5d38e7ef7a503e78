/*
 * Stores completed stroke lines in complete_line. Callers read the oldest rows by id with
 * selectLimit, remove them by msgId with deleteByIds, and check the remaining total with
 * selectCount.
 */
package cn.com.dratavo.a_common.data.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import cn.com.dratavo.a_common.data.room.entity.CompleteLineBeanDB

@Dao
interface PointDao {
    @Insert
    fun insert(line: CompleteLineBeanDB)

    @Query("SELECT COUNT(*) FROM complete_line")
    fun selectCount(): Int

    @Query("SELECT * FROM complete_line ORDER BY id LIMIT :limit")
    fun selectLimit(limit: Int): List<CompleteLineBeanDB>

    @Query("DELETE FROM complete_line WHERE msgId IN (:ids)")
    fun deleteByIds(ids: List<String>)
}
