/*
 * Shows the phone number of the cached user and opens ChangePhoneActivity from a button.
 */
package cn.com.dratavo.b_module_mine.ui

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_mine.R
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 绑定手机号
 */
class PhoneBindActivity : BaseActivity<BaseViewModel>() {

    override fun layoutId(): Int {
        return R.layout.fragment_phone_bind
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar(getString(R.string.mine_phone_number))

        findViewById<Button>(R.id.btn_change).setOnClickListener {
            navActivity(ChangePhoneActivity::class.java)
        }
    }

    override fun onResume() {
        super.onResume()

        // Set in onResume rather than initView, so the number is read again from CacheUtil after
        // returning from the change screen; a null user leaves the field empty.
        findViewById<EditText>(R.id.et_phone).setText(CacheUtil.getUser()?.mobileNo, TextView.BufferType.EDITABLE)
    }
}
