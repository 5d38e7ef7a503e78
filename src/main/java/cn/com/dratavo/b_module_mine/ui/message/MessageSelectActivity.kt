/*
 * Lets the user pick notification recipients from a tree of classes and their students, then
 * reports the choice. The class list from VMMessage is merged with the earlier selection passed in
 * as "selectResult". Matching students get their isSelect flag set, and every student becomes a
 * child node for MessageSelectAdapter. On confirm, the flags are read back into selectStudentList
 * and into a display title that names whole classes or up to five students, and both title and
 * tree are posted on LiveBus before closing.
 */
package cn.com.dratavo.b_module_mine.ui.message

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.util.ToastUtil
import cn.com.dratavo.a_common.app.widget.page.loadCallBack.EmptyCallback
import cn.com.dratavo.a_common.app.widget.page.loadCallBack.ErrorCallback
import cn.com.dratavo.a_common.app.widget.page.loadCallBack.LoadingCallback
import cn.com.dratavo.a_common.data.model.bean.MessageSelectClassNode
import cn.com.dratavo.a_common.data.model.bean.MessageSelectResult
import cn.com.dratavo.a_common.data.model.bean.MessageSelectStudentNode
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.ui.message.adapter.MessageSelectAdapter
import cn.com.dratavo.b_module_mine.viewmodel.VMMessage
import com.kingja.loadsir.callback.SuccessCallback
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat

class MessageSelectActivity : BaseActivity<VMMessage>() {

    /**发送对象选择列表*/
    private val selectAdapter by lazy {
        MessageSelectAdapter()
    }

    private val selectClassList = ArrayList<MessageSelectClassNode>()

    /**发送对象的显示标题*/
    private var selectTitle = ""

    /**发送对象的学生列表*/
    private val selectStudentList = ArrayList<String>()

    override fun layoutId(): Int = R.layout.fragment_message_select

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar("发送对象")
        findViewById<TextView>(R.id.tv_confirm).setOnClickListenerNoRepeat {
            handleConfirm()
        }
        // The text is the empty-state message shown when no classes come back.
        initLoadSir(findViewById<RecyclerView>(R.id.rv_message),"暂无任教班级")
        findViewById<RecyclerView>(R.id.rv_message).adapter = selectAdapter
        loadservice.showCallback(LoadingCallback::class.java)
        mViewModel.reqMessageSelectList()
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.selectClassListData.observe(mActivity, Observer { data ->
            if (data == null) {
                loadservice.showCallback(ErrorCallback::class.java)
                return@Observer
            }
            if (data.size == 0) {
                loadservice.showCallback(EmptyCallback::class.java)
                return@Observer
            }
            loadservice.showCallback(SuccessCallback::class.java)

            // selectClassList is rebuilt from each answer and stays the source that handleConfirm
            // reads.
            selectClassList.clear()
            selectClassList.addAll(data)

            //标记选中状态
            var temp = ArrayList<MessageSelectClassNode>()
            intent?.apply {
                // Requires a MessageSelectResult under "selectResult"; its list carries the flags
                // from an earlier confirm.
                temp = (getSerializableExtra("selectResult") as MessageSelectResult).list
            }
            for (aNode1 in selectClassList) {
                var selectTemp = ArrayList<MessageSelectStudentNode>()
                // Finds the earlier entry with the same classId; if several match, the last one
                // wins, and no match leaves selectTemp empty.
                for (bNode1 in temp) {
                    if (bNode1.classId == aNode1.classId) {
                        selectTemp = bNode1.studentList
                    }
                }
                for (aNode2 in aNode1.studentList) {
                    for (bNode2 in selectTemp) {
                        // Only previously selected students with a matching userId are marked;
                        // flags are never cleared here.
                        if (bNode2.isSelect && bNode2.userId == aNode2.userId) {
                            aNode2.isSelect = true
                        }
                    }
                    // Every student, selected or not, is attached under its class node through
                    // childNode.
                    aNode1.childNode.add(aNode2)
                }
            }

            selectAdapter.setList(selectClassList)
            selectAdapter.notifyDataSetChanged()
        })
    }

    private fun handleConfirm() {
        selectStudentList.clear()
        val temp = StringBuffer()
        for (aNode1 in selectClassList) {
            var check = 0
            for (aNode2 in aNode1.studentList) {
                if (aNode2.isSelect) {
                    selectStudentList.add(aNode2.userId)
                    check++
                }
            }
            //拼接显示结果
            if (check == aNode1.studentList.size && check > 0) {
                temp.append(aNode1.className)
                temp.append("、")
            } else if (check > 0) {
                temp.append(aNode1.className)
                temp.append("(")
                val temp2 = StringBuffer()
                var temp2FullCheck = 0
                for (aNode2 in aNode1.studentList) {
                    if (aNode2.isSelect) {
                        temp2FullCheck++
                        if (check > 5) {
                            if (temp2FullCheck <= 5) {
                                temp2.append(aNode2.userName)
                                temp2.append(if (temp2FullCheck == 5) {
                                    "等${check}人"
                                } else {
                                    "、"
                                })
                            }
                        } else {
                            temp2.append(aNode2.userName)
                            temp2.append(if (temp2FullCheck == check) {
                                ""
                            } else {
                                "、"
                            })
                        }
                    }
                }
                temp.append(temp2.toString())
                temp.append(")")
                temp.append("、")
            }

            // Recomputed after each class; the final value drops the trailing "、", so class A
            // fully picked plus X and Y from class B give "A、B(X、Y)".
            selectTitle = if (temp.isNotEmpty()) {
                temp.substring(0, temp.length - 1)
            } else {
                ""
            }
        }
        // The title is still updated before this check, but nothing is posted when no student is
        // selected.
        if (selectStudentList.size == 0) {
            ToastUtil.showShort("请选择发送对象")
            return
        }
        //传递选择结果
        LiveBus.get().postEvent("mine_message_select_result", MessageSelectResult(selectTitle,selectClassList))
        navUp()
    }
}
