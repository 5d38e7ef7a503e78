/*
 * Shows a modal progress dialog with a bar and a percent label, which neither the back key nor an
 * outside touch can close. The constructor inflates the layout and keeps the two views. Callers
 * then call show(), update the dialog through setProgress() as the work advances, and call
 * dismiss() at the end.
 */
package cn.com.dratavo.a_common.app.widget.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import cn.com.dratavo.a_common.R
import com.blankj.utilcode.util.NumberUtils

class EditInputDialog {
    private val mContext: Context
    private val dialog: AppCompatDialog
    private lateinit var progressBar: ProgressBar
    private lateinit var progressTv: TextView

    constructor(context: Context) {
        this.mContext = context
        dialog = AppCompatDialog(context, R.style.NormalDialog)
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_custom_dialog_upload, null)
        progressBar = layout.findViewById(R.id.progressBar)
        progressTv = layout.findViewById(R.id.tv_progress)
        dialog.setContentView(layout)
        /*自适应屏幕宽度*/
        val window = dialog.window
        if (window != null) {
            val displayMetrics = context.resources.displayMetrics
            val width = displayMetrics.widthPixels
            val height = displayMetrics.heightPixels
            // The width is the shorter screen side, so the dialog fills the width in portrait and
            // is capped to the screen height in landscape; the height wraps the content.
            window.setLayout(width.coerceAtMost(height), ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    /**
     * 设置进度
     * @param progress  当前进度
     * @param max   长度
     */
    fun setProgress(progress: Int, max: Int) {
        // Progress above max is clamped, and the label shows the percentage with no decimals: 30
        // of 120 shows 25%, and 150 of 100 shows 100%.
        val currentIndex = progress.coerceAtMost(max)
        progressBar.setMax(max)
        progressBar.setProgress(currentIndex)
        progressTv.setText(NumberUtils.format((currentIndex.toFloat() / max.toFloat() * 100), 0) + "%")
    }


    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }

}
