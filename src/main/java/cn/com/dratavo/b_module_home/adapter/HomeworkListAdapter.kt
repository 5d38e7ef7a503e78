/*
 * Binds homework entries to list rows: the name, the submitted and unsubmitted counts, the
 * creation date, a proficiency label and a review-state badge. When a search keyword has been
 * stored through setContent, each bind passes the name through matcherSearchText to color every
 * match of that keyword. convert reads the keyword on every bind, so rows already on screen only
 * change highlighting once they are bound again. LoadMoreModule adds paged loading to the list.
 */
package cn.com.dratavo.b_module_home.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import cn.com.dratavo.a_common.app.util.DatetimeUtil
import cn.com.dratavo.a_common.data.model.bean.HomeWorkListBean
import cn.com.dratavo.b_module_home.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import java.util.Locale
import java.util.regex.Pattern

class HomeworkListAdapter(layoutResId: Int, data: MutableList<HomeWorkListBean>?) :
    BaseQuickAdapter<HomeWorkListBean, BaseViewHolder>(layoutResId, data),
    LoadMoreModule {

    /**
     * Search keyword used for highlighting; the empty default means names are shown plain.
     */
    var strContent: String = ""

    fun setContent(strContent: String) {
        this.strContent = strContent
    }

    override fun convert(holder: BaseViewHolder, item: HomeWorkListBean) {
        if (strContent.isNotEmpty()) {
            val string = matcherSearchText(
                context.resources.getColor(R.color.color_38C3A1),
                item.name,
                strContent
            )
            holder.setText(R.id.tv_homework_name, string)
        } else {
            holder.setText(R.id.tv_homework_name, item.name)
        }
        holder.setText(R.id.tv_commit, "${item.submitNum}")
        holder.setText(R.id.tv_un_commit, "${item.unSubmitNum}")
        holder.setText(R.id.tv_time, DatetimeUtil.getMMddTime(item.createTimeStr))
        // excellence -1 shows "--", -2 hides the label, and any other value shows as a percentage,
        // e.g. 85 becomes "85%".
        when (item.excellence) {
            -1 -> {
                holder.setGone(R.id.tv_proficiency, false)
                holder.setText(R.id.tv_proficiency, "--")
            }

            -2 -> {
                holder.setGone(R.id.tv_proficiency, true)
            }

            else -> {
                holder.setGone(R.id.tv_proficiency, false)
                holder.setText(R.id.tv_proficiency, "${item.excellence}%")
            }
        }
        // Only states 0, 1 and 2 are handled; any other value leaves the text, color and
        // background a reused row had before.
        when (item.correctStatus) {
            0 -> {
                holder.setTextColor(R.id.tv_State, context.resources.getColor(R.color.white))
                holder.setBackgroundResource(R.id.tv_State, R.drawable.bg_orange_rectangle)
                holder.setText(R.id.tv_State, "待批阅")
            }

            1 -> {
                holder.setText(R.id.tv_State, "已批阅")
                holder.setTextColor(R.id.tv_State, context.resources.getColor(R.color.color_808080))
                holder.setBackgroundResource(R.id.tv_State, R.color.transparent)
            }

            2 -> {
                holder.setText(R.id.tv_State, "未提交")
                holder.setTextColor(R.id.tv_State, context.resources.getColor(R.color.color_red_f26363))
                holder.setBackgroundResource(R.id.tv_State, R.color.transparent)
            }
        }
    }

    // Highlights every case-insensitive occurrence of keyword in text with the given color
    private fun matcherSearchText(
        color: Int,
        text: String,
        keyword: String
    ): SpannableString {
        val ss = SpannableString(text)
        // Pattern.quote makes the keyword match literally, so characters such as "." or "*" are
        // not treated as regex syntax, and (?i) makes the match case-insensitive.
        val pattern = Pattern.compile("(?i)" + Pattern.quote(keyword))
        // Matching runs on a lowercased copy, and the match offsets are then applied as spans on
        // the original text, which keeps its own casing.
        val s = text.lowercase(Locale.getDefault())
        val matcher = pattern.matcher(SpannableString(s))
        // Every match gets its own span; e.g. text "Math math" with keyword "MA" colors ranges 0
        // to 2 and 5 to 7.
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            ss.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ss
    }
}
