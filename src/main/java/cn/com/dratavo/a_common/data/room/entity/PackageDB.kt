package cn.com.dratavo.a_common.data.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 待发送的笔迹包；status 0 待发送，1 本轮发送失败（重新开始发送时置回 0）
 */
@Entity(tableName = "package")
data class PackageDB(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val msgId: String,
    val userId: String,
    val mac: String,
    val page: String,
    val packStr: String,
    val status: Int
)
