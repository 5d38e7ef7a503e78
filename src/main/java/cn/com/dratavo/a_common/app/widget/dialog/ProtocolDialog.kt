/*
 * Builds the whole agreement dialog once in init. The content text comes from string resources
 * with two clickable spans. Each button dismisses the dialog before calling its callback, and
 * show() only displays the dialog built here.
 */
package cn.com.dratavo.a_common.app.widget.dialog

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat

import cn.com.dratavo.a_common.R

/**
 * 首次启动的用户协议与隐私政策确认框：两处可点的协议链接，“不同意”与“同意”。
 */
class ProtocolDialog(
    private val context: Context,
    private val onUserAgreement: () -> Unit,
    private val onPrivacy: () -> Unit,
    private val onDisagree: () -> Unit,
    private val onAgree: () -> Unit
) {
    private val dialog = AppCompatDialog(context, R.style.NormalDialog)

    init {
        val layout = LayoutInflater.from(context).inflate(R.layout.dialog_protocol, null)
        val content = layout.findViewById<TextView>(R.id.tv_protocol_content)
        val agreement = context.getString(R.string.protocol_user_agreement)
        val privacy = context.getString(R.string.protocol_privacy_policy)
        // The text is before + agreement link + and + privacy link + after, and each link span
        // covers only its own appended piece.
        val text = SpannableStringBuilder(context.getString(R.string.protocol_content_before))
            .append(link(agreement, onUserAgreement))
            .append(context.getString(R.string.protocol_content_and))
            .append(link(privacy, onPrivacy))
            .append(context.getString(R.string.protocol_content_after))
        content.text = text
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        content.movementMethod = LinkMovementMethod.getInstance()
        // Dismiss runs before the callback, so the callback always finds the dialog already
        // closed.
        layout.findViewById<TextView>(R.id.tv_protocol_disagree).setOnClickListener {
            dialog.dismiss()
            onDisagree()
        }
        layout.findViewById<TextView>(R.id.tv_protocol_agree).setOnClickListener {
            dialog.dismiss()
            onAgree()
        }
        dialog.setContentView(layout)
        // The width is 80% of the screen, so a screen 1080 px wide gives 864 px; the height
        // follows the content.
        dialog.window?.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.8).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Neither the back key nor a tap outside closes the dialog, so it is left only through one
        // of the two buttons.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    private fun link(text: String, onClick: () -> Unit): CharSequence =
        SpannableStringBuilder(text).apply {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick()

                // The links are drawn in the theme colour with no underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context, R.color.color_38C3A1)
                    ds.isUnderlineText = false
                }
            }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

    fun show() {
        dialog.show()
    }
}
