/*
 * Shows a dropdown with two linked lists, the classes and the homework notebooks of the chosen
 * class, and reports the chosen pair through Callback. Data arrives in steps: referClassList asks
 * the callback for classes, setClassListResult fills the class list and requests notebooks for the
 * class at tempPosition4Class, and setHomeworkNoteListResult fills the notebook list. Picking a
 * notebook reports the class and notebook, then dismisses. On dismiss, the class list is matched
 * again to the user's cached current class. The host must call setCallback first, since every
 * request and result goes through mCallback.
 */
package cn.com.dratavo.a_common.app.widget.popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.dratavo.a_common.R
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.data.model.bean.ClassListBean
import cn.com.dratavo.a_common.data.model.bean.HomeworkNoteListBean

class ClassManagerPopupWindow(var context: Context) : PopupWindow() {
  /**
   * Shared with classListAdapter and changed in place with clear and addAll, so the adapter keeps
   * seeing the same list instance.
   */
  var classList = ArrayList<ClassListBean>()
  var homeworkNoteList = ArrayList<HomeworkNoteListBean>()
  var classListAdapter: ClassListPopAdapter? = null
  var homeworkNoteListAdapter: HomeworkBookListAdapter? = null
  /**
   * Stays -1 until the first class list arrives; setClassListResult resets it to 0 when it is -1
   * or out of range.
   */
  var tempPosition4Class: Int = -1//临时记录班级选中
  /**
   * While -1, setHomeworkNoteListResult selects the first notebook itself, and an empty list
   * reports only the class.
   */
  var tempPosition4Note: Int = -1//临时记录作业本选中
  /**
   * The last class passed to selectHomeworkItem; its noteId marks the matching notebook again when
   * that class's notebooks reload.
   */
  var selectClassItem: ClassListBean? = null
  /**
   * Runs before mCallback's initializer, so initPopup only attaches listeners and must not set the
   * callback.
   */
  init {
    initPopup(context)
  }

  var mCallback: Callback? = null

