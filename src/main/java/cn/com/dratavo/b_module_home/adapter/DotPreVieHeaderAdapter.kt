/*
 * Fills one header cell for each Seq with its question number and a result mark. convert resets
 * the value view, then skips the mark for items that have no typeId or are objective evaluations.
 * Otherwise it branches on checkStatus. Status 0 shows an orange "?". Status 1 shows a judged
 * glyph or a score, green when result is "1" and red otherwise, plus a warn icon. Status 2 shows
 * "?" or "--", and any other status shows empty text.
 */
package cn.com.dratavo.b_module_home.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import cn.com.dratavo.a_common.app.util.QuestionUtils
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.Seq
import cn.com.dratavo.b_module_home.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DotPreVieHeaderAdapter(data: MutableList<Seq>) :
    BaseQuickAdapter<Seq, BaseViewHolder>(R.layout.item_dot_pre_header_item, data) {
    override fun convert(holder: BaseViewHolder, item: Seq) {
        // The value and its typeface are reset before the early return, so a reused row shows no
        // old result and draws plain text in the layout's bold face, not the icon font.
        holder.setText(R.id.tv_value, "")
        holder.getView<TextView>(R.id.tv_value).typeface = Typeface.DEFAULT_BOLD
        holder.setText(R.id.tv_seq, item.questionNumber)
        // The warn icon is hidden by default; only the checkStatus 1 branch can make it visible
        // again.
        holder.getView<View>(R.id.iv_warn).visibility = View.GONE
        //无题型或客观评价的题不显示结果
        if (item.typeId.isNullOrEmpty() || item.isObjectiveEvaluate()) {
            return
        }
        when (item.checkStatus) {
            0 -> {//未批改
                setTextValueAndColor(holder, "?", R.color.color_FFBB6C)
            }

            1 -> {
                // Without a scoreSource, the result is drawn as a glyph: num2CharByJudge turns
                // result into a character, and the icon-font typeface set below renders it.
                if (item.scoreSource == null) {
                    val tvValue = holder.getView<TextView>(R.id.tv_value)
                    tvValue.text = QuestionUtils.num2CharByJudge(item.result)
                    tvValue.setTextColor(
                        ContextCompat.getColor(
                            context,
                            if (item.result == "1") R.color.color_3EB296 else R.color.color_F47474
                        )
                    )
                    tvValue.typeface = QuestionUtils.getIconFontTypeface(context)
                } else {
                    //分数
                    setTextValueAndColor(
                        holder,
                        if (item.result == "1") item.scoreSource!! else (item.score),
                        if (item.result == "1") R.color.color_3EB296 else R.color.color_F47474
                    )
                }
                holder.getView<View>(R.id.iv_warn).visibility =
                    if (item.warnStatus != "1") View.GONE else View.VISIBLE
            }

            2 -> {
                // With homeworkCorrectStatus "2", a status-2 item looks the same as an ungraded
                // one; any other value shows a red "--".
                if (item.homeworkCorrectStatus == "2") {
                    setTextValueAndColor(holder, "?", R.color.color_FFBB6C)
                } else {
                    setTextValueAndColor(holder, "--", R.color.color_F47474)
                }
            }

            else -> {
                // An unrecognised checkStatus leaves the value blank.
                setTextValueAndColor(holder, "", R.color.color_F47474)
            }
        }

    }

    /**
     * Sets only text and color, not the typeface, so it relies on convert's reset to the bold
     * face.
     */
    private fun setTextValueAndColor(
        holder: BaseViewHolder,
        value: String,
        @ColorRes colorId: Int
    ) {
        holder.setText(R.id.tv_value, value)
        holder.setTextColor(
            R.id.tv_value,
            ContextCompat.getColor(context, colorId)
        )
    }
}
