/*
 * Shows a bottom-anchored grading dialog for one student's homework items (Seq) and lets the user
 * step through them with previous/next buttons. onStart reads the student, the homework detail and
 * the starting seq from the arguments. showPopupWindow builds seqList, and updateSeqUI redraws the
 * panel for the current seq in one of three modes: score entry, option selection, or grade plus
 * comment for objective-evaluate items. On a button tap, handlerResult compares the input with the
 * seq's stored values and either moves on through switchSeq or posts a request on a coroutine; a
 * successful post writes the result back into the seq, broadcasts it on LiveBus and then moves on.
 * The fields seq, seqIndex, preSeq, nextSeq, clickType and selectedList are shared state that
 * updateSeqUI and the click handlers keep in step.
 */
package cn.com.dratavo.b_module_home.ui.widget

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import cn.com.dratavo.a_common.app.config.SettingConfig
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.util.GsonUtils
import cn.com.dratavo.a_common.app.util.QuestionUtils
import cn.com.dratavo.a_common.app.util.TempLogUtil
import cn.com.dratavo.a_common.app.util.ToastUtil
import cn.com.dratavo.a_common.app.widget.keyboard.NumberKeyboardView
import cn.com.dratavo.a_common.data.model.bean.StudentInfo
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.HomeworkDetailBean
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.Seq
import cn.com.dratavo.b_module_home.R
import cn.com.dratavo.b_module_home.adapter.DotBottomResultAdapter
import cn.com.dratavo.b_module_home.data.OptionBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.ext.view.afterTextChange
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat

/**
 * The arguments bundle must carry Serializable entries "student", "homeworkDetailBean" and "seq".
 * Without a bundle, onStart skips setup entirely and the lateinit seq is never set.
 */
class BottomSeqDialog : DialogFragment() {
    /**
     * Comment length limit. The counter turns red above it, and handlerCommentGrade refuses to
     * submit a trimmed comment longer than this.
     */
    private val MAX_SIZE = 200

    /**
     * Navigation list for the dialog. It holds only the opening seq when that seq is
     * objective-evaluate, and the homework's whole seqList otherwise. postSeqResult writes updated
     * seqs back into it at seqIndex.
     */
    @JvmField
    var seqList: MutableList<Seq> = ArrayList()

    //是否是需要输入分数的主观题
    private var isScoreInput = false

    // 当前正在批改的Seq
    lateinit var seq: Seq

    //在seqList中的index
    private var seqIndex = -1

    //上一题seq
    private var preSeq: Seq? = null

    //下一题seq
    private var nextSeq: Seq? = null
    /**
     * Holds -1 for previous and 1 for next/finish. handlerResult sets it, and switchSeq reads it
     * later, possibly after a network round trip. Any other value makes switchSeq leave the
     * current seq in place.
     */
    private var clickType = 0

    // 提交批改结果的请求
    private var postJob: Job? = null

    //选中的选项
    private val selectedList = ArrayList<OptionBean>()
    /**
     * Set from the arguments in onStart and again in showPopupWindow. Because it is lateinit,
     * reading it before onStart throws.
     */
    lateinit var student: StudentInfo
    /**
     * Requests a window without a title before the layout is inflated, because Android only
     * accepts window features before the dialog's content is set.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        getDialog()?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.view_pop_dot_bottom, container, false)
    }

    /**
     * Cancels any submit coroutine that is still running before the view is torn down, since its
     * handlers call requireView.
     */
    override fun onDestroyView() {
        postJob?.cancel()
        super.onDestroyView()
    }

    /**
     * Runs on every start, so the dialog is restyled and rebuilt from the arguments each time.
     * Coming back to a started dialog therefore resets it to the seq passed in the arguments.
     */
    override fun onStart() {
        super.onStart()
        TempLogUtil.debug("onStart")
        dialog?.window?.let { window ->
            //设置去掉边框的背景
            window.setBackgroundDrawable(BitmapDrawable())
            //隐藏软键盘
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            val attributes = window.attributes
            //设置显示宽高
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            //设置显示位置
            attributes.gravity = Gravity.BOTTOM
            // The modified attributes only take effect once written back: full width, content
            // height, anchored to the bottom.
            window.setAttributes(attributes)
        }
        val bundle = arguments
        if (bundle != null) {
            // getSerializable returns null for a missing key, and the non-null cast then throws.
            student = bundle.getSerializable("student") as StudentInfo
            val homeworkDetailBean =
                bundle.getSerializable("homeworkDetailBean") as HomeworkDetailBean
            val seq = bundle.getSerializable("seq") as Seq
            showPopupWindow(student, homeworkDetailBean, seq)
        }
    }

