/*
 * Binds each wrong-question entry to a list row and rebuilds that row's stack of question images
 * from the entry's picture links. convert toggles the micro-lecture icon and its divider together,
 * fills the number and accuracy texts, and labels the rate by group or class from isGroup.
 * LoadMoreModule lets the adapter take part in paged loading.
 */
package cn.com.dratavo.b_module_wrongquestion.adapter

import android.widget.ImageView
import android.widget.LinearLayout

import cn.com.dratavo.a_common.app.ext.view.loadUrl
import cn.com.dratavo.a_common.data.model.bean.QuestionUrlList
import cn.com.dratavo.a_common.data.model.bean.WrongTopicListData
import cn.com.dratavo.b_module_wrongquestion.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class WrongTopicListAdapter(data:MutableList<WrongTopicListData>, private val isGroup:Boolean):
    BaseQuickAdapter<WrongTopicListData, BaseViewHolder>(R.layout.item_wrong_topic_list, data), LoadMoreModule {

    /**
     * Rows are recycled, so every view state is set on each call.
     */
    override fun convert(holder: BaseViewHolder, item: WrongTopicListData) {
        holder.setVisible(R.id.iv_wei,item.hasMicrolecture) //是否有视频
        holder.setVisible(R.id.line_wei,item.hasMicrolecture)
        // The number gets a trailing dot and space, e.g. questionNo 3 shows as "3. ".
        holder.setText(R.id.tv_num,"${item.questionNo}. ")
        holder.setText(R.id.class_rate,if (isGroup)"小组" else "班级")
        // Accuracy is printed as given with a percent sign appended, e.g. 85 shows as "85%".
        holder.setText(R.id.tv_class_rate,"${item.questionAccuracy}%")
        holder.setText(R.id.tv_grade_rate,"${item.gradeQuestionAccuracy}%")



        // Images are ordered stem first, then question images, then sub-question images; an empty
        // list adds nothing.
        val list = mutableListOf<QuestionUrlList>()
        item.questionStemUrlList.forEach {
            list.add(it)
        }
        item.questionUrlList.forEach {
            list.add(it)
        }
        item.smallQuestionList.forEach {
            list.add(it)
        }

        val llQuestion = holder.getView<LinearLayout>(R.id.ll_question)
        // Clearing first stops images from a previously bound item piling up in a recycled row.
        llQuestion.removeAllViews()

        list.forEach {
            val rq = ImageView(llQuestion.context)
            // Full width with wrap-content height and adjustViewBounds lets each image's height
            // follow its width.
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            rq.layoutParams = params
            rq.adjustViewBounds = true
            rq.scaleType = ImageView.ScaleType.FIT_XY
            llQuestion.addView(rq)
            rq.loadUrl(it.questionUrl)
        }

    }
}
