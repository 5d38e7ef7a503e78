/*
 * Seq holds one question entry of a homework detail: Gson fills it (see the SerializedName alias)
 * and it is Serializable so it can be passed around whole. Its string type code decides which of
 * three string-typed frames applies. initAnswerPointList parses that frame into the scaled float
 * rectangle answerX..answerY2 and resets both point lists. After that, checkPointInAnswerFrame and
 * addAnswerPointListByPoint test incoming pen points against the rectangle and collect the hits.
 * Calling either check before initAnswerPointList tests against whatever rectangle values the
 * object was built with.
 */
package cn.com.dratavo.a_common.data.model.bean.homeworkdetail

import android.text.TextUtils

import cn.com.ava.dmpenserversdk.info.PointInfo
import cn.com.dratavo.a_common.app.util.QuestionUtils

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.math.BigDecimal

data class Seq(var answer: String = "",
               var applyAnswer: String = "",
               var answerFrameHeight: String = "",
               var answerFrameWidth: String = "",
               var answerFrameXPos: String = "",
               var answerFrameYPos: String = "",
               var reviewFrameHeight: String = "",
               var reviewFrameWidth: String = "",
               var reviewFrameXPos: String = "",
               var reviewFrameYPos: String = "",
               var discernStatus: Int = 0,
               var checkStatus: Int = 0,
               var homeworkCorrectStatus: String?,
               //批阅信息
               var options: String = "",//问题选择
               var answerId: String = "",//单题标识
               var warnStatus: String = "",//批阅错误状态
               var warnTips: String = "",
               var evaluation: String?,//墙纸状态
               var questionId: String = "",
               var result: String = "",//问题结果
               var seq: String = "",//作业标识


               var questionNumber: String = "",//第几小题
               var typeId: String = TYPEID_EVALUATE,//问题类型：1:单选 2:多选 3:判断 4:主观题 14:复合题型 1000:单题评价

               var height: String = "",//问题区域
               var width: String = "",//问题区域
               var xPos: String = "",//问题区域
               var yPos: String = "",//问题区域

               var selectAreaList: List<SeqAreaBean>?,//可多选的区域标注(主观题)

               private var page: String = "",
               @SerializedName(value = "resourcePage", alternate = ["answerFrameResourcePage"])
               private var resourcePage: String = "",
               var scoreSource: String = "",
               var score: String = "",
               var teacherComments: String = "",
               var teacherCommentsUrl: String = "",
               var teacherCommentsFilePath: String = "",
               var areaUrl: String = "",

               //答题区域中的评分点
               var answerPointList4FromServer: ArrayList<PointInfo>,
               var answerPointList: ArrayList<PointInfo>,

               //答题区域
               var answerX: Float,
               var answerX2: Float,
               var answerY: Float,
               var answerY2: Float
) : Serializable {

    // Type codes are compared as strings, so any typeId outside "1", "2", "3" and "1000", such as
    // "4" or "14", is treated as subjective.
    companion object {
        const val TYPEID_SINGLE = "1"
        const val TYPEID_MUCH = "2"
        const val TYPEID_JUDGE = "3"
        const val TYPEID_SUBJECT = "4"
        const val TYPEID_COMPOUND = "14"
        const val TYPEID_EVALUATE = "1000"//单题评价，而不是具体某一题型。
    }

    // resourcePage, which Gson also fills from the key answerFrameResourcePage, wins when
    // non-empty; otherwise page is returned, and it may itself be empty.
    val seqResourcePageOrPdfPage: String get() {
        //服务端有区分两种page 1)seqResourcePage 2)pdfPage
        return if (!TextUtils.isEmpty(resourcePage)) {
            resourcePage
        } else {
            page
        }
    }

    fun isObjective(): Boolean {
        return typeId == TYPEID_SINGLE || typeId == TYPEID_MUCH || typeId == TYPEID_JUDGE
    }

    fun isJudge(): Boolean {
        return typeId == TYPEID_JUDGE
    }

    fun isObjectiveEvaluate(): Boolean {
        return typeId == TYPEID_EVALUATE
    }

    fun isSubjective(): Boolean {
        // Subjective is defined by exclusion, so the compound type "14" and any unknown code land
        // here.
        return !isObjective() && !isObjectiveEvaluate()
    }

    /**
     * 未作答
     */
    fun isUnAnswer(): Boolean {
        // homeworkCorrectStatus "2" always yields false; otherwise a question counts as unanswered
        // only with an empty applyAnswer and checkStatus 1 or 2, so checkStatus 0 gives false even
        // with no answer.
        return if (homeworkCorrectStatus == "2") {
            false
        } else {
            TextUtils.isEmpty(applyAnswer) && (1 == checkStatus || 2 == checkStatus)
        }
    }

    val applyAnswerName: String get() {
        return if (isJudge()) {
            QuestionUtils.num2CharByJudge(applyAnswer)
        } else {
            val sb = StringBuilder()
            // Multiple-choice answers arrive comma-separated; each code is mapped by
            // QuestionUtils.num2Char and the results are joined with no separator, and an empty
            // applyAnswer still yields one empty element.
            val applyAnswerArray = applyAnswer.split(",")
            for (answer in applyAnswerArray) {
                sb.append(QuestionUtils.num2Char(answer))
            }
            sb.toString()
        }
    }

    val scoreStr: String get() {
        if (TextUtils.isEmpty(score)) {
            return ""
        }
        // A non-numeric score makes the BigDecimal constructor throw; stripping zeros turns "2.50"
        // into 2.5, and toPlainString prints "10" rather than "1E+1".
        val bigDecimal = BigDecimal(score).stripTrailingZeros()
        // The comparison is by value, so any zero spelling such as "0.000" prints as "0".
        return if (bigDecimal.compareTo(BigDecimal.ZERO) == 0) {
            BigDecimal.ZERO.toPlainString()
        } else {
            bigDecimal.toPlainString()
        }
    }

    //------------------- 墙纸 ----------------------

    fun hasAnswerFrame(): Boolean {
        return !(TextUtils.isEmpty(answerFrameXPos)
                || TextUtils.isEmpty(answerFrameYPos)
                || TextUtils.isEmpty(answerFrameWidth)
                || TextUtils.isEmpty(answerFrameHeight))
    }

    fun hasReviewFrame(): Boolean {
        return !(TextUtils.isEmpty(reviewFrameXPos)
                || TextUtils.isEmpty(reviewFrameYPos)
                || TextUtils.isEmpty(reviewFrameWidth)
                || TextUtils.isEmpty(reviewFrameHeight))
    }

    fun hasTeacherFrame(): Boolean {
        // Unlike the other two frames, the teacher frame also needs a resolved page to count as
        // present.
        return !(TextUtils.isEmpty(xPos) || TextUtils.isEmpty(yPos) || TextUtils.isEmpty(width) || TextUtils.isEmpty(
            height
        ) || TextUtils.isEmpty(seqResourcePageOrPdfPage))
    }

    /**
     * 墙纸弹窗-status，无评价时为-1
     */
    val wallStatus4SeqDialog: String get() {
        // Both null and empty evaluation give "-1"; the elvis only satisfies nullability.
        return if (TextUtils.isEmpty(evaluation)) {
            "-1"
        } else {
            evaluation ?: "-1"
        }
    }

    /**
     * 题号唯一标识
     */
    val seqUniqueKey: String get() {
        // The key joins seq and questionNumber with "#", e.g. seq "A1" and question "3" give
        // "A1#3".
        return "$seq#$questionNumber"
    }

    //------------------ 评分点是否在答题区域的选择Area中的判断 -------------------------

    /**
     * 按题型计算答题区域，并清空评分点
     * @param scaleDotAndPdf 点阵坐标与PDF坐标的缩放比例
     */
    fun initAnswerPointList(scaleDotAndPdf: Float) {
        // Fresh lists replace the old ones, so points collected before this call are dropped.
        answerPointList4FromServer = arrayListOf()
        answerPointList = arrayListOf()
        // An empty or non-numeric coordinate throws NumberFormatException. Bounds assigned before
        // the failing parse keep their new values, and later ones keep their previous values.
        try {
            if (isObjectiveEvaluate()) {
                // The evaluate type uses the question area (xPos, yPos, width, height) as is, only
                // scaled.
                answerX = xPos.toFloat() * scaleDotAndPdf
                answerX2 = (xPos.toFloat() + width.toFloat()) * scaleDotAndPdf
                answerY = yPos.toFloat() * scaleDotAndPdf
                answerY2 = (yPos.toFloat() + height.toFloat()) * scaleDotAndPdf
            } else if (isSubjective()) {
                answerX = reviewFrameXPos.toFloat() * scaleDotAndPdf
                answerX2 = (reviewFrameXPos.toFloat() + reviewFrameWidth.toFloat()) * scaleDotAndPdf
                // The band is widened by half a height above and below. For example, yPos 100,
                // height 20 and scale 2 give answerY (100-10)*2=180 and answerY2 (100+30)*2=260.
                answerY = (reviewFrameYPos.toFloat() - reviewFrameHeight.toFloat() / 2) * scaleDotAndPdf
                answerY2 =
                    (reviewFrameYPos.toFloat() + reviewFrameHeight.toFloat() * 3 / 2) * scaleDotAndPdf
            } else if (isObjective()) {
                // Objective questions apply the same vertical widening to the answer frame instead
                // of the review frame.
                answerX = answerFrameXPos.toFloat() * scaleDotAndPdf
                answerX2 = (answerFrameXPos.toFloat() + answerFrameWidth.toFloat()) * scaleDotAndPdf
                answerY = (answerFrameYPos.toFloat() - answerFrameHeight.toFloat() / 2) * scaleDotAndPdf
                answerY2 =
                    (answerFrameYPos.toFloat() + answerFrameHeight.toFloat() * 3 / 2) * scaleDotAndPdf
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 判定时调用
     */
    fun checkPointInAnswerFrame(point: PointInfo): Boolean {
        // Objective questions whose discernStatus is not 1 skip the area test and record nothing.
        if (isObjective() && discernStatus != 1) {//客观题无需使用区域
            return false
        }
        // Bounds are inclusive on all four sides; a hit is kept in answerPointList and reported as
        // true.
        if (answerX <= point.x && point.x <= answerX2
            && answerY <= point.y && point.y <= answerY2
        ) {
            answerPointList.add(point)
            return true
        }
        return false
    }

    /**
     * 直接添加评分点,后续配合区域才进行显示
     */
    fun addAnswerPointListByPoint(point: PointInfo) {
        // Uses the same objective guard and inclusive rectangle as checkPointInAnswerFrame.
        if (isObjective() && discernStatus != 1) {//客观题无需使用区域
            return
        }
        if (answerX <= point.x && point.x <= answerX2
            && answerY <= point.y && point.y <= answerY2
        ) {
            // Hits go to answerPointList4FromServer, a separate list from the one
            // checkPointInAnswerFrame fills, and nothing is returned.
            answerPointList4FromServer.add(point)
        }
    }

}
