/*
 * Presents a drop-down with a class list and the homework notes of the selected class, and keeps
 * the chosen pair in the cached user and reports it to the host. Data arrives through a
 * request/response loop. referClassList asks the host via toReqClassList, and the host answers
 * with setClassListResult. That method selects the first class and asks for its notes via
 * toReqHomeworkNoteList, which the host answers with setHomeworkNoteListResult. tempPosition4Class
 * and tempPosition4Note track the selection across these calls, and setHomeworkNoteListResult uses
 * the class index to drop replies for a class no longer selected. When the popup is dismissed, the
 * selection is reset to the class held in the cache.
 */
package cn.com.dratavo.a_common.app.widget.popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cn.com.dratavo.a_common.R
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.data.model.bean.ClassListBean
import cn.com.dratavo.a_common.data.model.bean.HomeworkNoteListBean

class ClassListPopupWindow(context: Context) : PopupWindow() {

    var context: Context
    var classList = arrayListOf<ClassListBean>()
    var classListAdapter: ClassListPopAdapter? = null
    var homeworkNoteList = arrayListOf<HomeworkNoteListBean>()
    var homeworkNoteListAdapter: HomeworkBookListAdapter? = null
    /**
     * Index of the selected class in classList. It is -1 until a class list arrives or after a
     * reset.
     */
    var tempPosition4Class: Int = -1
    /**
     * -1 means no note has been chosen since the last reset, in which case
     * setHomeworkNoteListResult selects the first note.
     */
    var tempPosition4Note: Int = -1

    /**
     * Implemented by the host. The two request methods must fetch data and hand it back through
     * setClassListResult and setHomeworkNoteListResult. onResult receives the chosen class and its
     * display text.
     */
    interface Callback {
        fun toReqClassList()
        fun toReqHomeworkNoteList(classId: String)
        fun onResult(classListBean: ClassListBean, title: String)
    }

    var mCallback: Callback? = null

    init {
        this.context = context
        initPopup(context)
    }

