/*
 * Searches schools while the user types, calling VMLoginSearchSchool.searchSchool on each
 * non-blank text change or IME search action, and lists the results with each name passed through
 * StringUtils.findSearch with the current searchKey. When started with authType >= 0 and a cached
 * auth_search_key, it searches by that key instead of opening the keyboard. Results come back
 * through searchSchoolData and drive both the adapter and the loadservice state. Tapping a school
 * stamps type and authType onto the bean. It then either saves the key and launches
 * AuthLogin4WebActivity, or posts the bean on LiveBus as "login_refresh_school", and finishes.
 */
package cn.com.dratavo.b_module_login.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.ext.showEmpty
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.util.StringUtils
import cn.com.dratavo.a_common.data.model.bean.SchoolListBean
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_login.R
import cn.com.dratavo.b_module_login.viewmodel.VMLoginSearchSchool

import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import kotlinx.android.synthetic.main.fragment_search_login_school.*

import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat

class SearchSchoolActivity : BaseActivity<VMLoginSearchSchool>() {

    private lateinit var selectedSchoolAdapter:
            BaseQuickAdapter<SchoolListBean, BaseViewHolder>

    private var type = ""
    /**
     * -1 marks the ordinary flow; any value >= 0 selects the third-party path in both initView and
     * handlerResult.
     */
    private var authType = -1

    override fun layoutId(): Int {
        return R.layout.fragment_search_login_school
    }

    /**
     * Shared between the text listeners, which set it, and the adapter's convert, which reads it
     * at bind time, so rows bound after a change use the newest key.
     */
    private var searchKey = ""

    override fun initView(savedInstanceState: Bundle?) {

        // When the extra is absent, toString on null yields the text "null" rather than an empty
        // string.
        type = intent?.getStringExtra("type").toString()
        authType = intent.getIntExtra("authType", -1)

        selectedSchoolAdapter = object : BaseQuickAdapter<SchoolListBean, BaseViewHolder>(R.layout.item_search_school) {
            override fun convert(holder: BaseViewHolder, item: SchoolListBean) {
                holder.setText(
                    R.id.tv_school_name,
                    StringUtils.findSearch(item.schoolName, searchKey)
                )
            }
        }
        selectedSchoolAdapter.setOnItemClickListener { adapter, view, position ->
            handlerResult(adapter.data[position] as SchoolListBean)
        }
        recyclerView.adapter = selectedSchoolAdapter

        // Sets up loadservice, which the observer and text listener use to switch between content
        // and empty states.
        initLoadSir(recyclerView)

        setOnClick()

        // 跳转第三方授权，只针对是否存在 首次输入 的数据进行过滤
        if(
            authType >= 0 && !TextUtils.isEmpty(CacheUtil.getValue("auth_search_key"))
        ){
            // The keyword is empty and the saved school key is the second argument. For example,
            // authType 0 with a key saved by an earlier pick loads the list straight away without
            // the keyboard.
            mViewModel.searchSchool(
                "",
                CacheUtil.getValue("auth_search_key")
            )
        }else{
            KeyboardUtils.showSoftInput(et_search)
        }
    }

    override fun createObserver() {
        mViewModel.searchSchoolData.observe(mActivity) { resultState ->
            // 请求成功
            if (resultState.isSuccess) {
                // 判断数据是否为空
                if (resultState.result.isNotEmpty()) {
                    loadservice.showSuccess()
                    selectedSchoolAdapter.setList(resultState.result)
                } else {
                    // The adapter is not cleared here, so rows from the previous search stay
                    // behind the empty state.
                    loadservice.showEmpty()
                }
                // 请求失败
            } else {
                // On failure the list and load state are left as they were, and only a toast is
                // shown.
                showToast(resultState.errMessage)
            }
        }
    }

    private fun setOnClick() {
        // 点击取消关闭页面
        tv_cancel.setOnClickListenerNoRepeat {
            finish()
        }
        iv_clear.setOnClickListenerNoRepeat {
            et_search.setText("")
        }
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                // 动态显示或隐藏 iv_clear 图片
                iv_clear.visibility = if (charSequence.isNotEmpty()) View.VISIBLE else View.GONE
                // Whitespace-only text counts as empty: it clears the list and shows the content
                // state instead of sending a request.
                if (et_search.text.trim().isNotEmpty()) {
                    searchKey = et_search.text.trim().toString()
                    mViewModel.searchSchool(searchKey, "")
                } else {
                    selectedSchoolAdapter.setList(listOf())
                    loadservice.showSuccess()
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        // Returning true consumes only the search action; any other IME action falls through to
        // default handling.
        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(et_search.text.trim().toString())) {
                    searchKey = et_search.text.trim().toString()
                    mViewModel.searchSchool(searchKey, "")
                }
                KeyboardUtils.hideSoftInput(mActivity)
                true
            } else {
                false
            }
        }
    }

    private fun handlerResult(schoolBean: SchoolListBean) {
        // Copies the launch context onto the chosen bean so the receiver knows which flow it came
        // from.
        schoolBean.type = type
        schoolBean.authType = authType
        if(authType >= 0){
            // 跳转第三方授权，只针对是否存在 首次输入 的数据进行过滤
            CacheUtil.saveValue("auth_search_key",schoolBean.schoolKey)
            // 启动第三方
            AuthLogin4WebActivity.launch(mActivity,schoolBean)
        }else{
            LiveBus.get().postEvent("login_refresh_school", schoolBean)
        }
        // Runs in both branches, so picking a school always closes the search page.
        finish()
    }
}
