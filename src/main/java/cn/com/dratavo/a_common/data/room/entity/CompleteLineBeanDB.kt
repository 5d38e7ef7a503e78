package cn.com.dratavo.a_common.data.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 一笔笔迹（PointLineSendPack 的 json），等待 SendPackageHelper 打包上传
 */
@Entity(tableName = "complete_line")
data class CompleteLineBeanDB(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val pointListStr: String,
    val page: String,
    val msgId: String
)
