/*
 * Builds a full-width, wrap-height popup that lists TopicListBean items through
 * WrongListPopAdapter and reports a tapped item to the ItemClickListener given by
 * setItemClickListener before closing. The list passed in is the adapter's own data, so a caller
 * can change it and call notifyDataSetChanged to redraw the rows. The popup is focusable, closes
 * on outside touches or a tap on its content view, and draws a translucent background.
 * showPopupWindow opens it just below a view, and one API level gets hand-computed placement.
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

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cn.com.dratavo.a_common.R
import cn.com.dratavo.a_common.data.model.bean.TopicListBean

class WrongPopupWindow(context: Context, data: ArrayList<TopicListBean>) : PopupWindow() {

    var context: Context
    private var classListPopAdapter: WrongListPopAdapter? = null
    private var itemClickListener: ItemClickListener? = null

    init {
        this.context = context

        val contentView =
            LayoutInflater.from(context).inflate(R.layout.module_homework_wrong_list_popupwindow, null)

        setContentView(contentView)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        classListPopAdapter =
            WrongListPopAdapter(R.layout.module_wrong_select_list_item, data)

        //点击事件监听
        classListPopAdapter?.setOnItemClickListener { _, _, position ->
            itemClickListener?.onclick(data[position])
            dismiss()
        }

        val rvListPop: RecyclerView = contentView.findViewById(R.id.recyclerView)
        rvListPop.adapter = classListPopAdapter
        //设置点击框外时popupwindow消失的底色
        this.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    this.context,
                    R.color.color_99000000
                )
            )
        )
        // Taps that land on the content view's own area outside the list also close the popup.
        contentView.setOnClickListener {
            dismiss()
        }
    }

    fun notifyDataSetChanged() {
        if (classListPopAdapter != null) {
            classListPopAdapter?.notifyDataSetChanged()
        }
    }

    override fun showAsDropDown(anchorView: View?, xoff: Int, yoff: Int) {
        // Only on API level 24 is the spot computed by hand: y is the anchor's top in the window
        // plus its height plus yoff, so top 200, height 48 and yoff 0 give 248. x is just xoff
        // from the window's left edge, and a null anchor throws here.
        if (Build.VERSION.SDK_INT == 24) {
            val locations = IntArray(2)
            //获取控件在窗口的位置并保存到location
            anchorView!!.getLocationInWindow(locations)
            //重点：调用PopupWindow的showAtLocation方法
            this.showAtLocation(
                anchorView, Gravity.NO_GRAVITY, xoff,
                locations[1] + anchorView.height + yoff

            )
        } else {
            super.showAsDropDown(anchorView, xoff, yoff)
        }

    }

    /**
     * 在控件下方显示popupWindow
     */
    fun showPopupWindow(v: View) {
        this.showAsDropDown(v, 0, 0)

    }

    fun setItemClickListener(listen: ItemClickListener) {
        itemClickListener = listen
    }

    interface ItemClickListener {
        fun onclick(classListBean: TopicListBean)
    }

}
