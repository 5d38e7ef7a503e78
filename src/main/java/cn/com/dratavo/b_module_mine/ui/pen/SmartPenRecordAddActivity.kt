/*
 * A form for adding a smart pen or editing one, chosen by the isEdit extra. initView reads the
 * extras, prefills the fields when a pen number was passed, and requests the teacher's classes.
 * The class-list observer keeps the passed class or defaults to the first one, and it stores the
 * list for the picker popup. Commit validates the input and calls save or edit with gradeId, which
 * is set by the observer or by the popup choice. A successful edit posts "mine_refer_pen_list" so
 * the list screen reloads, then closes this screen.
 */
package cn.com.dratavo.b_module_mine.ui.pen

import android.os.Bundle
import android.text.TextUtils
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.ext.afterTextChange
import cn.com.dratavo.a_common.app.ext.setDrawableRight
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.util.ToastUtil
import cn.com.dratavo.a_common.app.widget.popup.ClassPopupWindow
import cn.com.dratavo.a_common.data.model.bean.DianZhenBiClassListBean
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.viewmodel.VMPenRecord
import kotlinx.android.synthetic.main.fragment_smart_pen_add.*
import me.hgj.jetpackmvvm.ext.util.setOnclickNoRepeat

class SmartPenRecordAddActivity : BaseActivity<VMPenRecord>() {
    var isEdit = false
    /**
     * These fields hold the literal text "null" when an extra is missing, because of the toString
     * calls in initView.
     */
    var gradeId = ""
    var dzbNo = ""
    var dzbId = ""
    var type = ""
    var gradeName = ""
    private var gradeDataList = arrayListOf<DianZhenBiClassListBean>()
    /**
     * Recreated on every tap of the class field in initPop.
     */
    private lateinit var accountHistoryPop: ClassPopupWindow

    override fun layoutId(): Int = R.layout.fragment_smart_pen_add

    override fun initView(savedInstanceState: Bundle?) {
        isEdit = intent?.getBooleanExtra("isEdit", false) == true
        initTitleBar(if (isEdit) "编辑智能笔" else "新增智能笔")
        onClick()

        // Starts selected, and the afterTextChange listener keeps it selected only while the
        // number field is empty.
        tv_commit.isSelected = true
        // A missing extra gives null, and null.toString() yields "null". For example, opening from
        // the add button without a bundle leaves gradeName and dzbNo equal to "null".
        gradeName = intent?.getStringExtra("gradeName").toString()
        gradeId = intent?.getStringExtra("gradeId").toString()
        dzbNo = intent?.getStringExtra("dzbNo").toString()
        dzbId = intent?.getStringExtra("dzbId").toString()
        // Prefills only when a pen number was passed, which is the edit path from the list.
        if (dzbNo != "null") {
            edit_no.setText(dzbNo)
            tv_class.text = gradeName
        }
        mViewModel.getClassLessonGradeListByTeacher(
            CacheUtil.getUser()?.userId.toString()
        )
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.classListData.observe(mActivity) {
            // An empty or failed result shows the no-class placeholder and clears gradeId, which
            // then blocks both commit and the class popup.
            if (it.isSuccess && it.result.isNotEmpty()) {
                // An edit keeps its passed class; only a new pen, whose gradeName is "null",
                // defaults to the first class.
                if (gradeName == "null") {
                    tv_class.text = it.result[0].gradeName
                    gradeId = it.result[0].gradeId
                }
                gradeDataList = it.result
            } else {
                tv_class.text = "暂无任教"
                gradeId = ""
            }
        }
        //编辑成功
        mViewModel.dzbEditSuccessLiveData.observe(mActivity) {
            if (it.isSuccess) {
                // The list screen subscribes to this key to reload and refresh user info.
                LiveBus.get().postEvent("mine_refer_pen_list", true)
                navUp()
            } else {
                ToastUtil.showShort(it.errorMsg)
            }

        }
    }


    private fun initPop(accountList: List<DianZhenBiClassListBean>) {
        accountHistoryPop = ClassPopupWindow(
            mActivity,
            accountList, { selectIndex ->
                gradeId = gradeDataList[selectIndex].gradeId
                tv_class.text = gradeDataList[selectIndex].gradeName
            }, {

            }
        )
        accountHistoryPop.showPopupWindow(tv_class)
        // The arrow icon shows the highlighted image while the popup is open and switches back on
        // dismiss.
        tv_class.setDrawableRight(R.mipmap.login_button_phone_highlight)
        accountHistoryPop.setOnDismissListener {
            tv_class.setDrawableRight(R.mipmap.login_button_phone_default)
        }
    }


    private fun onClick() {
        setOnclickNoRepeat(tv_commit, tv_class) {
            if (it == tv_commit) {
                // The number is trimmed, so an entry of only spaces counts as empty and is
                // rejected below without a toast.
                dzbNo = edit_no.text.trim().toString()
                // The check compares the displayed text with the placeholder set by the class-list
                // observer.
                if (tv_class.text.toString() == "暂无任教") {
                    ToastUtil.showShort("该教师暂无任教，请先为该教师添加任教关系")
                    return@setOnclickNoRepeat
                }
                if (dzbNo.isEmpty()) {
                    return@setOnclickNoRepeat
                }
                // Edit also sends dzbId to identify the existing record; save omits it.
                if (isEdit) {
                    mViewModel.dzbEditForApp(
                        dzbNo,
                        CacheUtil.getUser()?.userId.toString(),
                        gradeId,
                        dzbId,
                        "3"
                    )
                } else {
                    mViewModel.dzbSaveForApp(
                        dzbNo,
                        CacheUtil.getUser()?.userId.toString(),
                        gradeId,
                        "3"
                    )
                }
            } else if (it == tv_class) {
                if (tv_class.text.toString() == "暂无任教") {
                    return@setOnclickNoRepeat
                }
                initPop(gradeDataList)
            }
        }
        edit_no.afterTextChange {
            // The selected state is true while the field is empty and false once it has text.
            tv_commit.isSelected = TextUtils.isEmpty(it.toString())
        }
    }
}
