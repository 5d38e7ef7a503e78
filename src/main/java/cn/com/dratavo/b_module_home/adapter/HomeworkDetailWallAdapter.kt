/*
 * Renders one answer-wall group per HomeWorkWallSeqBean, with load-more support from
 * LoadMoreModule. convert writes the question number and the counts of excellent and wrong answers
 * into the group header. It then rebuilds the user strip from scratch, inflating one card per
 * entry in userList. A card's snapshot image, label and color depend on whether its evaluation is
 * "1". Clicking a card posts that entry on LiveBus under "homework_detail_wall_detail" for any
 * observer of that key.
 */
package cn.com.dratavo.b_module_home.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.ext.loadUrlByCropTop
import cn.com.dratavo.a_common.data.model.bean.HomeWorkWallSeqBean
import cn.com.dratavo.b_module_home.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat

class HomeworkDetailWallAdapter(data: MutableList<HomeWorkWallSeqBean>) :
    BaseQuickAdapter<HomeWorkWallSeqBean, BaseViewHolder>(R.layout.fragment_homework_detail_wall_group, data),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: HomeWorkWallSeqBean) {
        holder.setText(R.id.tv_group_number, item.questionNumber.toString())
        holder.setText(R.id.tv_group_value, "（优秀答案${item.excellent}个，典型错误${item.wrong}个）")
        // The spacer is hidden only when the holder's layout position is 1; every other position
        // shows it.
        holder.getView<View>(R.id.space).visibility =
            if (holder.layoutPosition == 1) View.GONE else View.VISIBLE

        val linearLayout = holder.getView<LinearLayout>(R.id.ll_user)
        // Clearing first is required because holders are reused; otherwise cards from a previously
        // bound group would pile up in the strip.
        linearLayout.removeAllViews()
        item.userList.forEach { rsModel ->
            val view =
                LayoutInflater.from(context).inflate(R.layout.fragment_homework_detail_wall_item, null, false)
            val bgItem = view.findViewById<View>(R.id.bg_item)
            val ivAnswer = view.findViewById<ImageView>(R.id.iv_answer)
            val tvItemTitle = view.findViewById<TextView>(R.id.tv_item_title)
            val tvItemValue = view.findViewById<TextView>(R.id.tv_item_value)
            // Only evaluation "1" counts as an excellent answer; any other value is shown as a
            // typical error.
            val isRight = rsModel.evaluation == "1"
            tvItemTitle.text = rsModel.userName
            ivAnswer.loadUrlByCropTop(rsModel.snapshotUrl)
            tvItemValue.text = if (isRight) "优秀答案" else "典型错误"
            val drawableResId = if (isRight) R.mipmap.ic_wall_item_right else R.mipmap.ic_wall_item_wrong
            val colorResId = if (isRight) R.color.color_38C3A1 else R.color.color_F47474
            tvItemValue.setTextColor(ContextCompat.getColor(context, colorResId))
            val drawable = ContextCompat.getDrawable(context, drawableResId)
            drawable?.let {
                // setCompoundDrawables draws nothing useful without explicit bounds, so they are
                // set to the drawable's minimum size first.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tvItemValue.setCompoundDrawables(drawable, null, null, null)
            }
            bgItem.setOnClickListenerNoRepeat {
                // The clicked user's own model object is sent as the event payload.
                LiveBus.get().postEvent("homework_detail_wall_detail", rsModel)
            }
            linearLayout.addView(view)

        }

    }

}
