/*
 * Builds and configures a general-purpose dialog from one inflated layout, in which the icon,
 * title, message, input box, tips checkbox and button rows are set up by create() only when their
 * values are set. The Builder's context constructor makes the dialog and sizes its window. The
 * chained setters only store values. create() then applies them to the views and wires up the
 * button clicks. Each click dismisses the dialog first and then reports the tips checkbox state to
 * DoubleClickListener or SingleClickListener; input dialogs also report the trimmed text.
 */
package cn.com.dratavo.a_common.app.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import cn.com.dratavo.a_common.R
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SizeUtils

class CommonDialog(context: Context, theme: Int) : AppCompatDialog(context, theme) {

    /**
     * Holds every setting until create() runs; the setters return the builder for chaining and
     * never touch views.
     */
    class Builder() {
        private var mContext: Context? = null
        private lateinit var dialog: CommonDialog
        private lateinit var layout: View

        /**
         * Resource ids where 0 means unset; create() only uses values above 0.
         */
        private var iconRes: Int = 0
        private var iconExtRes: Int = 0
        /**
         * An empty string means create() leaves the matching view untouched.
         */
        private var titleStr: CharSequence = ""
        private var messageStr: CharSequence = ""
        private var isInputType: Boolean = false
        private var inputStr: CharSequence = ""
        private var inputHintStr: CharSequence = ""
        private var tipsStr: CharSequence = ""

        private var leftButtonText: CharSequence = ""
        /**
         * create() always fills the right button, so this default text shows when neither
         * setSingleButton nor setDoubleButton is called.
         */
        private var rightButtonText: CharSequence = "确定"

        /**
         * NONE hides both button rows, NORMAL shows ll_btn_normal and view_divider, and CIRCLE
         * shows ll_btn_circle.
         */
        private val BUTTON_STYLE_NONE = -1
        private val BUTTON_STYLE_NORMAL = 0
        private val BUTTON_STYLE_CIRCLE = 1
        private var buttonStyle = BUTTON_STYLE_NORMAL

        private var contentGravity = Gravity.CENTER

        private var isCancelable = true

        private var isCanceledOnTouchOutside = true

        private var singleButtonClickListener: SingleClickListener? = null
        private var doubleButtonClickListener: DoubleClickListener? = null

        /**
         * Creates the dialog and inflates its layout, so create() and findView() depend on this
         * constructor having run.
         */
        constructor(context: Context) : this() {
            this.mContext = context
            dialog = CommonDialog(context, R.style.NormalDialog)
            layout = LayoutInflater.from(context).inflate(R.layout.layout_custom_dialog, null)
            dialog.setContentView(layout)

            val displayMetrics = context.resources.displayMetrics
            val displayWidth = displayMetrics.widthPixels
            val displayHeight = displayMetrics.heightPixels

            // The window width is a share of the screen width: 40% in landscape on any device, 60%
            // in portrait on a tablet and 80% in portrait otherwise. For example, a 1080x1920
            // phone gets 864 px, and the same phone turned to 1920x1080 gets 768 px.
            val realWidth = if (DeviceUtils.isTablet()) {
                when {
                    displayWidth > displayHeight -> {
                        (displayWidth * 0.4).toInt()
                    }
                    else -> {
                        (displayWidth * 0.6).toInt()
                    }
                }
            } else {
                when {
                    displayWidth > displayHeight -> {
                        (displayWidth * 0.4).toInt()
                    }
                    else -> {
                        (displayWidth * 0.8).toInt()
                    }
                }
            }
            // Only the width is forced here; the height keeps whatever the window attributes
            // already hold, and the dialog sits centered.
            val window = dialog.window
            if (window != null) {
                val lp = window.attributes
                lp.width = realWidth
                lp.gravity = Gravity.CENTER
                window.attributes = lp
            }
        }

        /**
         * 设置点击返回键和触摸屏幕外是否可以关闭Dialog
         */
        fun setCancelable(isCancelable: Boolean): Builder {
            this.isCancelable = isCancelable
            return this
        }

        fun setCanceledOnTouchOutside(isCanceledOnTouchOutside: Boolean): Builder {
            this.isCanceledOnTouchOutside = isCanceledOnTouchOutside
            return this
        }

