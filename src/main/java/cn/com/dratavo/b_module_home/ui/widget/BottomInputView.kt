/*
 * Opens a bottom popup where a score for one Seq is typed on a number keyboard, checked against
 * the question's full score and handed back through the updateSeq callback. showPopupWindow builds
 * the popup, preloads any existing score and dims the host window. The finish button checks the
 * input, stores it in inputScore and dismisses the popup. Every dismissal, including a touch
 * outside, runs the dismiss listener, which brightens the window again and lets handlerResult
 * decide whether to report the stored score. The Context must be an Activity, because the dimming
 * works on its window.
 */
package cn.com.dratavo.b_module_home.ui.widget

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import cn.com.dratavo.a_common.app.util.ToastUtil
import cn.com.dratavo.a_common.app.widget.keyboard.NumberKeyboardView
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.Seq
import cn.com.dratavo.b_module_home.R
import com.blankj.utilcode.util.KeyboardUtils
import me.hgj.jetpackmvvm.ext.util.setOnclickNoRepeat

class BottomInputView(
    private val mContext: Context,
    private val seq: Seq
) {
    private var mPopupWindow: PopupWindow? = null

    /**
     * -1 marks that no score has been accepted; handlerResult reports nothing while the value
     * stays negative.
     */
    private var inputScore = -1F

    fun showPopupWindow(updateSeq: (String, String) -> Unit) {
        val contentView: View = LayoutInflater.from(mContext)
            .inflate(R.layout.view_pop_dot_bottom_number, null)
        val editText = contentView.findViewById<EditText>(R.id.et_score)
        val tvFinish: TextView = contentView.findViewById(R.id.tv_finish)
        val keyboardView = contentView.findViewById<NumberKeyboardView>(R.id.safeKeyboardView)
        keyboardView.setEditText(editText)
        setEditTextHintSize(editText)
        // Preloading inputScore with the saved score means that closing without a new entry
        // reports nothing, because the value equals seq.score.
        seq.score?.let {
            inputScore = it.toFloat()
            editText.setText(it)
            editText.setSelection(it.length)
        }

        setOnclickNoRepeat(tvFinish) {
            val score = editText.text.toString().trim()
            if (score.isEmpty()) {
                ToastUtil.showShort("请输入分数")
                return@setOnclickNoRepeat
            }
            try {
                // A parse failure of either value lands in the catch below; for example, a full
                // score of "10" and an input of "12" show a toast and leave the popup open.
                if (seq.scoreSource.toFloat() < score.toFloat()) {
                    ToastUtil.showShort("该题满分${seq.scoreSource}")
                    return@setOnclickNoRepeat
                }
                // The score is stored only after both checks pass, so a rejected input never
                // replaces the previous value.
                inputScore = score.toFloat()
                KeyboardUtils.hideSoftInput(editText)
                dismiss()
            } catch (e: NumberFormatException) {
                ToastUtil.showShort("请输入分数")
            }
        }
        mPopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mPopupWindow?.apply {
            animationStyle = R.style.popwindow_anim_style
            setBackgroundDrawable(BitmapDrawable())
            isFocusable = true
            isOutsideTouchable = true
            // Runs on every dismissal path, so the window brightens and the result is checked once
            // each time the popup closes.
            setOnDismissListener {
                setWindowAlpha(isOpen = false)
                handlerResult(updateSeq)
            }
            show(contentView)
        }
    }

    private fun handlerResult(updateSeq: (String, String) -> Unit) {
        // Only non-negative, changed scores are reported. With seq.score "5", input "5.0" is ignored.
        // Input "6" sends "6.0", Float's string form.
        if (inputScore >= 0f && inputScore != seq.score?.toFloatOrNull()) {
            updateSeq("", "$inputScore")
        }
    }

    /**
     * Both spans apply 16dp and together cover the whole hint, which ends with seq.scoreSource as
     * the full score.
     */
    private fun setEditTextHintSize(editText: EditText){
        val hintFirst = "请输入分数（满分:"
        val hintScore = seq.scoreSource + "分）"
        val ssHint = SpannableString("$hintFirst$hintScore")
        val absoluteSizeSpan = AbsoluteSizeSpan(16, true)
        ssHint.setSpan(absoluteSizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val absoluteSizeSpan1 = AbsoluteSizeSpan(16, true)
        ssHint.setSpan(absoluteSizeSpan1, 1, ssHint.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val editHint = SpannableString(ssHint)
        editText.hint = editHint
    }

    private fun show(v: View) {
        mPopupWindow?.let {
            if (!it.isShowing) {
                it.showAtLocation(v, Gravity.BOTTOM, 0, v.height / 2)
            }
        }
        setWindowAlpha(true)
    }

    private fun dismiss() {
        mPopupWindow?.run {
            if (this.isShowing) {
                mPopupWindow!!.dismiss()
            }
        }
    }

    /**
     * 设置背景透明度
     *
     */
    private fun setWindowAlpha(isOpen: Boolean) {
        // Throws ClassCastException if mContext is not an Activity.
        val mActivity = mContext as Activity
        val window = mActivity.window
        val attributes = window.attributes
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        var valueAnimator: ValueAnimator? = null
        if (isOpen) {
            valueAnimator = ValueAnimator.ofFloat(1f, 0.5f)
        } else {
            valueAnimator = ValueAnimator.ofFloat(0.5f, 1f)
        }
        valueAnimator.duration = 400
        // Each frame writes the animated value into the same attributes object and reassigns it so
        // the window applies it: from 1 to 0.5 over 400 ms on open, and back on close.
        valueAnimator.addUpdateListener {
            attributes.alpha = it.animatedValue as Float
            window.attributes = attributes
        }
        valueAnimator.start()
    }
}
