/*
 * Shows a pen-connection prompt that follows the pen state posted on the LiveBus key
 * common_pen_info and keeps its status text in step with it. Either a connected pen or the close
 * button dismisses the prompt.
 */
package cn.com.dratavo.a_common.dmpen.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import cn.com.dratavo.a_common.R
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.dmpen.data.PenInfo

/**
 * 连接笔的提示弹窗：显示智能笔的连接状态，连上后自行关闭。
 */
class PenDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_pen_connect, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tv_pen_dialog_close).setOnClickListener {
            dismissAllowingStateLoss()
        }
        // AppViewModel posts every pen state change on this key.
        LiveBus.get().subscribe("common_pen_info", PenInfo::class.java).observe(viewLifecycleOwner) {
            // A connected state dismisses the prompt without updating the text.
            // dismissAllowingStateLoss lets this happen even after the host has saved its state.
            if (it.isConnected) {
                dismissAllowingStateLoss()
                return@observe
            }
            view.findViewById<TextView>(R.id.tv_pen_dialog_status).setText(
                when (it.connectStatus) {
                    1 -> R.string.pen_dialog_connecting
                    -1 -> R.string.pen_dialog_connect_fail
                    else -> R.string.pen_dialog_tip
                }
            )
        }
    }
}