        /**
         * 设置内容布局的对齐样式
         *
         * @param gravity 不设置时默认为[Gravity.CENTER]
         */
        fun setContentGravity(gravity: Int): Builder {
            this.contentGravity = gravity
            return this
        }

        // icon
        fun setIcon(icon: Int): Builder {
            this.iconRes = icon
            return this
        }

        fun setIconExt(iconExt: Int): Builder {
            this.iconExtRes = iconExt
            return this
        }

        fun setTitle(titleStr: CharSequence = ""): Builder {
            this.titleStr = titleStr
            return this
        }

        /**
         * This setter also overwrites contentGravity, so whichever of it and setContentGravity is
         * called last decides the message alignment.
         */
        fun setContent(
            message: CharSequence = "",
            gravity: Int = Gravity.CENTER
        ): Builder {
            this.messageStr = message
            this.contentGravity = gravity
            this.isInputType = isInputType
            return this
        }

        fun setTipsStr(tipsStr: CharSequence = ""): Builder {
            this.tipsStr = tipsStr
            return this
        }

        /**
         * Switches to input mode, in which create() shows et_input instead of the message text,
         * even if setContent was called.
         */
        fun setInput(inputStr: CharSequence = "", hintStr: CharSequence = ""): Builder {
            this.isInputType = true
            this.inputStr = inputStr
            this.inputHintStr = hintStr
            return this
        }

        fun setCircleButton(): Builder {
            this.buttonStyle = BUTTON_STYLE_CIRCLE
            return this
        }

        fun setNoneButton(): Builder {
            this.buttonStyle = BUTTON_STYLE_NONE
            return this
        }

        /**
         * Stores only the texts and the listener; the button style stays whatever setCircleButton
         * or setNoneButton chose, and NORMAL by default.
         */
        fun setDoubleButton(
            leftButtonText: CharSequence,
            rightButtonText: CharSequence,
            listener: DoubleClickListener?
        ): Builder {
            this.leftButtonText = leftButtonText
            this.rightButtonText = rightButtonText
            this.doubleButtonClickListener = listener
            return this
        }

        /**
         * Fills the right-hand button. Leaving leftButtonText empty keeps the left button hidden.
         * A listener set earlier through setDoubleButton is kept and is still called.
         */
        fun setSingleButton(
            singleButtonText: CharSequence,
            listener: SingleClickListener
        ): Builder {
            this.rightButtonText = singleButtonText
            this.singleButtonClickListener = listener
            return this
        }

        /**
         * Both variants return the result of create(); the buttons shown follow from the stored
         * texts and style, not from which variant is called.
         */
        fun createTwoButtonDialog() = create()

        fun createSingleButtonDialog() = create()

        /**
         * Applies the stored settings to the views and returns the same dialog instance the
         * constructor made; it does not call show().
         */
        fun create(): CommonDialog {
            dialog.setCancelable(isCancelable)
            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside)

            if (iconRes > 0) {
                (findView(R.id.iv_icon) as ImageView).isVisible = true
                (findView(R.id.iv_icon) as ImageView).setImageResource(iconRes)
            }
            // The extra icon hides iv_icon with INVISIBLE, so iv_icon still takes up its space in
            // the layout, while iv_icon_ext shows the image.
            if (iconExtRes > 0) {
                (findView(R.id.iv_icon) as ImageView).visibility = View.INVISIBLE
                (findView(R.id.iv_icon_ext) as ImageView).isVisible = true
                (findView(R.id.iv_icon_ext) as ImageView).setImageResource(iconExtRes)
            }
            if (titleStr.isNotEmpty()) {
                (findView(R.id.tv_title) as AppCompatTextView).isVisible = true
                (findView(R.id.tv_title) as AppCompatTextView).text = titleStr
            }

            // The tips checkbox is unchecked whenever it is shown here; isCheckTips() reads its
            // state at click time.
            if (tipsStr.isNotEmpty()) {
                (findView(R.id.cb_tips) as AppCompatCheckBox).isVisible = true
                (findView(R.id.cb_tips) as AppCompatCheckBox).text = tipsStr
                (findView(R.id.cb_tips) as AppCompatCheckBox).isChecked = false
            }

