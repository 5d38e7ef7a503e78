/*
 * Shows one student's name and number and lets the user enter or change the homework-note code
 * bound to them. The student comes from CacheUtil, where the list screen stores it on tap, and the
 * class comes from the "class" extra. The submit button's selected state is recomputed on every
 * edit. modifyHomeworkId checks the network, a non-empty trimmed code, and non-null id and userId
 * before asking the view model to bind. A successful bind closes the screen, so the list screen's
 * onResume reloads.
 */
package cn.com.dratavo.b_module_mine.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import cn.com.dratavo.a_common.app.ext.afterTextChange
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.data.model.bean.ClassInfo
import cn.com.dratavo.a_common.data.model.bean.ClassListBean
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.viewmodel.VMClassManagement
import android.widget.EditText
import android.widget.TextView
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat
import me.hgj.jetpackmvvm.network.NetworkUtil

/**
 * 班级管理 修改信息
 */
class ClassManagementDetailActivity : BaseActivity<VMClassManagement>() {

    private var classInfo: ClassInfo? = null
    private var classListData = ClassListBean()

    override fun layoutId(): Int {
        return R.layout.fragment_class_management_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Panning keeps the input field visible above the keyboard; onDestroy sets the mode again.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        classInfo = CacheUtil.getClassInfo()
        // The extra must be present: a missing one makes the cast to the non-null type throw.
        classListData = intent?.getSerializableExtra("class") as ClassListBean
        initTitleBar(classInfo?.userName)
        findViewById<TextView>(R.id.tv_stu_name_value).text = classInfo?.userName
        findViewById<TextView>(R.id.tv_stu_number_value).text = classInfo?.studentNo

        // An empty id means no note is bound, so the field shows the "not bound" hint instead of a
        // code.
        if (TextUtils.isEmpty(classInfo?.id)) {
            findViewById<EditText>(R.id.et_homework_id_value).hint = getString(R.string.status_not_bind)
            findViewById<EditText>(R.id.et_homework_id_value).setText("")
        } else {
            findViewById<EditText>(R.id.et_homework_id_value).hint = ""
            findViewById<EditText>(R.id.et_homework_id_value).setText(classInfo?.code)
        }

        // Returning false leaves the touch to the EditText's normal handling, so focus and typing
        // still work after the hint is cleared.
        findViewById<EditText>(R.id.et_homework_id_value).setOnTouchListener { _, _ ->
            findViewById<EditText>(R.id.et_homework_id_value).hint = ""
            findViewById<EditText>(R.id.et_homework_id_value).setCursorVisible(true)
            false
        }
        findViewById<TextView>(R.id.btn_modify).setOnClickListenerNoRepeat { modifyHomeworkId() }
        findViewById<EditText>(R.id.et_homework_id_value).afterTextChange {
            checkSubmitBtn()
        }
        checkSubmitBtn()
    }

    private fun checkSubmitBtn() {
        // Selected when the field is empty or the class status is "0": "" gives true, "A1" with
        // status "1" gives false. The click handler does not read this flag.
        findViewById<TextView>(R.id.btn_modify).isSelected =
            TextUtils.isEmpty(findViewById<EditText>(R.id.et_homework_id_value).text.toString()) || classListData.status == "0"
    }

    private fun modifyHomeworkId() {
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            showToast(R.string.tip_net_error)
            return
        }
        val note = findViewById<EditText>(R.id.et_homework_id_value).text.toString().trim()
        if (TextUtils.isEmpty(note)) {
            showToast(R.string.tip_empty_error)
            return
        }
        // If classInfo, id or userId is null, nothing is sent and no message is shown.
        classInfo?.run {
            if (id != null && userId != null)
                mViewModel.bindHomeworkNote(id!!, userId!!, note, classListData)
        }
    }

    override fun createObserver() {
        // Only a successful bind closes the screen; on failure the user stays with the entered
        // code.
        mViewModel.bindHomeworkData.observe(mActivity) {
            if (it.isSuccess) {
                showToast(R.string.tip_save_modify_success)
                finish()
            } else {
                showToast(it.errorMsg)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN: 强制隐藏键盘
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }
}