    private fun initPopup(context: Context) {
        val inflater = LayoutInflater.from(context)
        contentView = inflater.inflate(R.layout.module_homework_class_list_popupwindow, null)
        width = ConstraintLayout.LayoutParams.MATCH_PARENT
        height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerView)
        val homeworkRecyclerView = contentView.findViewById<RecyclerView>(R.id.rv_homework_book)
        classListAdapter = ClassListPopAdapter(R.layout.module_homework_class_list_item, classList)
        classListAdapter?.setOnItemClickListener { _, _, position -> //所有item的事件的响应结果
            onClassItemClick(position)
        }
        homeworkNoteListAdapter = HomeworkBookListAdapter(R.layout.module_homework_note_list_item, homeworkNoteList)
        // A note tap commits the current class plus that note to the cache and the host, then
        // closes the popup. Closing runs the dismiss listener and therefore mockClickCurrentClass.
        homeworkNoteListAdapter?.setOnItemClickListener { _, _, position ->
            tempPosition4Note = position
            homeworkNoteList[tempPosition4Note].isSelect = true
            //缓存数据并回调
            saveCacheAndPushEvent(classList[tempPosition4Class], homeworkNoteList[tempPosition4Note])
            homeworkNoteListAdapter?.notifyDataSetChanged()
            dismiss()
        }
        recyclerView.adapter = classListAdapter
        homeworkRecyclerView.adapter = homeworkNoteListAdapter
        @Suppress("DEPRECATION")
        val colorDrawable = context.resources?.let { ColorDrawable(it.getColor(R.color.color_99000000)) }
        //设置PopupWindow的背景
        setBackgroundDrawable(colorDrawable)
        // Taps on the content view outside the lists close the popup.
        contentView.setOnClickListener {
            dismiss()
        }
    }

    /**
     * 班级列表和快捷筛选列表的Item点击响应
     * @param position 列表点击位置
     */
    private fun onClassItemClick(position: Int) {
        tempPosition4Class = position
        //清除所有当前班级的作业本列表
        homeworkNoteList.clear()
        homeworkNoteListAdapter?.notifyDataSetChanged()
        //调接口获取对应班级的作业本列表
        mCallback?.toReqHomeworkNoteList(classList[tempPosition4Class].classId)
    }

    /**
     * Runs on dismiss and re-selects the class stored in the cached user, which undoes a class tap
     * that was not followed by a note choice. When a cached class exists but matches no entry,
     * every flag is cleared and index 0 is used. When there is no cached user or class, the flags
     * are left as they are and index 0 is used.
     */
    private fun mockClickCurrentClass() {
        if (classList.isEmpty()) {
            return
        }
        val tempUser = CacheUtil.getUser()
        var userClass = tempUser?.classBean
        var position = 0
        if (tempUser != null && userClass != null) {
            for (i in 0..(classList.size - 1)) {
                if (classList[i].classId == userClass.classId) {
                    position = i
                    classList[i].isSelect = true
                } else {
                    classList[i].isSelect = false
                }
            }
        }
        // A "1" class collapses the adapter back to its short form.
        if (classList[position].isClassLessonClass == "1") {
            //是快捷筛选
            classListAdapter?.isExpend = false
        }
        classListAdapter?.notifyDataSetChanged()
        // Notes are requested again only if the highlighted class differs from the restored one.
        // For example, tapping class 2 and then dismissing with cached class 0 reloads the notes
        // of class 0.
        if (tempPosition4Class != position) {
            onClassItemClick(position)
        }
    }

    /**
     * 显示PopupWindow
     */
    fun showPopupWindow(view: View) {
        setDrawEnd(view, true)
        showAsDropDown(view, 0, 0)
        this.setOnDismissListener {
            //消失的时候模拟点击当前班级
            mockClickCurrentClass()
            setDrawEnd(view, false)
        }
    }

    override fun showAsDropDown(anchorView: View?, xoff: Int, yoff: Int) {
        // On API 24 the popup is placed with showAtLocation at the anchor's window y plus its
        // height plus yoff, which puts it just below the anchor.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            val location = IntArray(2)
            anchorView!!.getLocationInWindow(location)
            showAtLocation(anchorView, Gravity.NO_GRAVITY, xoff, location[1] + anchorView.height + yoff)
        } else {
            super.showAsDropDown(anchorView, xoff, yoff)
        }
    }

    /**
     * 设置关联TextView的右边箭头状态
     * @param view 关联的TextView
     * @param isShowing
     */
    fun setDrawEnd(view: View, isShowing: Boolean) {
        if (view is TextView) {
            //箭头的颜色
            val isDark = view.getTag(R.id.text_tag_dark) as Boolean
            val drawableEnd = if (isDark) {
                if (isShowing) {
                    ContextCompat.getDrawable(context, R.mipmap.mine_manage_combo_white02)
                } else {
                    ContextCompat.getDrawable(context, R.mipmap.mine_manage_combo_white01)
                }
            } else {
                if (isShowing) {
                    ContextCompat.getDrawable(context, R.mipmap.mine_manage_combo_03)
                } else {
                    ContextCompat.getDrawable(context, R.mipmap.mine_manage_combo_01)
                }
            }
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableEnd, null)
        }
    }

    /**
     * 请求班级列表和作业本列表
     */
    fun referClassList(resetClass: Boolean = false) {
        // A reset clears both selections and both lists and writes an empty class and class list
        // into the cached user. It then reports an empty result, so the host clears its label
        // before the new list is requested.
        if (resetClass) {
            tempPosition4Class = -1
            tempPosition4Note = -1
            classList.clear()
            homeworkNoteList.clear()
            val tempUser = CacheUtil.getUser()
            if (null != tempUser) {
                tempUser.classBean = ClassListBean()
                tempUser.classListBeans = arrayListOf()
                CacheUtil.setUser(tempUser)
            }

            mCallback?.onResult(ClassListBean(), "")
        }
        mCallback?.toReqClassList()
    }

    fun setClassListResult(list: ArrayList<ClassListBean>) {
        // An empty reply keeps the previous classes and selection.
        if (list.isNullOrEmpty()) {
            return
        }
        classList.clear()
        classList.addAll(list)
        // A new list always selects the first class and caches it with no note, then requests that
        // class's notes.
        tempPosition4Class = 0
        classList[tempPosition4Class].isSelect = true
        classListAdapter?.notifyDataSetChanged()

        //缓存数据并回调
        saveCacheAndPushEvent(classList[tempPosition4Class], null)
        mCallback?.toReqHomeworkNoteList(classList[tempPosition4Class].classId)
    }

    fun setHomeworkNoteListResult(list: ArrayList<HomeworkNoteListBean>) {
        if (list.isNullOrEmpty()) {
            return
        }
        // Drops replies whose first note belongs to a class other than the selected one, such as a
        // late reply for a class the user has already left.
        if (tempPosition4Class !in classList.indices || list[0].classId != classList[tempPosition4Class].classId) {
            return
        }
        homeworkNoteList.clear()
        homeworkNoteList.addAll(list)

        if (tempPosition4Note == -1) {
            tempPosition4Note = 0
            homeworkNoteList[tempPosition4Note].isSelect = true
        } else {
            // Otherwise, the note whose class id and id match the noteId cached for the user's
            // class is marked as selected.
            val tempUser = CacheUtil.getUser()
            var userClass = tempUser?.classBean
            if (tempUser != null && userClass != null) {
                for (bean in homeworkNoteList) {
                    if (userClass.classId == bean.classId && userClass.noteId == bean.id) {
                        bean.isSelect = true
                    }
                }
            }
        }

        homeworkNoteListAdapter?.notifyDataSetChanged()
    }

    /**
     * 保存需要用到的班级和作业本信息，方便后续使用。并回调修改界面上TextView的显示
     * @param classItem ClassListBean
     * @param noteItem HomeworkNoteListBean?
     */
    fun saveCacheAndPushEvent(classItem: ClassListBean, noteItem: HomeworkNoteListBean?) {
        // A missing note or an empty note id clears the note fields on the class bean, which is
        // the object then stored in the cache.
        if (noteItem != null && noteItem.id != "") {
            classItem.noteId = noteItem.id
            classItem.noteName = noteItem.name
        } else {
            classItem.noteId = ""
            classItem.noteName = ""
        }
        val tempUser = CacheUtil.getUser()
        if (null != tempUser) {
            tempUser.classBean = classItem
            tempUser.classListBeans = classList
            CacheUtil.setUser(tempUser)
        }

        // The label joins the class and note names, so "Class 3" and "Math" give "Class 3-Math".
        // Without a note it is the class name alone.
        var showStr = classItem.className
        if (!TextUtils.isEmpty(classItem.noteName)) {
            showStr += "-${classItem.noteName}"
        }
        mCallback?.onResult(classItem, showStr)
    }

    fun setCallback(callback: Callback) {
        mCallback = callback
    }
}
