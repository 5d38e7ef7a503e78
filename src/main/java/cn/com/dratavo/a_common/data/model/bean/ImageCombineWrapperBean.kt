package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

/**
 * The pictures ImageCombineActivity pages through: one title and one image list per entry.
 */
data class ImageCombineWrapperBean(
    val clickPosition: Int = 0,
    val titleList: ArrayList<String> = arrayListOf(),
    val imgList: ArrayList<ArrayList<String>> = arrayListOf()
) : Serializable
