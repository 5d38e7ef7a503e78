/*
 * Draws one question area (Seq) as an overlay on a scaled page preview, with its size and position
 * taken from PDF units divided by the PDF-to-screen ratio. The init block inflates the item layout
 * and sizes its root. It then passes the dot-to-PDF ratio to seq.initAnswerPointList and fills the
 * header badge in preview mode or in result mode. A parent places the view with getSeqLayoutParams
 * and marks selection with setBg. In preview mode, tryUpdateAnswer sends the pen points collected
 * so far for recognition, writes the returned answer into seq and redraws the badge.
 */
package cn.com.dratavo.b_module_home.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.util.QuestionUtils
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.Seq
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger
import cn.com.dratavo.a_common.dmpen.constant.DotMatrixPenConstant
import cn.com.dratavo.b_module_home.R
import cn.com.dratavo.b_module_home.data.RecognitionDotBean

import com.blankj.utilcode.util.GsonUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.hgj.jetpackmvvm.ext.util.toFloatOrZero
import me.hgj.jetpackmvvm.ext.util.toStringNotNull
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat

/**
 * defStyleAttr must not be null, because the !! in the super call throws on null.
 */
class DotPageSeqView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int? = 0,
                     var seq: Seq, var isDotPreModel:Boolean, var currentPosition: Int) : ConstraintLayout(context, attributeSet, defStyleAttr!!) {

    /**
     * PDF width divided by screen width in pixels, so PDF units divided by it give pixels; for
     * example, a 1200 PDF width on a 600 px screen gives 2.0, and a 300-unit frame becomes 150 px.
     */
    private var mScalePdfAndScreen = 1.0f
    /**
     * Print (dot matrix) width over PDF width, handed to seq so its answer points can be mapped
     * between the two spaces.
     */
    private var mScaleDotAndPdf = 1.0f //点阵图到PDF的缩放

    init {
        // Lets child views such as the header badge draw outside this view's bounds.
        clipChildren = false
        mScalePdfAndScreen = DotMatrixPenConstant.PAGE_PDF_WIDTH / context.resources.displayMetrics.widthPixels
        mScaleDotAndPdf = DotMatrixPenConstant.PAGE_PRINT_WIDTH / DotMatrixPenConstant.PAGE_PDF_WIDTH
        // Must run first, because it inflates the layout that the result methods below look up
        // with findViewById.
        initSeqSizeParams()
        seq.initAnswerPointList(mScaleDotAndPdf)
        if (isDotPreModel) {
            setSeqResult4PreModel()
        }else{
            setSeqResult()
        }
        // Clicks only publish the seq in result mode; in preview mode they do nothing.
        this.setOnClickListenerNoRepeat {
            if (!isDotPreModel){
                LiveBus.get().postEvent("homework_detail_click_seq", seq)
            }
        }
    }

    /**
     * When xPos is empty, the answer frame sizes are used, otherwise the seq's own width and
     * height; text that does not parse gives 0, so the item has zero size.
     */
    private fun initSeqSizeParams(){
        val width: Float
        val height: Float
        if (TextUtils.isEmpty(seq.xPos)) {
            width = seq.answerFrameWidth.toFloatOrZero()
            height = seq.answerFrameHeight.toFloatOrZero()
        } else {
            width = seq.width.toFloatOrZero()
            height = seq.height.toFloatOrZero()
        }
        LayoutInflater.from(context).inflate(R.layout.view_dot_preview_item,this,true)
        // The layout is attached to this view, so root_item's params are ConstraintLayout params
        // and are changed in place before the first layout.
        val layoutParams = findViewById<ConstraintLayout>(R.id.root_item).layoutParams as LayoutParams
        layoutParams.width = (width / mScalePdfAndScreen).toInt()
        layoutParams.height = (height / mScalePdfAndScreen).toInt()
    }

    /**
     * Uses the same xPos rule as initSeqSizeParams, so size and position come from the same frame;
     * for example, yPos 400 with a ratio of 2.0 gives a top margin of 200 px plus dp_10. Each call
     * returns a new params object.
     */
    fun getSeqLayoutParams(): LayoutParams {
        val marginStart: Float
        val topMargin: Float
        if (seq.xPos.isNullOrEmpty()) {
            marginStart = seq.answerFrameXPos.toFloatOrZero()
            topMargin = seq.answerFrameYPos.toFloatOrZero()
        } else {
            marginStart = seq.xPos.toFloatOrZero()
            topMargin = seq.yPos.toFloatOrZero()
        }
        val newLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        newLayoutParams.marginStart = (marginStart / mScalePdfAndScreen).toInt()
        newLayoutParams.topMargin = (topMargin / mScalePdfAndScreen).toInt()+context.resources.getDimension(R.dimen.dp_10).toInt()
        newLayoutParams.startToStart = ConstraintSet.PARENT_ID
        newLayoutParams.topToTop = ConstraintSet.PARENT_ID
        return newLayoutParams
    }

    /**
     * Preview mode hides the badge first; it only reappears when a branch passes non-empty text to
     * setTextResult. The first matching question type wins.
     */
    fun setSeqResult4PreModel() {
        findViewById<TextView>( R.id.tv_dot_item_header).visibility = View.GONE
        if (seq.isObjectiveEvaluate()){ //客观题（主观作答） 例如简单 数独
            //老师评阅 老师评阅的结果
            if(seq.hasTeacherFrame() && !TextUtils.isEmpty(seq.applyAnswer)){
                setTextResult(seq.applyAnswerName)
            }
        }else if (seq.isObjective()) { //客观题需要 识别并显示结果
            if (seq.hasAnswerFrame() && !TextUtils.isEmpty(seq.applyAnswer)) {

                if (seq.isJudge()) { //判断题转换
                    QuestionUtils.supportIconFont(context,findViewById<TextView>(R.id.tv_dot_item_header))
                }
                setTextResult(seq.applyAnswerName)
                // Runs after setTextResult, so a "-1" answer replaces the text with "?" and the
                // warning background.
                if ("-1" == seq.applyAnswer) {
                    //不识别
                    findViewById<TextView>(R.id.tv_dot_item_header).text = "?"
                    findViewById<TextView>(R.id.tv_dot_item_header).setBackgroundResource( R.drawable.shape_apply_answer_warn)
                }

            }
        } else if (seq.isSubjective()) { //主观题
            // Subjective results show only when checkStatus is 1; recognitionSingleQuestion sets
            // that value.
            if (seq.hasReviewFrame() && seq.checkStatus == 1) {
                // If scoreSource is set, the score text is shown; otherwise the result is
                // converted by num2CharByJudge and drawn with the icon font.
                if (!TextUtils.isEmpty(seq.scoreSource)) { //老师评阅的分数
                    if (!TextUtils.isEmpty(seq.scoreStr)) {
                        setTextResult(seq.scoreStr)
                    }
                }else {
                    if ((!TextUtils.isEmpty(seq.result))) {
                        QuestionUtils.supportIconFont(context,findViewById<TextView>(R.id.tv_dot_item_header))
                        setTextResult(QuestionUtils.num2CharByJudge(seq.result))
                    }
                }
            }
        }
    }

    private fun setTextResult(result: String?) {
        // Null or empty text leaves the badge as it was, hidden in preview mode.
        if (TextUtils.isEmpty(result)) return
        findViewById<TextView>(R.id.tv_dot_item_header).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_dot_item_header).text = result
        findViewById<TextView>(R.id.tv_dot_item_header).setBackgroundResource(R.drawable.shape_apply_answer)
    }

    /**
     * Result mode: objective-evaluate items get a blank badge; otherwise checkStatus 0, 1 or 2
     * picks the style, and any other value leaves the inflated defaults.
     */
    private fun setSeqResult() {
        if (seq.isObjectiveEvaluate()){
            findViewById<TextView>(R.id.tv_dot_item_header).setBackgroundResource(0)
            findViewById<TextView>(R.id.tv_dot_item_header).text = ""
            return
        }
        when (seq.checkStatus) {
            0 -> {   //白卡
                findViewById<TextView>(R.id.tv_dot_item_header).setBackgroundResource(R.drawable.shape_bg_yellow_80)
                findViewById<TextView>(R.id.tv_dot_item_header).text = "?"
            }
            1 -> { //正常
                // Only a result of "1" counts as correct (green); any other value, including null,
                // is red.
                findViewById<TextView>(R.id.tv_dot_item_header).setBackgroundResource(
                    if (seq.result == "1") R.drawable.shape_bg_green_80  else R.drawable.shape_bg_red_80
                )
                if (seq.isObjective()){
                    if (seq.isJudge()) {
                        QuestionUtils.supportIconFont(context,findViewById<TextView>(R.id.tv_dot_item_header))
                    }
                    if (TextUtils.isEmpty(seq.applyAnswer)) {
                        findViewById<TextView>(R.id.tv_dot_item_header).text = "--"
                    } else {
                        findViewById<TextView>(R.id.tv_dot_item_header).text = seq.applyAnswerName
                    }
                    //显示警告
                    findViewById<ImageView>(R.id.iv_warn).visibility =
                        if (seq.warnStatus == "1") View.VISIBLE else View.GONE

                }else{ //主观题
                    // Subjective items without a scoreSource show a fixed label instead of a
                    // score.
                    findViewById<TextView>(R.id.tv_dot_item_header).text = if (TextUtils.isEmpty(seq.scoreSource)) "主观题" else seq.score
                }
            }
            2 -> { //异常
                // An abnormal item whose homeworkCorrectStatus is "2" is shown as unknown (yellow
                // "?"); otherwise it is red "--".
                if (seq.homeworkCorrectStatus == "2") {
                    findViewById<TextView>(R.id.tv_dot_item_header).setBackgroundResource(
                            R.drawable.shape_bg_yellow_80
                    )
                    findViewById<TextView>(R.id.tv_dot_item_header).text = "?"
                } else {
                    findViewById<TextView>(R.id.tv_dot_item_header).setBackgroundResource(
                            R.drawable.shape_bg_red_80
                    )
                    findViewById<TextView>(R.id.tv_dot_item_header).text = "--"
                }
            }
        }
    }

    fun setBg(isSelected:Boolean){
        if (isSelected) {
            findViewById<ConstraintLayout>(R.id.root_item).setBackgroundResource(R.drawable.shape_bg_green_10)
        }else{
            findViewById<ConstraintLayout>(R.id.root_item).setBackgroundResource(0)
        }
    }
    /**
     * 请求单题识别
     * @param testId 作业ID
     * @param studentId 学生ID
     */
    fun tryUpdateAnswer(  testId:String,studentId:String) {
        // Does nothing until new points exist. The points are moved into the server list, so each
        // request carries every point sent so far: 30 points and then 20 more send 50 the second
        // time. Clearing the local list keeps a batch from being added twice.
        if (seq.answerPointList.size>0){
            seq.answerPointList4FromServer.addAll(seq.answerPointList)
            seq.answerPointList.clear()
            val seqResourcePageOrPdfPage = seq.seqResourcePageOrPdfPage
            val pointStrs= GsonUtils.toJson(RecognitionDotBean(seqResourcePageOrPdfPage,seq.answerPointList4FromServer))
            QuestionUtils.debug("单题识别------->>>${seq.seq}【${seq.answerPointList4FromServer.size}】")
            // "3" for objective-evaluate, "1" for objective, "2" for everything else.
            val discernType=if(seq.isObjectiveEvaluate()) "3" else if(seq.isObjective()) "1" else "2"
            recognitionSingleQuestion(pointStrs,seqResourcePageOrPdfPage,testId,seq.questionId,studentId,discernType)
        }
    }

    private fun recognitionSingleQuestion(trajectory:String, resourcePage:String, testId:String, questionId:String, studentId:String, discernType:String){
        // The request runs on Dispatchers.IO; the success and failure handlers run on the main
        // thread through MainScope, so they may touch views.
        MainScope().launch {
            kotlin
                .runCatching {
                    withContext(Dispatchers.IO) {
                        async {
                            HttpRequestManger.apiService.teacherDiscernTrajectory(trajectory, resourcePage, testId, questionId, studentId, discernType)
                        }.await()
                    }
                }
                .onSuccess {
                    try {
                        // A response for another question is ignored, so a late reply cannot
                        // overwrite this seq.
                        if (seq.questionId == it.result.questionId){
                            val applyAnswer = it.result.applyAnswer.toStringNotNull()
                            // Subjective answers set checkStatus to 1 so the preview badge's
                            // review branch will show them; the value goes into score or result
                            // depending on scoreSource.
                            if (seq.isSubjective()){
                                seq.checkStatus=1
                                if (!TextUtils.isEmpty(seq.scoreSource)) { //老师评阅的分数
                                    seq.score=applyAnswer
                                }else{
                                    seq.result=applyAnswer
                                }
                            }else{
                                seq.applyAnswer=applyAnswer
                            }
                            // Redraws with the preview-mode rules, the only mode in which points
                            // are recognised.
                            setSeqResult4PreModel()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    QuestionUtils.debug("单题识别成功--->${it.result?.applyAnswer}")
                }
                .onFailure {
                    QuestionUtils.debug("单题识别失败--->${it.message}")
                }
        }
    }
}
