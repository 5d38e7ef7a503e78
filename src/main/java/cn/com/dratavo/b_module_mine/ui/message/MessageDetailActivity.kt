/*
 * Shows one notification handed over by the list screen, reading a serialized MessageInfo from the
 * launching intent and writing its message, formatted creation time and recipients into the
 * layout.
 */
package cn.com.dratavo.b_module_mine.ui.message

import android.os.Bundle
import android.widget.TextView
import cn.com.dratavo.a_common.data.model.bean.MessageInfo
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.viewmodel.VMMessage
import com.blankj.utilcode.util.TimeUtils

class MessageDetailActivity : BaseActivity<VMMessage>() {
    override fun layoutId(): Int = R.layout.fragment_message_detail

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar("通知详情")

        intent?.apply {
            // The unchecked cast requires the caller to put a MessageInfo under "message".
            val info = getSerializableExtra("message") as MessageInfo
            findViewById<TextView>(R.id.tv_message).text = info.message
            findViewById<TextView>(R.id.tv_time_value).text = TimeUtils.millis2String(info.createTime)
            findViewById<TextView>(R.id.tv_select_value).text = info.recipients
        }
    }
}
