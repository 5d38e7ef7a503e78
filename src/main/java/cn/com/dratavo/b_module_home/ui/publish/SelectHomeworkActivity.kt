/*
 * Shows a single-choice list of homework notes for a grade, keeping default notes behind a "更多作业"
 * row while teacher-created notes exist. The observer splits the results between the shown list
 * and homeworkNoteBeans4Backup, and tapping the more row moves the backup into view. Tapping a
 * selected note posts it under "homework_publish_select_note" and navigates up.
 */
package cn.com.dratavo.b_module_home.ui.publish

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.widget.adapter.SingleCheckAdapter
import cn.com.dratavo.a_common.data.model.bean.HomeworkNoteBean
import cn.com.dratavo.a_common.data.model.bean.SingleCheckBean
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_home.R
import cn.com.dratavo.b_module_home.viewmodel.VMSelectHomework

/**
 * 选择作业本
 */
class SelectHomeworkActivity : BaseActivity<VMSelectHomework>() {

    private val homeworkNoteBeans = ArrayList<SingleCheckBean>()
    /**
     * Holds the default notes (isTeacherHomework "0") not yet shown; it is emptied once they are
     * displayed.
     */
    private val homeworkNoteBeans4Backup = ArrayList<SingleCheckBean>()
    private lateinit var selectHomeworkAdapter: SingleCheckAdapter
    private lateinit var selectedId: String
    private var gradeId = ""

    override fun layoutId() = R.layout.fragment_select_homework

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar(getString(R.string.title_select_homework))
        // Both extras fall back to an empty string when absent; gradeId is sent with lessonId in
        // the request below.
        gradeId = intent?.getStringExtra("gradeId") ?: ""
        selectedId = intent?.getStringExtra("id") ?: ""
        initAdapter()
        CacheUtil.getUser()?.let { userBean ->
            userBean.lessonId?.let { lessonId ->
                mViewModel.getHomeworkNote(lessonId, gradeId)
            }
        }
    }

    private fun initAdapter() {
        selectHomeworkAdapter = SingleCheckAdapter(homeworkNoteBeans)
        val recyclerView = findViewById<RecyclerView>(R.id.rv_homework)
        selectHomeworkAdapter.apply {
            setOnItemClickListener { _, _, position ->
                selectHomeworkAdapter.resetCheckList(position)
                val homeworkNoteBean = homeworkNoteBeans[position] as HomeworkNoteBean
                // Example: results A (teacher-created), B and C (both "0") display as [A, more]
                // with backup [B, C]; tapping the more row at position 1 removes it and appends B
                // and C, giving [A, B, C] and an empty backup.
                if (homeworkNoteBean.isMore && homeworkNoteBeans4Backup.isNotEmpty()) {
                    homeworkNoteBeans.removeAt(position)
                    homeworkNoteBeans.addAll(homeworkNoteBeans4Backup)
                    homeworkNoteBeans4Backup.clear()
                    selectHomeworkAdapter.notifyDataSetChanged()
                    // Selection is re-applied by selectedId after the list grows, so a matching
                    // note among the newly added defaults gets checked.
                    selectHomeworkAdapter.resetCheckListById(selectedId)
                    return@setOnItemClickListener
                }
                if (homeworkNoteBean.isSelected) {
                    LiveBus.get()
                        .postEvent(
                            "homework_publish_select_note",
                            homeworkNoteBean
                        )
                    navUp()
                }
            }
        }
        recyclerView.adapter = selectHomeworkAdapter
        selectHomeworkAdapter.notifyDataSetChanged()
    }

    override fun createObserver() {

        mViewModel.homeworkNoteData.observe(mActivity) { resultState ->
            homeworkNoteBeans.clear()
            homeworkNoteBeans4Backup.clear()
            // A null result leaves both lists empty, so nothing is shown and no more row is added.
            resultState.result?.let { homeworkNoteBeans ->
                for (value in homeworkNoteBeans) {
                    if (value.isTeacherHomework == "0") {
                        homeworkNoteBeans4Backup.add(value)
                    } else {
                        this.homeworkNoteBeans.add(value)
                    }
                }
            }
            // With no teacher-created notes, the defaults are shown directly rather than behind a
            // more row.
            if (this.homeworkNoteBeans.isEmpty()) {
                //如果没有老师自建的作业本，则将默认作业本放进来
                this.homeworkNoteBeans.addAll(homeworkNoteBeans4Backup)
                homeworkNoteBeans4Backup.clear()
            }
            if (homeworkNoteBeans4Backup.isNotEmpty()) {
                //如果还有未显示的默认作业本，则显示一条更多作业
                this.homeworkNoteBeans.add(HomeworkNoteBean().apply {
                    isMore = true
                    moreButton = "更多作业"
                })
            }
            // -1 means no shown item matches selectedId, so no scroll happens.
            val index = selectHomeworkAdapter.resetCheckListById(selectedId)
            if (index != -1)
                findViewById<RecyclerView>(R.id.rv_homework).scrollToPosition(index)
        }
    }
}