  private fun initPopup(context: Context) {
    val contentView = LayoutInflater.from(context).inflate(R.layout.module_homework_class_list_popupwindow, null)
    setContentView(contentView)
    width = ViewGroup.LayoutParams.MATCH_PARENT
    height = ViewGroup.LayoutParams.WRAP_CONTENT

    isFocusable = true
    isOutsideTouchable = true
    val mListView: RecyclerView = contentView.findViewById(R.id.recyclerView)
    val mRvNote: RecyclerView = contentView.findViewById(R.id.rv_homework_book)
    classListAdapter =
        ClassListPopAdapter(R.layout.module_homework_class_list_item, classList)
    classListAdapter?.apply {
      // A class tap only records the position and requests notebooks; nothing is reported until a
      // notebook is picked.
      setOnItemClickListener { _, _, position ->
        onClassItemClick(position)
      }
    }
    homeworkNoteListAdapter =
        HomeworkBookListAdapter(
            R.layout.module_homework_note_list_item, homeworkNoteList
        )
    homeworkNoteListAdapter?.apply {
      // HomeworkBookListAdapter.setOnItemClick has already cleared the other notebooks' flags
      // before this listener runs.
      setOnItemClickListener { _, _, position ->
        tempPosition4Note = position
        homeworkNoteList[tempPosition4Note].isSelect = true
        selectHomeworkItem(classList[tempPosition4Class], homeworkNoteList[tempPosition4Note])
        homeworkNoteListAdapter?.notifyDataSetChanged()
        dismiss()
      }
    }
    mListView.adapter = classListAdapter
    mRvNote.adapter = homeworkNoteListAdapter
    setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.color_99000000)))
    contentView.setOnClickListener {
      this.dismiss()
    }
  }

  private fun onClassItemClick(position: Int) {
    tempPosition4Class = position//临时记录
    // Clears the old class's notebooks at once so they are not shown while the new list is
    // requested.
    homeworkNoteList.clear()
    homeworkNoteListAdapter?.notifyDataSetChanged()
    if (mCallback != null) {
      mCallback?.toReqHomeworkNoteList(classList[position].classId)
    }
  }

  /**
   * 模拟点击切换班级：在菜单关闭后与首页当前选中班级进行比对
   */
  private fun mockClickCurrentClass() {
    // Guards the classList[mCurrentClassId] lookup below.
    if (classList.isEmpty()) return
    val currentClass = CacheUtil.getUser()?.classBean
    val itemSize = classList.size
    // Stays 0 when there is no cached class or no match, so the first class is used.
    var mCurrentClassId = 0
    if (currentClass != null){
      for (i in 0..(itemSize - 1)){
        if (classList[i].classId == currentClass.classId){
          mCurrentClassId = i
          classList[i].isSelect = true
        }else{
          classList[i].isSelect = false
        }
      }
    }
    if (classList[mCurrentClassId].isClassLessonClass == "1"){
      classListAdapter?.isExpend = false
    }
    classListAdapter?.notifyDataSetChanged()
    // Example: the user tapped class 2 and closed without picking a notebook while the cached
    // class is at index 0; 2 != 0, so notebooks for class 0 are requested again.
    if (tempPosition4Class != mCurrentClassId){
      onClassItemClick(mCurrentClassId)
    }
  }

  fun showPopupWindow(view: View) {
    // Each call sets a new dismiss listener in place of the old one; it restores the arrow.
    setDrawEnd(view, true)
    showAsDropDown(view, 0, 0)
    // 窗口消失时同步当前班级并恢复箭头
    this@ClassManagerPopupWindow.setOnDismissListener {
      mockClickCurrentClass()
      setDrawEnd(view, false)
    }
  }

  // API 24 上按锚点位置手动显示在其下方
  override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
    if (Build.VERSION.SDK_INT == 24) {
      val location = IntArray(2)
      anchor!!.getLocationInWindow(location)
      // Example: an anchor at window y 200 with height 48 and yoff 0 puts the popup at y 248.
      showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, location[1] + anchor.height + yoff)
    } else {
      super.showAsDropDown(anchor, xoff, yoff)
    }
  }

  /**
   * 设置控件向下小箭头是显示还是隐藏
   *
   * @param view
   * @param isShowing
   */
  fun setDrawEnd(view: View, isShowing: Boolean) {
    if (view is TextView) {
      // Anchors that are not a TextView are left unchanged.
      val drawable = context.resources.getDrawable(if (isShowing) R.mipmap.mine_manage_combo_02 else R.mipmap.mine_manage_combo_01)
      // / 这一步必须要做,否则不会显示.
      drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
      view.setCompoundDrawables(null, null, drawable, null)
    }
  }

  /**
   * 接口回调
   */
  interface Callback {
    /**
     * The title is either the class name alone or "class-notebook".
     */
    fun onResult(classListBean: ClassListBean, title: String)
    fun toReqClassList()
    fun toReqHomeworkNoteList(classId: String)
  }

  fun referClassList(){
    mCallback?.toReqClassList()
  }

  fun setClassListResult(list: ArrayList<ClassListBean>){
    // Filters the caller's list in place, removing entries whose typeId is "3".
    if (list.isNullOrEmpty()) {
      return
    }
    val it = list.iterator()
    while (it.hasNext()) {
      if ("3" == it.next().typeId) {
        it.remove()
      }
    }
    // If every class was filtered out, the previous classList is kept.
    if (list.isEmpty()) {
      return
    }
    classList.clear()
    classList.addAll(list)
    //默认选中第0个班级
    if (tempPosition4Class == -1 || tempPosition4Class >= classList.size) {
      tempPosition4Class = 0
      classList[0].isSelect= true
    }
    classListAdapter?.notifyDataSetChanged()
    // Each class refresh leads to a notebook request for the selected class.
    mCallback?.toReqHomeworkNoteList(classList[tempPosition4Class].classId)
  }

  fun setHomeworkNoteListResult(list: ArrayList<HomeworkNoteListBean>){
    if (list.isNullOrEmpty()){
      if (tempPosition4Note == -1){//列表无数据时，只回调当前班级
        mCallback?.onResult(classList[tempPosition4Class], classList[tempPosition4Class].className)
      }
      return
    }
    //只处理当前选择的班级对应的响应
    if (list[0].classId != classList[tempPosition4Class].classId){
      return
    }
    if (selectClassItem != null){
      for (homeworkNoteListBean in list){
        if (selectClassItem!!.classId.equals(homeworkNoteListBean.classId) && selectClassItem!!.noteId.equals(homeworkNoteListBean.id)){
          homeworkNoteListBean.isSelect = true
        }
      }
    }
    homeworkNoteList.clear()
    homeworkNoteList.addAll(list)
    // Only the first load selects a notebook itself; tempPosition4Note is never reset, so after a
    // class switch nothing is reported until a notebook is tapped.
    if (tempPosition4Note == -1){//默认选中本次返回的第一个作业本
      tempPosition4Note = 0
      homeworkNoteList[0].isSelect = true
      selectHomeworkItem(classList[tempPosition4Class], homeworkNoteList[0])
    }
    homeworkNoteListAdapter?.notifyDataSetChanged()
  }

  private fun selectHomeworkItem(classItem: ClassListBean, noteItem: HomeworkNoteListBean){
    // The notebook is stored on the class bean itself, so the reported class carries the choice.
    classItem.noteId = noteItem.id
    classItem.noteName = noteItem.name
    selectClassItem =classItem
    mCallback?.onResult(classItem, "${classItem.className}-${classItem.noteName}")
  }

  /**
   * 设置回调监听
   * @param callback 回调
   */
  fun setCallback(callback: Callback) {
    mCallback = callback
  }
}
