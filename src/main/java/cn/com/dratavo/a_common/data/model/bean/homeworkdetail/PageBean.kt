/*
 * Serializable data class for one displayed question page, holding ids, URLs, trajectory strings
 * with their file paths, and display sizes as strings. The two page numbers are private
 * constructor values exposed only through read-only accessors. resourcePageOrPdfPage prefers the
 * resource page and falls back to the PDF page when it is empty: resourcePage "" with page "3"
 * gives "3", while "5" gives "5".
 */
package cn.com.dratavo.a_common.data.model.bean.homeworkdetail

import android.text.TextUtils
import java.io.Serializable

/**
 * 题目展示页面的实体类
 */
data class PageBean(
    // ========== 核心标识 ==========
    var testId: String,
    var userId: String,

    // ========== 资源相关 ==========
    /** 原始资源页码 */
    private val resourcePage: String,
    /** PDF 页码 */
    private val page: String,
    var url: String,
    var commentPageUrl: String,

    // ========== 轨迹数据 ==========
    /** 学生轨迹 */
    var studentPageTrajectory: String = "",
    /** 老师轨迹 */
    var teacherPageTrajectory: String = "",
    /** 学生提交轨迹 */
    var studentSubmittedPageTrajectory: String = "",

    // ========== 轨迹文件路径 ==========
    var studentPageTrajectoryFilePath: String,
    var teacherPageTrajectoryFilePath: String,
    var studentSubmittedPageTrajectoryFilePath: String,

    // ========== 显示参数 ==========
    var pdfHeight: String,
    var pdfWidth: String,
    var printHeight: String,
    var printWidth: String
) : Serializable {

    /**
     * PDF 页码
     */
    val pdfPage: String
        get() = page

    /**
     * resourcePage is private, so this function is the only way to read it directly; pdfPage
     * exposes the other page number as a property instead.
     */
    fun getResourcePage(): String = resourcePage

    /**
     * 资源页码不为空时返回资源页码，否则返回 PDF 页码
     */
    val resourcePageOrPdfPage: String
        get() = if (!TextUtils.isEmpty(resourcePage)) resourcePage else page
}
