/*
 * Renders one answer-option cell for each OptionBean. convert first hides all three answer views
 * and sizes the cell: 80dp wide for unknown-answer items, 56dp otherwise. It then hands off to
 * exactly one private setter, which shows a single view and styles it by isSelected. Unknown
 * answers get orange-styled text. Single, multiple and evaluate types get gray text chips. Judge
 * types get a right or wrong icon on gray, and every other type gets a right or wrong icon on a
 * green or red background.
 */
package cn.com.dratavo.b_module_home.adapter

import android.view.View
import androidx.core.content.ContextCompat
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.Seq
import cn.com.dratavo.b_module_home.R
import cn.com.dratavo.b_module_home.data.OptionBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.lucode.hackware.magicindicator.buildins.UIUtil

class DotBottomResultAdapter(data: MutableList<OptionBean>) :
    BaseQuickAdapter<OptionBean, BaseViewHolder>(R.layout.view_pop_dot_bottom_item, data) {
    override fun convert(holder: BaseViewHolder, item: OptionBean) {
        // All three views are hidden first because rows are reused and each branch below reveals
        // only its own view; without this reset a cell could keep showing a view from an earlier
        // item.
        holder.setVisible(R.id.tv_answer, false)
        holder.setVisible(R.id.tv_unAnswer, false)
        holder.setVisible(R.id.img_answer, false)
        // The existing layout params object is changed in place; no setLayoutParams call follows.
        val layoutParams = holder.getView<View>(R.id.root).layoutParams
        // For example, an unAnswer item gets an 80dp cell and any other item gets 56dp, whatever
        // its typeId.
        layoutParams.width = UIUtil.dip2px(context, if (item.unAnswer) 80.0 else 56.0)
        if (item.unAnswer) {
            //答案未知
            setUnAnswer(holder, item.name, item.isSelected)
        } else {
            // These three types are all drawn the same way, as text taken from item.name.
            if (item.typeId == Seq.TYPEID_SINGLE || item.typeId == Seq.TYPEID_MUCH || item.typeId == Seq.TYPEID_EVALUATE) {
                setTextValueAndColor(holder, item.name, item.isSelected)
            } else if (item.typeId == Seq.TYPEID_JUDGE) {
                // Only the exact string "1" counts as right; any other value shows the wrong icon.
                setTextImageValue(holder, item.value == "1", item.isSelected)
            } else {
                // This is the fallback for every typeId not matched above, so unrecognised types
                // also end up here.
                setImageValue(holder, item.value == "1", item.isSelected)
            }

        }
    }

    /**
     * 设置未知答案
     */
    private fun setUnAnswer(holder: BaseViewHolder, value: String, select: Boolean) {
        holder.setVisible(R.id.tv_unAnswer, true)
        holder.setText(R.id.tv_unAnswer, value)
        holder.setTextColor(
            R.id.tv_unAnswer,
            ContextCompat.getColor(context, if (select) R.color.color_FF9900 else R.color.color_808080)
        )
        // Selection changes both the text color and the background drawable, so both calls are
        // needed to keep them in step.
        holder.setBackgroundResource(
            R.id.tv_unAnswer,
            if (select) R.drawable.shape_bg_orange_selected else R.drawable.shape_bg_orange
        )
    }


    /**
     * 设置文字类型
     */
    private fun setTextValueAndColor(holder: BaseViewHolder, value: String, select: Boolean) {
        holder.setVisible(R.id.tv_answer, true)
        holder.setText(R.id.tv_answer, value)
        holder.setTextColor(
            R.id.tv_answer,
            ContextCompat.getColor(context, if (select) R.color.color_333 else R.color.color_808080)
        )
        holder.setBackgroundResource(
            R.id.tv_answer,
            if (select) R.drawable.shape_bg_gray_selected else R.drawable.shape_bg_gray
        )
    }

    /**
     * 设置对错图片（灰色背景）
     */
    private fun setTextImageValue(holder: BaseViewHolder, right: Boolean, select: Boolean) {
        holder.setVisible(R.id.img_answer, true)
        if (right) {
            holder.setImageResource(
                R.id.img_answer,
                if (select) R.mipmap.operation_ture_tab02 else R.mipmap.operation_ture_tab01
            )
        } else {
            holder.setImageResource(
                R.id.img_answer,
                if (select) R.mipmap.operation_wrong_tab02 else R.mipmap.operation_wrong_tab01
            )
        }
        // For judge items both the icon variant (tab01 or tab02) and the gray background follow
        // the selection.
        holder.setBackgroundResource(
            R.id.img_answer,
            if (select) R.drawable.shape_bg_gray_selected else R.drawable.shape_bg_gray
        )

    }


    /**
     * 设置图片类型
     */
    private fun setImageValue(holder: BaseViewHolder, right: Boolean, select: Boolean) {
        holder.setVisible(R.id.img_answer, true)
        if (right) {
            // Here the icon stays the same whether or not the cell is selected; only the
            // background drawable switches to its selected form.
            holder.setImageResource(R.id.img_answer, R.mipmap.operation_ture_tab03)
            holder.setBackgroundResource(
                R.id.img_answer, if (select) R.drawable.shape_bg_green_ffaeebdb_selected
                else R.drawable.shape_bg_green_ffaeebdb
            )
        } else {
            holder.setImageResource(R.id.img_answer, R.mipmap.operation_wrong_tab03)
            holder.setBackgroundResource(
                R.id.img_answer,
                if (select) R.drawable.shape_bg_red_fffcdddd_selected else R.drawable.shape_bg_red_fffcdddd
            )
        }
    }


}
