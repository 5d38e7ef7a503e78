/*
 * Validates a form of old, new and confirmed password and submits it through the shared view
 * model's updatePassword. Each field's edits rerun checkButtonStatus, which toggles that field's
 * clear icon and the submit button's selected state. Submit runs updatePassword's ordered local
 * checks and sends the request only when all of them pass. The reply arrives on
 * updatePasswordData, where success leads to the login screen and failure shows the reply's
 * message.
 */
package cn.com.dratavo.b_module_mine.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import cn.com.dratavo.a_common.app.ext.afterTextChange
import cn.com.dratavo.a_common.app.ext.navLoginActivity
import cn.com.dratavo.a_common.app.util.StringUtils
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.viewmodel.VMModifyPswAndPhone
import me.hgj.jetpackmvvm.ext.util.setOnclickNoRepeat
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat
import me.hgj.jetpackmvvm.network.NetworkUtil

class ChangePswActivity : BaseActivity<VMModifyPswAndPhone>() {
    override fun layoutId(): Int {
        return R.layout.fragment_modify_psw
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar(getString(R.string.mine_modify_psw))

        //给控件设置监听，防止重复点击
        setOnclickNoRepeat(
            findViewById<ImageView>(R.id.img_delete_old_psw),
            findViewById<ImageView>(R.id.img_delete_new_psw),
            findViewById<ImageView>(R.id.img_delete_psw_confirm)
        ) {
                // Each icon clears only its own field; the submit button gets its own no-repeat
                // listener further down.
                when(it){
                    findViewById<ImageView>(R.id.img_delete_old_psw) ->{
                        findViewById<EditText>(R.id.et_old_psw).setText("")
                    }
                    findViewById<ImageView>(R.id.img_delete_new_psw) ->{
                        findViewById<EditText>(R.id.et_new_psw).setText("")
                    }

                    findViewById<ImageView>(R.id.img_delete_psw_confirm) ->{
                        findViewById<EditText>(R.id.et_new_psw_confirm).setText("")
                    }
                }
            }


        //设置输入框监听
        findViewById<EditText>(R.id.et_old_psw).afterTextChange {
            checkButtonStatus()
        }
        findViewById<EditText>(R.id.et_new_psw).afterTextChange {
            checkButtonStatus()
        }
        findViewById<EditText>(R.id.et_new_psw_confirm).afterTextChange {
            checkButtonStatus()
        }

        // Applied once so the icons and submit state match the initial field contents before any
        // typing.
        checkButtonStatus()

        findViewById<TextView>(R.id.btn_submit).setOnClickListenerNoRepeat {
            updatePassword()
        }
    }

    /**
     *判断各个输入框中的数据
     */
    private fun checkButtonStatus(){
        findViewById<ImageView>(R.id.img_delete_old_psw).visibility = if (findViewById<EditText>(R.id.et_old_psw).text.toString().isNotEmpty()){
            View.VISIBLE
        }else{
            View.GONE
        }

        findViewById<ImageView>(R.id.img_delete_new_psw).visibility = if (findViewById<EditText>(R.id.et_new_psw).text.toString().isNotEmpty()){
            View.VISIBLE
        }else{
            View.GONE
        }
        findViewById<ImageView>(R.id.img_delete_psw_confirm).visibility = if (findViewById<EditText>(R.id.et_new_psw_confirm).text.toString().isNotEmpty()){
            View.VISIBLE
        }else{
            View.GONE
        }

        // Selected while any of the three fields is empty; a fully filled form clears it.
        findViewById<TextView>(R.id.btn_submit).isSelected = (findViewById<EditText>(R.id.et_old_psw).text.toString()
            .isEmpty()
                || findViewById<EditText>(R.id.et_new_psw).text.toString().isEmpty()
                || findViewById<EditText>(R.id.et_new_psw_confirm).text.toString().isEmpty())
    }

    private fun updatePassword(){
        //没有网络
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            showToast(R.string.tip_net_error)
            return
        }
        val oldPsw = findViewById<EditText>(R.id.et_old_psw).text.toString()
        val newPsw = findViewById<EditText>(R.id.et_new_psw).text.toString()
        val confirmPsw = findViewById<EditText>(R.id.et_new_psw_confirm).text.toString()
        // These empty checks repeat what checkButtonStatus shows, because the submit listener does
        // not read isSelected.
        if (oldPsw.isEmpty()) {
            showToast(R.string.tip_input_old_psw)
            return
        }
        if (newPsw.isEmpty()) {
            showToast(R.string.tip_input_new_password)
            return
        }
        if (confirmPsw.isEmpty()) {
            showToast(R.string.tip_input_new_password_confirm)
            return
        }
        // HTML is rejected before the length and character-type checks, so such input gets only
        // this toast.
        if (StringUtils.isHtml(newPsw)) {
            showToast(R.string.tip_input_psw_no_html)
            return
        }
        // The length must be 8 to 24 inclusive, so 7 or 25 characters both get the too-short
        // toast, and an in-range password must still pass StringUtils.isHasTwoType.
        if (newPsw.length in 8..24) {
            if (!(StringUtils.isHasTwoType(newPsw))) {
                showToast(R.string.tip_input_psw_only_one_type)
                return
            }
        } else {
            showToast(R.string.tip_input_psw_less_eight)
            return
        }

        // The match is checked last, so a mismatched confirmation is reported only once the new
        // password itself passes; TextUtils.equals compares the contents.
        if (!TextUtils.equals(newPsw, confirmPsw)) {
            showToast(R.string.tip_input_psw_different)
            return
        }

        //以上条件都OK，可以请求接口
        mViewModel.updatePassword(oldPsw,newPsw,confirmPsw)
    }

    override fun createObserver() {

        mViewModel.updatePasswordData.observe(mActivity) {
            if (it.isSuccess){
                showToast(R.string.tip_modify_password_success)
                // On success the user is routed to login; on failure the reply's message is shown
                // and the form stays filled.
                mActivity.navLoginActivity()
            }else {
                showToast(it.errorMsg)
            }
        }
    }
}
