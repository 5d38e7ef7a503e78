/*
 * Lets the user pick one grade from a single-choice list and returns it through LiveBus. initView
 * reads the preselected id, builds the adapter over homeworkNoteBeans and requests data by the
 * cached user's lessonId. The observer refills that list and re-checks the preselected item.
 */
package cn.com.dratavo.b_module_home.ui.publish

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.widget.adapter.SingleCheckAdapter
import cn.com.dratavo.a_common.data.model.bean.SelectGradeBean
import cn.com.dratavo.a_common.data.model.bean.SingleCheckBean
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_home.R
import cn.com.dratavo.b_module_home.viewmodel.VMSelectGrade

/**
 * 选择年级
 */
class SelectGradeActivity : BaseActivity<VMSelectGrade>() {

    private val homeworkNoteBeans = ArrayList<SingleCheckBean>()
    private lateinit var selectHomeworkAdapter: SingleCheckAdapter
    private lateinit var selectedId: String

    override fun layoutId() = R.layout.fragment_select_homework

    override fun initView(savedInstanceState: Bundle?) {
        // A missing "id" extra becomes an empty string, so resetCheckListById always gets a
        // non-null id.
        selectedId = if (intent?.getStringExtra("id") == null) "" else intent.getStringExtra("id") as String
        initTitleBar(getString(R.string.title_select_grade))
        initAdapter()
        // With no cached user or no lessonId, no request is sent and the list stays empty.
        CacheUtil.getUser()?.let { userBean ->
            userBean.lessonId?.let { lessonId ->
                mViewModel.getHomeworkNote(lessonId)
            }
        }
    }

    private fun initAdapter() {
        selectHomeworkAdapter = SingleCheckAdapter(homeworkNoteBeans)
        val recyclerView = findViewById<RecyclerView>(R.id.rv_homework)
        selectHomeworkAdapter.apply {
            setOnItemClickListener { _, _, position ->
                selectHomeworkAdapter.resetCheckList(position)
                // Every item is expected to be a SelectGradeBean; any other SingleCheckBean here
                // throws ClassCastException.
                val homeworkNoteBean = homeworkNoteBeans[position] as SelectGradeBean
                // The event is posted, and the screen closed, only when the tapped row is selected
                // after resetCheckList has run.
                if (homeworkNoteBean.isSelected) {
                    LiveBus.get()
                        .postEvent(
                            "homework_publish_select_grade",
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
            homeworkNoteBeans.addAll(resultState.result)
            val index = selectHomeworkAdapter.resetCheckListById(selectedId)
            // -1 means no item matches selectedId, so there is nowhere to scroll.
            if (index != -1)
                findViewById<RecyclerView>(R.id.rv_homework).scrollToPosition(index)
        }
    }
}
