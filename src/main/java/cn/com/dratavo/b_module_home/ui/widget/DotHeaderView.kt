/*
 * A scrollable header for a homework detail screen, filled from homeworkDetailBean with three
 * parts: a report row (grade, accuracy, time, score), a teacher comment block and a six-column
 * grid of seq items. Construction inflates view_dot_preivew_head before running the three update
 * methods, because each update method finds its views by id inside that layout. Clicks are posted
 * on LiveBus: the comment block under "homework_detail_click_seq" and grid items under
 * "homework_detail_click_header_seq". The comment image bitmap is supplied separately.
 */
package cn.com.dratavo.b_module_home.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.HomeworkDetailBean
import cn.com.dratavo.b_module_home.R
import cn.com.dratavo.b_module_home.adapter.DotPreVieHeaderAdapter
import me.hgj.jetpackmvvm.ext.util.isNotEmptyOrSpecial
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat

/**
 * homeworkDetailBean is a var that every update method reads afresh, so a caller can replace it
 * and call those methods again to refresh the view.
 */
class DotHeaderView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int? = 0, var homeworkDetailBean: HomeworkDetailBean):
    ScrollView(context, attributeSet, defStyleAttr!!){


    private var seqAdapter: DotPreVieHeaderAdapter? = null
    init {
        LayoutInflater.from(context).inflate(R.layout.view_dot_preivew_head, this, true)
        updateTopReport()
        updateTopComment()
        updateTopSeqList()
    }



    /**
     * Each metric shows the bean's value with a suffix when isNotEmptyOrSpecial accepts it against
     * "-1", else "--"; e.g. accuracy "85" shows "85%".
     */
    fun updateTopReport() {
        if (isNotEmptyOrSpecial(homeworkDetailBean.grade,"-1")){
            findViewById<TextView>(R.id.tv_expresion).text = homeworkDetailBean.grade
        }else{
            findViewById<TextView>(R.id.tv_expresion).text = "--"
        }
        if (isNotEmptyOrSpecial(homeworkDetailBean.accuracy,"-1")) {
            findViewById<TextView>(R.id.tv_right_rate).text = homeworkDetailBean.accuracy+"%"
        }else{
            findViewById<TextView>(R.id.tv_right_rate).text ="--"
        }
        if (isNotEmptyOrSpecial(homeworkDetailBean.timeSpent,"-1")) {
            findViewById<TextView>(R.id.tv_total_time).text = homeworkDetailBean.timeSpent+"min"
        }else{
            findViewById<TextView>(R.id.tv_total_time).text ="--"
        }
        // The score row is shown only when useScore is exactly "1"; the score text below is still
        // set while the row is hidden.
        findViewById<View>(R.id.ll_total_score).visibility = if ("1" == homeworkDetailBean.useScore) View.VISIBLE else View.GONE
        if (isNotEmptyOrSpecial(homeworkDetailBean.totalScore,"-1")) {
            findViewById<TextView>(R.id.tv_total_score).text = homeworkDetailBean.totalScore.toString()
        }else{
            findViewById<TextView>(R.id.tv_total_score).text ="--"
        }

    }

    fun updateTopComment() {
        val isNotEmpty = !TextUtils.isEmpty(homeworkDetailBean.comments)
        // A null commentSeq counts as having no teacher frame, so the image stays hidden; the
        // "add" prompt appears only when there is neither comment text nor image.
        val hasCommentImage = homeworkDetailBean.commentSeq?.hasTeacherFrame()?:false
        findViewById<ImageView>(R.id.iv_comment).visibility = if (hasCommentImage) View.VISIBLE else View.GONE

        findViewById<TextView>(R.id.tv_comment_add).visibility = if (!isNotEmpty && !hasCommentImage) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_comment_content).visibility = if (!isNotEmpty) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_comment_content).text = homeworkDetailBean.comments

        // Each call replaces the listener; the posted commentSeq may be null.
        findViewById<ConstraintLayout>(R.id.ll_comment).setOnClickListenerNoRepeat {
            LiveBus.get().postEvent("homework_detail_click_seq", homeworkDetailBean.commentSeq)
        }
    }

    /**
     * A null bitmap leaves the current image untouched; whether iv_comment is visible is decided
     * only by updateTopComment.
     */
    fun updateTopCommentBitmap(commentBitmap: Bitmap? = null) {
        commentBitmap?.let {
            findViewById<ImageView>(R.id.iv_comment).setImageBitmap(it)
        }
    }

    fun updateTopSeqList() {
        // A null or empty seqList hides both the title and the grid; otherwise each call builds a
        // new adapter.
        if (homeworkDetailBean.seqList == null || homeworkDetailBean.seqList.isEmpty()) {
            findViewById<TextView>(R.id.tv_result).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_result).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE

            // 每行6个，按行数设置列表高度
            val layoutParams = findViewById<RecyclerView>(R.id.recycler_view).layoutParams
            // dp_70 is the height given to each grid row in the explicit list height set below.
            val dp70 = context.resources.getDimension(R.dimen.dp_70).toInt()
            // Row count is size / 6 rounded up; 7 items give 2 rows, so 2 * dp70.
            layoutParams.height = ((homeworkDetailBean.seqList.size + 5) / 6) * dp70
            findViewById<RecyclerView>(R.id.recycler_view).layoutParams = layoutParams

            // The adapter holds a copy of seqList, while the click handler indexes the bean's own
            // list by position, so both must keep the same order.
            seqAdapter = DotPreVieHeaderAdapter(homeworkDetailBean.seqList.toMutableList())
            findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(context, 6, GridLayoutManager.VERTICAL, false)
            findViewById<RecyclerView>(R.id.recycler_view).adapter = seqAdapter
            seqAdapter!!.setOnItemClickListener { _, _, position -> LiveBus.get().postEvent("homework_detail_click_header_seq", homeworkDetailBean.seqList[position]) }
        }

    }

}