            if (messageStr.isNotEmpty() && !isInputType) {
                (findView(R.id.tv_content) as AppCompatTextView).isVisible = true
                (findView(R.id.tv_content) as AppCompatTextView).text = messageStr
                (findView(R.id.tv_content) as AppCompatTextView).gravity = contentGravity
            }
            if (isInputType) {
                (findView(R.id.et_input) as EditText).isVisible = true
                (findView(R.id.et_input) as EditText).hint = inputHintStr
                (findView(R.id.et_input) as EditText).setText(inputStr)
                // Keeps the keyboard hidden when the dialog opens, and pans the window instead of
                // resizing it when the keyboard does appear.
                dialog.window?.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                            or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                )
            }
            findView(R.id.view_divider).isVisible = buttonStyle == BUTTON_STYLE_NORMAL
            findView(R.id.ll_btn_normal).isVisible = buttonStyle == BUTTON_STYLE_NORMAL
            findView(R.id.ll_btn_circle).isVisible = buttonStyle == BUTTON_STYLE_CIRCLE
            // The left button is shown only when it has text. Circle style uses btn_left; the
            // other styles use tv_left and, in NORMAL style, the tv_divider between the buttons.
            if (leftButtonText.isNotEmpty()) {
                val leftTextView =
                    if (buttonStyle == BUTTON_STYLE_CIRCLE) findView(R.id.btn_left) as AppCompatTextView
                    else findView(R.id.tv_left) as AppCompatTextView
                leftTextView.isVisible = true
                leftTextView.text = leftButtonText
                // dismiss() runs before the callback, but the checkbox state can still be read
                // because the views stay in the layout.
                leftTextView.setOnClickListener {
                    dialog.dismiss()
                    doubleButtonClickListener?.onLeftClick(isCheckTips())
                }
                if (buttonStyle == BUTTON_STYLE_NORMAL) {
                    findView(R.id.tv_divider).isVisible = true
                }
            } else {
                // With no left button in circle style, the row gets 48 dp of padding on each side
                // around the single right button.
                if (buttonStyle == BUTTON_STYLE_CIRCLE) {
                    val padding = SizeUtils.dp2px(48f)
                    (findView(R.id.ll_btn_circle) as LinearLayout).setPadding(
                        padding,
                        0,
                        padding,
                        0
                    )
                }
            }
            // The right button is set up for every style, including NONE.
            val rightTextView =
                if (buttonStyle == BUTTON_STYLE_CIRCLE) findView(R.id.btn_right) as AppCompatTextView
                else findView(R.id.tv_right) as AppCompatTextView
            rightTextView.text = rightButtonText
            // The order on click is dismiss, onRightClick, onClick, and then onInputResult with
            // the trimmed text; a builder that holds both listeners calls both.
            rightTextView.setOnClickListener {
                dialog.dismiss()
                doubleButtonClickListener?.onRightClick(isCheckTips())
                singleButtonClickListener?.onClick(isCheckTips())
                if (isInputType) {
                    val inputResult = (findView(R.id.et_input) as EditText).text.toString().trim()
                    doubleButtonClickListener?.onInputResult(inputResult)
                }
            }
            return dialog
        }

        /**
         * Reads cb_tips even when no tips text was set, in which case the result is whatever state
         * that checkbox has in the layout.
         */
        private fun isCheckTips(): Boolean {
            return (findView(R.id.cb_tips) as CheckBox).isChecked
        }

        /**
         * Looks the view up on every call without caching; only the context constructor sets
         * layout.
         */
        private fun findView(id: Int): View {
            return layout.findViewById(id)
        }
    }

    /**
     * Only onRightClick must be implemented; left clicks and input results do nothing by default.
     */
    interface DoubleClickListener {
        fun onLeftClick(selected: Boolean) = Unit
        fun onRightClick(selected: Boolean)
        fun onInputResult(result: String) = Unit
    }

    /**
     * Receives the tips checkbox state when the right-hand button is pressed.
     */
    interface SingleClickListener {
        fun onClick(selected: Boolean)
    }
}
