/*
 * Lets the user pick a study start year and saves it. The save reply also carries the lesson that
 * goes with the new year. initView sets up the single-check list and always requests the year
 * list. createObserver sends the list result to handleSuccess, which refills studyYearList and
 * re-checks the cached beginYear. A tap that leaves an item checked saves that year. On success,
 * saveSuccess writes both the year and the returned lesson into the cached user, posts the same
 * two LiveBus events as the subject screen and navigates up.
 */
package cn.com.dratavo.b_module_mine.ui

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.ext.showEmpty
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.widget.adapter.SingleCheckAdapter
import cn.com.dratavo.a_common.data.model.bean.LessonBean
import cn.com.dratavo.a_common.data.model.bean.SingleCheckBean
import cn.com.dratavo.a_common.data.model.bean.StudyYearBean
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.viewmodel.VMBeginYear
import me.hgj.jetpackmvvm.ext.util.toStringNotNull

/***
 * 切换学年界面
 */
class ChangeYearActivity : BaseActivity<VMBeginYear>() {
    private lateinit var yearListAdapter: SingleCheckAdapter

    /**
     * Shared by reference with yearListAdapter; only StudyYearBean items are added, so the cast on
     * tap holds.
     */
    private val studyYearList = arrayListOf<SingleCheckBean>()

    /**
     * Assigned on tap before beginYearSave is called, so saveSuccess can read it when the reply
     * comes back.
     */
    private lateinit var studyYearBean: StudyYearBean

    override fun layoutId(): Int {
        return R.layout.fragment_current_year
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar(getString(R.string.title_select_year))

        initAdapter()

        initLoadSir(findViewById(R.id.rv_homework))
        mViewModel.beginYearList()
    }

    private fun initAdapter() {

        yearListAdapter =   SingleCheckAdapter(studyYearList)


        findViewById<RecyclerView>(R.id.rv_homework).run {

            yearListAdapter.setOnItemClickListener { adapter, view, position ->
                yearListAdapter.resetCheckList(position)
                studyYearBean = studyYearList[position] as StudyYearBean
                // Checked after resetCheckList, so only a tap that leaves the item checked
                // triggers a save.
                if (studyYearBean.isSelected) {
                    mViewModel.beginYearSave(studyYearBean.beginYear)
                }
            }
            adapter = yearListAdapter

            yearListAdapter.notifyDataSetChanged()
        }
    }

    override fun createObserver() {

        // A non-empty list is shown, a null or empty list shows the empty state, and a failure
        // only shows a toast.
        mViewModel.yearListData.observe(mActivity) { resultState ->
            if (resultState.isSuccess) {
                val list = resultState.result
                if (list != null && list.isNotEmpty()) {
                    handleSuccess(list)
                } else {
                    loadservice.showEmpty()
                }
            } else {
                showToast(resultState.errMessage)
            }
        }


        mViewModel.saveYearData.observe(mActivity) { resultState ->
            if (resultState.isSuccess) {
                // A null reply payload skips saveSuccess entirely, so the page stays open and the
                // cache is untouched.
                resultState.data?.let {
                    saveSuccess(it)
                }
            } else {
                showToast(resultState.errorMsg)
            }
        }
    }

    private fun saveSuccess(lessonBean: LessonBean) {
        CacheUtil.getUser()?.let {
            // Year and lesson are updated together, so the cached user never keeps a lesson from
            // the previous year.
            it.beginYear =  studyYearBean.beginYear
            it.beginYearDisplay = studyYearBean.beginYearDisplay

            it.lessonId = lessonBean.lessonId
            it.lessonName = lessonBean.lessonName

            CacheUtil.setUser(it)
            LiveBus.get().postEvent("homework_top_class_refresh", true)
            LiveBus.get().postEvent("mine_refer_user_info", true)

        }

        // Called even without a cached user, in which case nothing is written before the page
        // closes.
        navUp()
    }

    private fun handleSuccess(it: ArrayList<StudyYearBean>) {
        loadservice.showSuccess()
        studyYearList.clear()
        studyYearList.addAll(it)
        yearListAdapter.notifyDataSetChanged()


        //选中回滚刷新页面
        val resetCheckListById = yearListAdapter.resetCheckListById(CacheUtil.getUser()?.beginYear.toStringNotNull())
        if (resetCheckListById != -1){
            findViewById<RecyclerView>(R.id.rv_homework).scrollToPosition(resetCheckListById)
        }
    }
}