    /**
     * 显示弹窗
     *
     * @param student            当前正在批改的学生信息
     */
    private fun showPopupWindow(
        student: StudentInfo,
        homeworkDetailBean: HomeworkDetailBean,
        seq: Seq
    ) {
        this.student = student
        this.seq = seq
        seqList.clear()
        // An objective-evaluate seq is edited on its own, so it has no neighbours to move to.
        // Other kinds get the whole homework list so previous/next can walk through it.
        if (seq.isObjectiveEvaluate()) {
            seqList.add(seq)
        } else {
            seqList.addAll(homeworkDetailBean.seqList)
        }
        // Must run after seqList is filled, because updateSeqUI looks up the seq's position in it
        // to find preSeq and nextSeq.
        updateSeqUI() //改变当前显示Seq
        val dialog = getDialog()
        if (dialog != null) {
            // Dismissing the dialog window also calls the fragment's dismiss, so the fragment is
            // removed along with it.
            dialog.setOnDismissListener {
                dismiss()
            }
        }
    }

    /**
     * 更新弹框UI
     */
    private fun updateSeqUI() {
        // Every non-evaluate seq shown, including each one reached by navigation, is posted under
        // "homework_detail_click_header_seq".
        if (!seq.isObjectiveEvaluate()) {
            LiveBus.get().postEvent("homework_detail_click_header_seq", seq)
        }
        //是否是主观题
        isScoreInput = !seq.isObjective() && !seq.isObjectiveEvaluate() && !seq.scoreSource.isNullOrEmpty()
        // isScoreInput needs a seq that is neither objective nor objective-evaluate and has a
        // non-empty scoreSource. For example, a subjective seq with an empty scoreSource gets the
        // "1"/"0" option list instead of the score pad.
        requireView().findViewById<View>(R.id.ll_select).visibility =
            if (isScoreInput) View.GONE else View.VISIBLE
        requireView().findViewById<View>(R.id.ll_score).visibility =
            if (isScoreInput) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.ll_keyboard).visibility =
            if (isScoreInput) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.et_comment).visibility =
            if (seq.isObjectiveEvaluate()) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.tv_num).visibility =
            if (seq.isObjectiveEvaluate()) View.VISIBLE else View.GONE
        // The title depends on the kind: objective gives "修改答案", objective-evaluate gives "评价",
        // anything else gives "批改".
        requireView().findViewById<TextView>(R.id.tv_title).text =
            if (seq.isObjective()) "修改答案" else if (seq.isObjectiveEvaluate()) "评价" else "批改"
        requireView().findViewById<TextView>(R.id.tv_title).layoutParams.let {
            // The layout params are changed and then assigned back, so the view picks up the new
            // end constraint.
            val d = it as ConstraintLayout.LayoutParams
            // The title's end is pinned to the parent only for objective-evaluate Seqs.
            d.endToEnd = if (seq.isObjectiveEvaluate()) ConstraintLayout.LayoutParams.PARENT_ID else ConstraintLayout.LayoutParams.UNSET
            requireView().findViewById<TextView>(R.id.tv_title).layoutParams = d
        }
        // Shows the question number in full-width parentheses, for example "（3）". Evaluate items
        // show no number.
        requireView().findViewById<TextView>(R.id.tv_seq).text =
            if (seq.isObjectiveEvaluate()) "" else "（" + seq.questionNumber + "）"
        if (isScoreInput) {
            // Touches on tv_score are swallowed. Score input reaches et_score through the
            // NumberKeyboardView bound on the next line.
            requireView().findViewById<TextView>(R.id.tv_score)
                .setOnTouchListener { v: View?, event: MotionEvent? -> true }
            requireView().findViewById<NumberKeyboardView>(R.id.safeKeyboardView)
                .setEditText(requireView().findViewById(R.id.et_score))
            setEditTextHintSize(requireView().findViewById(R.id.et_score))
            // Prefills the stored score and puts the cursor at its end, so keyboard input appends
            // to it.
            requireView().findViewById<EditText>(R.id.et_score).setText(seq.scoreStr)
            requireView().findViewById<EditText>(R.id.et_score)
                .setSelection(seq.scoreStr.length)
            // Only later edits reach this listener, because it is registered after setText. That
            // is why the same visibility check is repeated just below for the prefilled text.
            requireView().findViewById<EditText>(R.id.et_score).afterTextChange {
                requireView().findViewById<View>(R.id.iv_clear).visibility =
                    if (!TextUtils.isEmpty(
                            requireView().findViewById<EditText>(R.id.et_score).text.toString()
                        )
                    ) View.VISIBLE else View.GONE
            }
            requireView().findViewById<View>(R.id.iv_clear).visibility =
                if (!TextUtils.isEmpty(
                        requireView().findViewById<EditText>(R.id.et_score).text.toString()
                    )
                ) View.VISIBLE else View.GONE
            requireView().findViewById<View>(R.id.iv_clear).setOnClickListenerNoRepeat {
                requireView().findViewById<EditText>(R.id.et_score).setText("")
            }
        } else {
            // The warning icon shows only when warnStatus is "1". switchSeq uses the same flag to
            // decide whether to send a separate warn update.
            requireView().findViewById<View>(R.id.iv_warn).visibility =
                if (seq.warnStatus == "1") View.VISIBLE else View.GONE
            updateSelectListView()
            if (seq.isObjectiveEvaluate()) {
                // The counter shows length/MAX_SIZE; for example, 205 characters shows "205/200"
                // in red. Text past the limit is still accepted here and is only rejected on
                // submit.
                requireView().findViewById<EditText>(R.id.et_comment)
                    .addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                        }

                        override fun afterTextChanged(s: Editable) {
                            val s = s.toString()
                            val length = s.length
                            requireView().findViewById<TextView>(R.id.tv_num).text =
                                "" + length + "/" + MAX_SIZE
                            requireView().findViewById<TextView>(R.id.tv_num)
                                .setTextColor(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        if (length > MAX_SIZE) R.color.color_red_f26363 else R.color.color_BBBBBB
                                    )
                                )
                        }
                    })
                // Prefills the saved comment, cursor at the end. An empty saved comment leaves the
                // field as it is.
                if (!TextUtils.isEmpty(seq.teacherComments)) {
                    requireView().findViewById<EditText>(R.id.et_comment)
                        .setText(seq.teacherComments)
                    requireView().findViewById<EditText>(R.id.et_comment)
                        .setSelection(seq.teacherComments.length)
                }
            }
        }
        // tv_next and tv_finish both call handlerResult(1). Only one of them is visible, depending
        // on whether the seq is objective-evaluate.
        requireView().findViewById<View>(R.id.tv_pre).setOnClickListenerNoRepeat { handlerResult(-1) }
        requireView().findViewById<View>(R.id.tv_next).setOnClickListenerNoRepeat { handlerResult(1) }
        requireView().findViewById<View>(R.id.tv_finish)
            .setOnClickListenerNoRepeat { handlerResult(1) }
        // Neighbours are found by matching seqUniqueKey, not by object identity; with duplicate
        // keys the last match wins. For example, with three seqs and the current one at index 2,
        // preSeq is the item at index 1, nextSeq stays null, and tv_next reads "完成".
        seqIndex = -1
        preSeq = null
        nextSeq = null
        for ((index, s) in seqList.withIndex()) {
            if (seq.seqUniqueKey == s.seqUniqueKey) {
                seqIndex = index
            }
        }
        if (seqIndex > 0) {
            preSeq = seqList[seqIndex - 1]
        }
        if (seqIndex < seqList.size - 1) {
            nextSeq = seqList[seqIndex + 1]
        }
        requireView().findViewById<View>(R.id.tv_pre).visibility =
            if (seq.isObjectiveEvaluate()) View.GONE else View.VISIBLE
        requireView().findViewById<View>(R.id.tv_next).visibility =
            if (seq.isObjectiveEvaluate()) View.GONE else View.VISIBLE
        requireView().findViewById<View>(R.id.tv_finish).visibility =
            if (seq.isObjectiveEvaluate()) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.tv_pre).isEnabled = preSeq != null
        // tv_next stays enabled at the end of the list because it then finishes (switchSeq
        // dismisses) instead of moving.
        requireView().findViewById<TextView>(R.id.tv_next).isEnabled = true
        requireView().findViewById<TextView>(R.id.tv_next).text =
            if (nextSeq != null) "下一题" else "完成"
        // The colour follows the enabled state: full colour when enabled, the _50 variant when
        // disabled.
        requireView().findViewById<TextView>(R.id.tv_pre).setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (requireView().findViewById<TextView>(R.id.tv_pre).isEnabled) R.color.color_38C3A1 else R.color.color_38C3A1_50
            )
        )
        requireView().findViewById<TextView>(R.id.tv_next).setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (requireView().findViewById<TextView>(R.id.tv_next).isEnabled) R.color.color_38C3A1 else R.color.color_38C3A1_50
            )
        )
        requireView().findViewById<TextView>(R.id.tv_finish)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.color_38C3A1))

        //答题墙状态设置
        if (seq.isObjective() || seq.isObjectiveEvaluate() || !SettingConfig.enableAnswerWall()) {
            // The answer-wall status view is hidden for objective and evaluate seqs, or when the
            // setting is off. Otherwise it is loaded with wallStatus4SeqDialog, which
            // handlerResult later compares against to detect a change.
            requireView().findViewById<View>(R.id.answerWallStatusView).visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.answerWallStatusView).visibility = View.VISIBLE
            requireView().findViewById<BottomAnswerWallStatusView>(R.id.answerWallStatusView)
                .updateStatus(seq.wallStatus4SeqDialog)
        }
    }

    /**
     * 更新选择列表UI
     */
    private fun updateSelectListView() {
        // selectedList is rebuilt from the preselected options, so getSelectResult returns the
        // stored answer even if the user taps nothing.
        val data = switchData(seq)
        selectedList.clear()
        for (optionBean in data) {
            if (optionBean.isSelected) {
                selectedList.add(optionBean)
            }
        }
        // A new adapter is created on each call, so the click handler below always works on this
        // seq's own option list.
        val optionResultAdapter = DotBottomResultAdapter(data)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = optionResultAdapter
        optionResultAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            val optionBean = data[position]
            // For kinds other than TYPEID_MUCH, tapping an unselected option clears all others
            // first, and tapping a selected one just deselects it. For TYPEID_MUCH, picking an
            // unAnswer option clears everything, while picking a normal option clears only
            // unAnswer ones. For example, with values 1 and 3 selected, tapping the unAnswer
            // option leaves only it selected.
            if (seq.typeId != Seq.TYPEID_MUCH && optionBean.isSelected == false) {
                for (s in data) {
                    s.isSelected = false
                }
            } else if (seq.typeId == Seq.TYPEID_MUCH && !optionBean.isSelected) {
                if (optionBean.unAnswer) {
                    for (s in data) {
                        s.isSelected = false
                    }
                } else {
                    for (s in data) {
                        if (s.unAnswer) {
                            s.isSelected = false
                        }
                    }
                }
            }
            // The toggle happens after the clearing. selectedList is then rebuilt in list order,
            // so the result string follows option order, not tap order.
            optionBean.isSelected = !optionBean.isSelected
            selectedList.clear()
            for (optionBean in data) {
                if (optionBean.isSelected) {
                    selectedList.add(optionBean)
                }
            }
            optionResultAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Builds the hint with a leading space drawn at 26dp and the rest at 16dp. The true flag of
     * AbsoluteSizeSpan makes the sizes dip values.
     */
    private fun setEditTextHintSize(editText: EditText) {
        val hintStr = SpannableString(" 请输入分数(满分：" + seq.scoreSource + "分)")
        //设置第一个字符大小
        hintStr.setSpan(
            AbsoluteSizeSpan(26, true),
            0,
            1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //设置其余字符大小
        hintStr.setSpan(
            AbsoluteSizeSpan(16, true),
            1,
            hintStr.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        editText.setHint(SpannableString(hintStr))
    }

    /**
     * 将试题答案列表数据转换成显示的选项列表
     *
     * @return 转换后选项列表数据
     */
    private fun switchData(seq: Seq): MutableList<OptionBean> {
        // Builds the options for updateSelectListView in one of three ways: objective options
        // parsed from JSON, evaluate options split from a comma list, or a fixed "1"/"0" pair for
        // other kinds.
        val data: MutableList<OptionBean> = ArrayList()
        if (seq.isObjective()) {
            val type: Type = object : TypeToken<List<OptionBean>>() {}.type
            val optionBeans =
                GsonUtils.jsonToList<OptionBean>(seq.options, type)
            if (optionBeans != null) {
                for (s in optionBeans) {
                    // value must parse as an Int, and the displayed name is derived from it
                    // through QuestionUtils.Num2Letter.
                    s.name = QuestionUtils.Num2Letter(s.value.toInt()).toString()
                    s.typeId = seq.typeId
                    // An option is preselected when applyAnswer is not "-1" and its
                    // comma-separated entries contain the option's value. For example, applyAnswer
                    // "1,3" selects the options with values 1 and 3.
                    s.isSelected = seq.applyAnswer != "-1" && seq.applyAnswer.split(",").contains(
                        s.value
                    )
                    data.add(s)
                }
            }
            // The "未作答" option with value "-3" is appended only when at least one option parsed,
            // so a seq with no options shows an empty list.
            if (data.size > 0) {
                data.add(
                    OptionBean(
                        "未作答",
                        "-3",
                        seq.typeId,
                        true,
                        seq.isUnAnswer()
                    )
                )
            }
        } else if (seq.isObjectiveEvaluate()) {
            // Each comma-separated entry becomes an option whose name and value are both that
            // entry. Only the entry equal to applyAnswer starts selected.
            for (s in seq.options.split(",")) {
                data.add(
                    OptionBean(
                        s, s, seq.typeId,
                        false, seq.applyAnswer == s
                    )
                )
            }
        } else {
            // Offers options "1" and "0", preselected only when checkStatus is 1 and result
            // matches. For example, result "1" with checkStatus 0 selects neither.
            val optionBeanTrue = OptionBean(
                "1", "1", seq.typeId, false,
                seq.result == "1" && seq.checkStatus == 1
            )
            data.add(optionBeanTrue)
            val optionBeanFalse = OptionBean(
                "0", "0", seq.typeId, false,
                seq.result == "0" && seq.checkStatus == 1
            )
            data.add(optionBeanFalse)
        }
        return data
    }

    //上一题/下一题 点击动作
    private fun handlerResult(clickType: Int = 0) {
        // A request already in flight (reqing is true) ignores further taps.
        if (reqing) return
        // Stored now because switchSeq may only run after the request completes.
        this.clickType = clickType

        //客观题只是修改了答案，需要先发送修改结果，后再切换题目
        if (isScoreInput) {//主观题并且不是客观评价题

            // Rejects empty input and scores above scoreSource. For example, with full marks 10,
            // an input of 12 shows "该题满分10分" and nothing is sent.
            val score = requireView().findViewById<EditText>(R.id.et_score).text.toString().trim()
            if (score.isEmpty()) {
                ToastUtil.showShort("请输入分数")
                return
            }
            val scoreF = score.toFloat()
            if (scoreF > seq.scoreSource.toFloat()) {
                ToastUtil.showShort("该题满分" + seq.scoreSource + "分")
                return
            }

            //是否有评价结果修改
            val evaluateUpdate = scoreF != seq.scoreStr.toFloatOrNull()//是否被修改,修改了，应该提交结果
            // A post is needed when the score differs from the stored scoreStr or the wall status
            // changed. A scoreStr that does not parse counts as changed.
            val statusUpdate =
                requireView().findViewById<BottomAnswerWallStatusView>(R.id.answerWallStatusView)
                    .getStatus() != seq.wallStatus4SeqDialog
            if (!evaluateUpdate && !statusUpdate) {
                switchSeq()
            } else {
                // The score is sent as a Float string, so an input of "8" goes out as "8.0".
                postSeqResult(
                    "",
                    scoreF.toString(),
                    requireView().findViewById<BottomAnswerWallStatusView>(R.id.answerWallStatusView)
                        .getStatus()
                )
            }
        } else {
            //评价题逻辑处理
            if (seq.isObjectiveEvaluate()) {
                //客观评价题处理
                handlerCommentGrade()
            } else {
                // If only the "-3" option is selected and the seq is already unanswered, the
                // result becomes empty and nothing is posted. An empty selection, or one equal to
                // applyAnswer, also moves on without a request.
                if (seq.isObjective()) {//客观题处理
                    var evaluateResult = getSelectResult()
                    if ("-3" == evaluateResult) {
                        if (seq.isUnAnswer()) {
                            evaluateResult = ""
                        }
                    }
                    if (evaluateResult.isNotEmpty() && evaluateResult != seq.applyAnswer) {
                        //有选中且答案有修改才提交
                        postSeqResult(evaluateResult, "", "")
                    } else {
                        switchSeq()
                    }
                } else {//主观题处理
                    // An empty selection does not count as a change, so with an unchanged wall
                    // status the dialog just moves on.
                    val evaluateResult = getSelectResult()
                    //是否有评价结果修改
                    val evaluateUpdate =
                        evaluateResult.isNotEmpty() && evaluateResult != seq.result//是否被修改,修改了，应该提交结果
                    val statusUpdate =
                        requireView().findViewById<BottomAnswerWallStatusView>(R.id.answerWallStatusView)
                            .getStatus() != seq.wallStatus4SeqDialog
                    if (!evaluateUpdate && !statusUpdate) {
                        switchSeq()
                    } else {
                        postSeqResult(
                            evaluateResult,
                            "",
                            requireView().findViewById<BottomAnswerWallStatusView>(R.id.answerWallStatusView)
                                .getStatus()
                        )
                    }
                }
            }
        }
    }

    /**
     * Joins the selected values with commas in list order, for example "1,3". Returns an empty
     * string when nothing is selected.
     */
    private fun getSelectResult(): String {
        if (selectedList.isEmpty()) return ""
        val sb = StringBuilder()
        for (s in selectedList) {
            sb.append(if (sb.isEmpty()) "" else ",")
                .append(s.value)
        }

        return sb.toString()
    }

    /**
     * 提交批改题目结果
     *
     */
    private fun postSeqResult(seqResult: String, seqScore: String, evaluation: String) {
        // The request runs on the IO dispatcher inside runCatching, so any exception it throws
        // ends in onFailure. The job is kept in postJob so onDestroyView can cancel it.
        postJob = MainScope().launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    postSeqResultAsyncDeferred(
                        this@BottomSeqDialog,
                        seqResult,
                        seqScore,
                        evaluation
                    )
                }
            }.onSuccess {
                // Re-enables the buttons before the seq is updated and switched.
                updateReqStatus(false)
                //修改数据
                if (isScoreInput) {
                    // Score entry stores score and evaluation. Objective and evaluate kinds store
                    // applyAnswer, and the "1"/"0" kind stores result, evaluation and checkStatus
                    // 1.
                    seq.score = seqScore
                    seq.evaluation = evaluation
                } else {
                    if (seq.isObjective() || seq.isObjectiveEvaluate()) {
                        seq.applyAnswer = seqResult
                    } else {
                        seq.result = seqResult
                        seq.evaluation = evaluation
                        seq.checkStatus = 1
                    }
                }
                // A successful post clears the warning. That is why switchSeq(true) skips the
                // separate warn update.
                seq.warnStatus = "0"
                // Writes the seq back into seqList at its position, then notifies listeners of
                // "homework_seq_modify_result".
                seqList[seqIndex] = seq
                LiveBus.get().postEvent("homework_seq_modify_result", seq)
                if (seq.isObjective()) {
                    ToastUtil.showShort(R.string.tip_dot_update_object_question_success)
                } else {
                    ToastUtil.showShort(R.string.tip_dot_update_subject_question_success)
                }
                //切换题目
                switchSeq(true)
            }.onFailure {
                updateReqStatus(false)
                ToastUtil.showShort("请求失败")
            }
        }
    }

    /**
     * Runs on its own MainScope and is not kept in postJob, so onDestroyView does not cancel it.
     */
    private fun updateSeqWarnStatus(answerId: String) {
        MainScope().launch {
            SeqWarnStatusUpdater(answerId, this@BottomSeqDialog).update()
        }
    }

    /**
     * When no post has just succeeded, a seq still flagged warnStatus "1" gets its warning updated
     * before the dialog leaves it. The dialog then moves by clickType, and dismisses when there is
     * no next seq.
     */
    private fun switchSeq(updateSuccess: Boolean = false) {
        if (!updateSuccess && seq.warnStatus == "1") {
            updateSeqWarnStatus(seq.answerId)
        }
        if (clickType == -1) {
            seq = preSeq!!
            updateSeqUI()
        } else if (clickType == 1) {
            if (nextSeq != null) {
                seq = nextSeq!!
                updateSeqUI()
            } else {
                dismiss()
            }
        }
    }

    //客观评价题处理
    private fun handlerCommentGrade() {
        // Checks in this order: length, unchanged, empty. An over-long comment is refused first.
        // An unchanged grade and comment closes without a request; for example, an empty
        // applyAnswer with nothing selected and the same comment just dismisses. Otherwise an
        // empty grade is refused.
        val s = getSelectResult()
        val c = requireView().findViewById<EditText>(R.id.et_comment).text.toString().trim()
        if (c.length > MAX_SIZE) {
            ToastUtil.showShort("不能超过" + MAX_SIZE + "字")
            return
        }
        if (s == seq.applyAnswer) {
            if (c == seq.teacherComments) {
                dismiss()
                return
            }
        }
        if (s.isEmpty()) {
            ToastUtil.showShort("请选择评价")
            return
        }
        postCommentGrade(s, c)
    }

    //提交客观评价题结果
    private fun postCommentGrade(grade: String, commentStr: String) {
        // On success the grade and comment are written into the seq, broadcast as
        // "homework_comment_modify_result", and the dialog closes instead of moving on.
        postJob = MainScope().launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    postCommentGradeAsyncDeferred(this@BottomSeqDialog, grade, commentStr)
                }
            }.onSuccess {
                updateReqStatus(false)
                seq.applyAnswer = grade
                seq.teacherComments = commentStr
                LiveBus.get().postEvent("homework_comment_modify_result", seq)
                dismiss()
            }.onFailure {
                updateReqStatus(false)
                ToastUtil.showShort("请求失败")
            }
        }
    }

    /**
     * Set by updateReqStatus and checked by handlerResult to ignore taps while a request runs.
     */
    private var reqing = false
    /**
     * Sets reqing, then updates the buttons on the main thread. tv_pre is enabled only when idle
     * and a previous seq exists, and each button's colour follows its enabled state.
     */
    suspend fun updateReqStatus(isReq: Boolean = false) {
        reqing = isReq
        withContext(Dispatchers.Main) {
            requireView().findViewById<TextView>(R.id.tv_pre).isEnabled = !isReq && preSeq != null
            requireView().findViewById<TextView>(R.id.tv_next).isEnabled = !isReq
            requireView().findViewById<TextView>(R.id.tv_finish).isEnabled = !isReq

            requireView().findViewById<TextView>(R.id.tv_pre).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (requireView().findViewById<TextView>(R.id.tv_pre).isEnabled) R.color.color_38C3A1 else R.color.color_38C3A1_50
                )
            )
            requireView().findViewById<TextView>(R.id.tv_next).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (requireView().findViewById<TextView>(R.id.tv_next).isEnabled) R.color.color_38C3A1 else R.color.color_38C3A1_50
                )
            )
            requireView().findViewById<TextView>(R.id.tv_finish).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (requireView().findViewById<TextView>(R.id.tv_finish).isEnabled) R.color.color_38C3A1 else R.color.color_38C3A1_50
                )
            )
        }
    }
}
