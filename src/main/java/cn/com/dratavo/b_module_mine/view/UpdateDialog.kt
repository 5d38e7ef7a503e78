/*
 * Shows an update prompt whose layout and behaviour depend on dialogStyle. Styles 1 and 2 build a
 * single-button dialog that the user cannot cancel; its width is 80% of the display. Every other
 * value builds a full-screen, cancelable dialog showing the version name and description, with
 * update and cancel controls. The caller's action runs when the main button is tapped. Listeners
 * are attached during construction but read needDismiss only when clicked, so the secondary
 * constructor's later assignment still takes effect.
 */
package cn.com.dratavo.b_module_mine.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import cn.com.dratavo.a_common.data.model.bean.UpdateInfo
import cn.com.dratavo.b_module_mine.R
import com.blankj.utilcode.util.AppUtils
import me.hgj.jetpackmvvm.ext.util.setOnclickNoRepeat
import java.util.Locale

/**
 * 检查更新提示框
 *
 * dialogStyle == 1 普通弹框--版本过低
 * dialogStyle == 2 ---版本--过高
 *
 */
class UpdateDialog(
    context: Context,
    private val updateInfo: UpdateInfo,
    private val dialogStyle: Int,
    action: () -> Unit
) :
    Dialog(context, R.style.NormalDialog) {

    /**
     * Read only by the style 1 and 2 click handler; the full-screen layout always dismisses after
     * running the action.
     */
    var needDismiss = true

    private var mContext: Context = context

    init {
        init(action)
    }

    /**
     * The primary constructor and its init block run before this body, so needDismiss is set after
     * the views and listeners already exist.
     */
    constructor(
        context: Context,
        updateInfo: UpdateInfo,
        dialogStyle: Int,
        needDismiss: Boolean,
        action: () -> Unit
    ) : this(context, updateInfo, dialogStyle, action) {
        this.needDismiss = needDismiss
    }

    private fun init(action: () -> Unit) {
        val view: View
        // Only 1 and 2 select this layout; any other value, such as 0, falls to the else branch.
        if (dialogStyle == 1 || dialogStyle == 2) {   //普通弹框
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update_normal, null)
            val tvUpdateVersion = view.findViewById<TextView>(R.id.tv_update_version)
            val tvUpdateContent = view.findViewById<TextView>(R.id.tv_update_content)
            val tvUpdate = view.findViewById<Button>(R.id.btn_update)

            if (dialogStyle == 1) {
                // For example, versionName "v2.3.1" is displayed as "V2.3.1" after uppercasing
                // with the default locale.
                tvUpdateVersion.text = "版本过低，请更新至" + (updateInfo.versionName?.uppercase(Locale.getDefault()))
                tvUpdateContent.text = "当前版本：V" + AppUtils.getAppVersionName()
                tvUpdate.text = mContext.getString(R.string.btn_update)
            } else if (dialogStyle == 2) {
                tvUpdateVersion.text = "版本过高，请点击查看解决方案"
                tvUpdateContent.text = "当前版本：V" + AppUtils.getAppVersionName()
                tvUpdate.text = mContext.getString(R.string.btn_solution)
            }

            // The handler branches on the clicked view; here only the main button is registered.
            setOnclickNoRepeat(tvUpdate) {
                when (it) {
                    tvUpdate -> {
                        action.invoke()
                        if (needDismiss){
                            dismiss()
                        }
                    }
                }
            }

            setContentView(view)
            window?.apply {
                // Width is 80% of the display width, truncated to an int: a 1080-pixel display
                // gives 864. Height wraps content. Without a display, the layout is left
                // unchanged.
                windowManager?.defaultDisplay?.let {
                    val attr = (it.width * 0.8).toInt()
                    window?.setLayout(attr, WindowManager.LayoutParams.WRAP_CONTENT)
                }
            }
            // Together with the next line, this means the dialog can only close through the button
            // handler, and only when needDismiss is true.
            setCancelable(false) //设置点击键盘或者返回键不会取消弹框，默认是true
            setCanceledOnTouchOutside(false)
            window?.setGravity(Gravity.CENTER)
        } else {   //检查更新的 弹框
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null)
            val tvUpdateVersion = view.findViewById<TextView>(R.id.tv_update_version)
            val tvUpdateContent = view.findViewById<TextView>(R.id.tv_update_content)
            val tvUpdate = view.findViewById<TextView>(R.id.tv_update)
            val ivCancel = view.findViewById<ImageView>(R.id.iv_cancel)

            // A null versionName leaves the version text empty.
            tvUpdateVersion.text = updateInfo.versionName?.uppercase(Locale.getDefault())
            tvUpdateContent.text = updateInfo.description

            //监听点击事件，是否更新
            setOnclickNoRepeat(tvUpdate, ivCancel) {
                when (it) {
                    tvUpdate -> {
                        action.invoke()
                        dismiss()
                    }
                    // Closing here skips the action, so the update is ignored.
                    ivCancel -> {   //忽略此次更新
                        dismiss()
                    }
                }

            }
            setContentView(view)
            // Full-screen on both axes; the inflated layout decides where the visible card sits.
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Back-key or outside-touch cancellation closes the dialog without invoking the
            // action.
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            window?.setGravity(Gravity.CENTER)
        }

    }

}
