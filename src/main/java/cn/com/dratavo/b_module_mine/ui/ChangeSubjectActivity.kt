/*
 * Lets the user pick the textbook subject (lesson) for their cached start year and saves the
 * choice. initView builds the single-check list, then asks VMSelectLesson for lessons, but only if
 * a cached user with a beginYear exists. createObserver routes the list result into handleSuccess,
 * which refills the shared backing list and re-checks the user's current lesson. A tap checks an
 * item and saves it. A successful save writes the lesson into the cached user, broadcasts two
 * LiveBus refresh events and closes the page.
 */
package cn.com.dratavo.b_module_mine.ui

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.ext.showEmpty
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.widget.adapter.SingleCheckAdapter
import cn.com.dratavo.a_common.data.model.bean.LessonBean
import cn.com.dratavo.a_common.data.model.bean.SingleCheckBean
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.viewmodel.VMSelectLesson
import me.hgj.jetpackmvvm.ext.util.toStringNotNull
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat

/***
 * 切换教材学科界面
 */
class ChangeSubjectActivity : BaseActivity<VMSelectLesson>() {


    /**
     * 教材学科adapter
     */
    private lateinit var teachSubjectAdapter: SingleCheckAdapter

    /**
     * 选中的教材学科对象
     */
    private lateinit var lessonBean: LessonBean
    /**
     * Backing list shared by reference with teachSubjectAdapter; handleSuccess fills it only with
     * LessonBean items, which is why the cast in the click handler holds.
     */
    private val teachSubjectList = arrayListOf<SingleCheckBean>()

    override fun layoutId(): Int {
        return R.layout.fragment_current_year
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar(getString(R.string.title_select_lesson))

        // Asks the adapter to expand its list.
        findViewById<TextView>(R.id.tv_more).setOnClickListenerNoRepeat {
            teachSubjectAdapter.setExpend(true)
        }

        initAdapter()


        initLoadSir(findViewById(R.id.rv_homework))

        // The lesson list is requested only when there is a cached user and its beginYear is
        // non-null; otherwise no request is made at all.
        CacheUtil.getUser()?.let {
            var beginYear = it.beginYear
            if (beginYear != null) {
                mViewModel.lessonList(beginYear)
            }
        }


    }

    private fun initAdapter() {

        teachSubjectAdapter =  SingleCheckAdapter(teachSubjectList)

        findViewById<RecyclerView>(R.id.rv_homework).run {
            teachSubjectAdapter.setOnItemClickListener { adapter, view, position ->
                teachSubjectAdapter.resetCheckList(position)

                // Kept in a field because saveSuccess reads it when the save reply arrives; it is
                // assigned here before lessonSave is called, so the lateinit is always set by
                // then.
                lessonBean = teachSubjectList[position] as LessonBean

                // isSelected is read after resetCheckList has run, so only a tap that leaves the
                // item checked sends a save request.
                if (lessonBean.isSelected) {
                    mViewModel.lessonSave(lessonBean.lessonId)
                }



            }

            adapter = teachSubjectAdapter

            teachSubjectAdapter.notifyDataSetChanged()

        }
    }

    override fun createObserver() {

        // Three outcomes: a non-empty list fills the page, a null or empty list shows the empty
        // state, and a failure only shows a toast.
        mViewModel.lessonListData.observe(mActivity) { resultState ->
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


        mViewModel.saveLessonData.observe(mActivity) { resultState ->
            if (resultState.isSuccess) {
                // A successful reply with null data does nothing, so the page stays open.
                if (resultState.data != null) {
                    saveSuccess()
                }
            } else {
                showToast(resultState.errorMsg)
            }
        }

    }

    private fun saveSuccess() {
        CacheUtil.getUser()?.let {
            it.lessonId = lessonBean.lessonId
            it.lessonName = lessonBean.lessonName

            CacheUtil.setUser(it)
            // These string keys must match whatever subscribes to them elsewhere; a mismatch
            // silently drops the refresh.
            LiveBus.get().postEvent("homework_top_class_refresh", true)
            LiveBus.get().postEvent("mine_refer_user_info", true)

        }

        // Runs even when there is no cached user, so the page then closes without updating the
        // cache.
        navUp()
    }

    private fun handleSuccess(it: ArrayList<LessonBean>) {
        loadservice.showSuccess()
        teachSubjectList.clear()
        teachSubjectList.addAll(it)
        teachSubjectAdapter.notifyDataSetChanged()

        //选中回滚刷新页面
        val resetCheckListById = teachSubjectAdapter.resetCheckListById(CacheUtil.getUser()?.lessonId.toStringNotNull())
        // -1 means no item matches the cached lesson, so no scrolling happens.
        if (resetCheckListById != -1) {
            findViewById<RecyclerView>(R.id.rv_homework).scrollToPosition(resetCheckListById)
        }
    }
}
