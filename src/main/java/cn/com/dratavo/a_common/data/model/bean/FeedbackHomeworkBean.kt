package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

/**
 * No field of this answer is read yet.
 */
class FeedbackHomeworkBean : Serializable
