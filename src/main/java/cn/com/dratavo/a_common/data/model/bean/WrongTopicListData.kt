/*
 * A plain value record for one question entry whose dimensions, counts and accuracy are kept as
 * strings that default to empty, with Java serialization support.
 */
package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable
import java.util.ArrayList

/**
 * Only the three QuestionUrlList lists lack defaults, so callers must pass them, and homeworkId is
 * the only field that can be reassigned.
 */
data class WrongTopicListData(
    val gradeQuestionAccuracy: String="",
    val childrenCount: String="",
    var homeworkId: String="",
    val questionId: String="",
    val questionUrl: String="",
    val questionAccuracy: String="",
    val noteId: String="",
    val topicIds: ArrayList<String> = arrayListOf(),
    val lessonId: String="",
    val width: String="",
    val questionStemUrl: String="",
    val questionStemWidth: String="",
    val height: String="",
    val questionStemHeight: String="",
    val questionNo: String="",
    val questionStemUrlList: ArrayList<QuestionUrlList>,
    val questionUrlList: ArrayList<QuestionUrlList>,
    val smallQuestionList: ArrayList<QuestionUrlList>,
    val hasMicrolecture: Boolean =false
): Serializable
