package cn.com.dratavo.a_common.data.model.bean

/**
 * A homework book. isTeacherHomework "0" is a default book; isMore marks the added row that
 * shows the hidden default books, labelled with moreButton.
 */
class HomeworkNoteBean : SingleCheckBean() {
    val id = ""
    val name = ""
    val homeworkBookId = ""
    val isOutCourse = false
    val isTeacherHomework: String? = ""
    var isMore = false
    var moreButton = ""

    override fun getCheckedId(): String {
        return id
    }

    override fun getCheckedName(): String {
        return if (isMore) moreButton else name
    }
}
