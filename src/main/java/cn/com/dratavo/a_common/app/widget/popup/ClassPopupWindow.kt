/*
 * Shows a full-width dropdown that lists the given items by grade name. Tapping a row passes its
 * index to clickListener and closes the popup, and tapping the container also closes it. Every
 * dismissal calls dismissListener. The list and the adapter are set once in init.
 */
package cn.com.dratavo.a_common.app.widget.popup

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import cn.com.dratavo.a_common.R
import cn.com.dratavo.a_common.data.model.bean.DianZhenBiClassListBean

class ClassPopupWindow constructor(
   var context: Context, accountList: List<DianZhenBiClassListBean>,
   clickListener: ((position: Int) -> Unit), dismissListener: (() -> Unit)
) :
   PopupWindow() {
   init {
      val contentView = LayoutInflater.from(context).inflate(R.layout.view_pop_class, null)
      contentView.run {
         this@ClassPopupWindow.contentView = this

         this@ClassPopupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
         this@ClassPopupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT

         this@ClassPopupWindow.background
         this@ClassPopupWindow.isFocusable = true
         this@ClassPopupWindow.isOutsideTouchable = true
      }

      val mListView: RecyclerView = contentView.findViewById(R.id.recycler_view_pop)
      val mCLContainer: ConstraintLayout = contentView.findViewById(R.id.container)
      val customerAdapter = SelectGradeAdapter().apply {
         mListView.adapter = this
      }
      customerAdapter.setList(accountList)
      // clickListener runs before dismiss, so the dismiss listener fires after the click handler.
      customerAdapter.setOnItemClickListener { _, _, position ->
         clickListener.invoke(position)
         dismiss()
      }
      // Closing this way selects nothing, but dismissListener still fires.
      mCLContainer.setOnClickListener { dismiss() }
      //消失监听
      setOnDismissListener {
         // This fires for every dismissal: a row tap, a container tap, a tap outside or Back.
         dismissListener.invoke()
      }
   }
   // API 24 上按锚点位置手动显示在其下方
   override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
      if (Build.VERSION.SDK_INT == 24) {
         val location = IntArray(2)
         anchor!!.getLocationInWindow(location)
         showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, location[1] + anchor.height + yoff)
      } else {
         super.showAsDropDown(anchor, xoff, yoff)
      }
   }

   fun showPopupWindow(v: View) {
      this@ClassPopupWindow.showAsDropDown(v)
   }

}
