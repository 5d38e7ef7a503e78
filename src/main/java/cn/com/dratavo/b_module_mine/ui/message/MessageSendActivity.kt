/*
 * Composes a notice and sends it to a chosen set of students. The select row opens
 * MessageSelectActivity with the current MessageSelectResult, and the choice comes back as a
 * LiveBus "mine_message_select_result" event, which createObserver flattens into the user ids of
 * the selected students. sendMessage checks the text and the recipients before handing content,
 * title and ids to VMMessage. The view model's result LiveData then either posts
 * "mine_refer_message_list" and closes the screen or shows a failure toast.
 */
package cn.com.dratavo.b_module_mine.ui.message

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.util.ToastUtil
import cn.com.dratavo.a_common.data.model.bean.MessageSelectClassNode
import cn.com.dratavo.a_common.data.model.bean.MessageSelectResult
import cn.com.dratavo.a_common.data.model.bean.MessageSelectStudentNode
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.viewmodel.VMMessage
import com.blankj.utilcode.util.KeyboardUtils
import me.hgj.jetpackmvvm.ext.util.setOnclickNoRepeat

/**
 * Description : 消息发送
 */
class MessageSendActivity : BaseActivity<VMMessage>() {

    /**
     * 选择结果
     */
    private var selectResult = MessageSelectResult()

    /**
     * 选中的标题
     */
    private var selectTitle = ""

    /**
     * 选中的学生
     */
    private val selectStudentList = arrayListOf<String>()
    /**
     * 最大输入数量
     */
    private val MAX_SIZE = 200

    override fun layoutId(): Int = R.layout.fragment_message_send


    override fun initView(savedInstanceState: Bundle?) {

        initTitleBar(getString(R.string.mine_message), false)

        // Seeds the counter as 0/MAX_SIZE, because the watcher below only updates it after the
        // text changes.
        findViewById<TextView>(R.id.tv_message_num).text = "0/" + MAX_SIZE

        initListener()
    }

    /**
     * 初始化监听
     */
    private fun initListener() {
        setOnclickNoRepeat(findViewById<TextView>(R.id.tv_send), findViewById<TextView>(R.id.tv_select_value)) {

            when (it) {
                findViewById<TextView>(R.id.tv_select_value) -> {
                    navActivity(
                        MessageSelectActivity::class.java, Bundle().apply {
                            // Passes the last selection received from the event bus, or an empty
                            // MessageSelectResult on the first open.
                            putSerializable("selectResult", selectResult)
                        }
                    )
                }

                findViewById<TextView>(R.id.tv_send) -> {
                    sendMessage()
                }
            }
        }

        findViewById<EditText>(R.id.et_message).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The field is not capped, so the length can pass MAX_SIZE; for example, 205
                // characters shows "205/200" in red, and sendMessage then refuses the text.
                val length = s.toString().length
                findViewById<TextView>(R.id.tv_message_num).text = "$length" + "/" + MAX_SIZE
                findViewById<TextView>(R.id.tv_message_num)
                    .setTextColor(resources.getColor(if (length > MAX_SIZE) R.color.color_red_f26363 else R.color.color_BBBBBB))

            }

        })
        // Posting delays the keyboard request until the view has been attached and laid out, since
        // asking earlier may have no effect.
        findViewById<EditText>(R.id.et_message).post {
            KeyboardUtils.showSoftInput(findViewById<EditText>(R.id.et_message))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        super.createObserver()

        //订阅事件
        LiveBus.get().subscribe("mine_message_select_result", MessageSelectResult::class.java)
            .observe(this) {

                // The whole result is kept so that the next open of the selection screen receives
                // it again.
                selectResult = it
                selectTitle = it.title
                // The list is cleared first so that a repeated event replaces the recipient ids
                // instead of appending to them.
                selectStudentList.clear()
                // Walks from class nodes to student nodes and keeps only the selected ones; for
                // example, 3 picked in one class and 2 in another give five ids and the label
                // "已选5人".
                it.list.forEach { classNode: MessageSelectClassNode ->
                    classNode.studentList.forEach { studentNode: MessageSelectStudentNode ->
                        if (studentNode.isSelect) {
                            selectStudentList.add(studentNode.userId)
                        }
                    }
                }

                findViewById<TextView>(R.id.tv_select_value).text = "已选" + selectStudentList.size + "人"


            }

        //发送结果
        mViewModel.sendMessageResultListData.observe(mActivity) {
            if (it) {
                ToastUtil.showShort("发送成功")
                // Posts the refresh event before leaving, so that any observer of
                // "mine_refer_message_list" can reload its list.
                LiveBus.get().postEvent("mine_refer_message_list", true)
                navUp()
            } else {
                ToastUtil.showShort("发送失败")
            }
        }

    }

    /**
     * 发送消息
     */
    private fun sendMessage() {

        // The trimmed copy is what gets checked for emptiness and sent, so input made only of
        // whitespace counts as empty.
        val content = findViewById<EditText>(R.id.et_message).text.toString().trim()

        //输入不能为空
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort("请输入通知内容")
            return
        }
        //最多输入200字
        if (findViewById<EditText>(R.id.et_message).text.toString().length > MAX_SIZE) {
            // The limit is measured on the untrimmed text, so 199 characters plus two trailing
            // spaces (201) are rejected even though the trimmed content fits.
            ToastUtil.showShort("最多输入" + MAX_SIZE + "字哦~")
            return
        }

        // Recipients come only from the last selection event, so the list is still empty until one
        // has arrived.
        if (selectStudentList.size == 0) {
            ToastUtil.showShort("请选择发送对象")
            return
        }

        // The outcome arrives later through sendMessageResultListData, which createObserver
        // observes.
        mViewModel.sendMessage(content, selectTitle, selectStudentList)
    }

}
