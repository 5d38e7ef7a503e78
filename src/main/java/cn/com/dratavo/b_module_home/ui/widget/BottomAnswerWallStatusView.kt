/*
 * Shows a pair of mutually exclusive right and wrong buttons and keeps a string status for them:
 * "1" for right, "0" for wrong and "-1" for neither. Taps on either button go through
 * updateStatus, which restyles both buttons from the status so at most one looks selected. Callers
 * can set the state the same way and read it back with getStatus.
 */
package cn.com.dratavo.b_module_home.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.com.dratavo.b_module_home.R
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat

class BottomAnswerWallStatusView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int? = 0
) : LinearLayout(
    context,
    attributeSet,
    defStyleAttr!!
) {
    /**
     * Starts as "-1" to match the unselected styling applied in init; updateStatus shows any value
     * other than "1" or "0" as neither selected.
     */
    var currentStatus = "-1"

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_check_right_wrong, this, true)
        updateRightUI(false)
        updateWrongUI(false)
        findViewById<TextView>(R.id.tv_right).setOnClickListenerNoRepeat {
            // Tapping right when it is already selected clears the status to "-1"; otherwise it
            // selects "1" and replaces any wrong selection.
            currentStatus = if (currentStatus == "1") "-1" else "1"
            updateStatus(currentStatus)

        }
        findViewById<TextView>(R.id.tv_wrong).setOnClickListenerNoRepeat {
            // A second tap on wrong clears the choice, the same way as the right button.
            currentStatus = if (currentStatus == "0") "-1" else "0"
            updateStatus(currentStatus)
        }
    }

    /**
     * Both buttons are restyled on every call, so the previous selection is always cleared; for
     * example, "1" then "0" leaves only wrong highlighted.
     */
    fun updateStatus(newStatus: String) {
        currentStatus = newStatus
        if (newStatus == "1") {
            updateRightUI(true)
            updateWrongUI(false)
        } else if (newStatus == "0") {
            updateRightUI(false)
            updateWrongUI(true)
        } else {
            updateRightUI(false)
            updateWrongUI(false)
        }
    }

    /**
     * Selected shows white text on the right-specific background; unselected shows grey text on
     * the default background shared with the wrong button.
     */
    private fun updateRightUI(isSelect: Boolean) {
        findViewById<TextView>(R.id.tv_right).setTextColor(
            ContextCompat.getColor(
                context,
                if (isSelect) R.color.white else R.color.color_808080
            )
        )
        findViewById<TextView>(R.id.tv_right).background =
            ContextCompat.getDrawable(
                context,
                if (isSelect) R.drawable.shape_bg_check_seq_right else R.drawable.shape_bg_check_seq_default
            )
    }

    private fun updateWrongUI(isSelect: Boolean) {
        findViewById<TextView>(R.id.tv_wrong).setTextColor(
            ContextCompat.getColor(
                context,
                if (isSelect) R.color.white else R.color.color_808080
            )
        )
        findViewById<TextView>(R.id.tv_wrong).background =
            ContextCompat.getDrawable(
                context,
                if (isSelect) R.drawable.shape_bg_check_seq_wrong else R.drawable.shape_bg_check_seq_default
            )
    }

    fun getStatus(): String {
        return currentStatus
    }
}
