/*
 * Lets the user set ENV.DEBUG_CHANGE_IP_VALUE, a server base URL. The input starts with the
 * current override, or with ApiService.SERVER_URL_CLOUD when there is none, without its trailing
 * slash. The list shows saved custom addresses above three fixed hosts. Confirming the input or
 * tapping a row calls save, which remembers new addresses, stores the value and closes the screen.
 */
package cn.com.dratavo.b_module_login.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.dratavo.a_common.app.config.ENV
import cn.com.dratavo.a_common.app.network.ApiService
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.util.ToastUtil
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_login.R
import cn.com.dratavo.b_module_login.viewmodel.VMLoginSearchSchool

import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import me.hgj.jetpackmvvm.ext.util.setOnclickNoRepeat

class ChangeIpActivity : BaseActivity<VMLoginSearchSchool>() {

    private lateinit var ipAdapter: IpAdapter
    /**
     * Holds what the list shows, saved entries followed by the fixed hosts; save checks it to
     * decide whether an address is new.
     */
    private val defaultList = ArrayList<String>()
    /**
     * Custom addresses kept through CacheUtil, newest first.
     */
    private var ipArrayList = ArrayList<String>()

    override fun layoutId(): Int {
        return R.layout.fragment_change_ip
    }

    override fun initView(savedInstanceState: Bundle?) {
        KeyboardUtils.showSoftInput(findViewById<EditText>(R.id.et_search))
        var value = if (!TextUtils.isEmpty(ENV.DEBUG_CHANGE_IP_VALUE)) {
            ENV.DEBUG_CHANGE_IP_VALUE
        } else {
            ApiService.SERVER_URL_CLOUD
        }
        // Drops one trailing slash for display; save adds it back.
        if (value.endsWith("/")) {
            value = value.substring(0, value.length - 1)
        }
        findViewById<EditText>(R.id.et_search).setText(value)

        setOnclickNoRepeat(findViewById<TextView>(R.id.tv_confirm)) {
            save(findViewById<EditText>(R.id.et_search).text.toString().trim())
        }

        defaultList.add("http://test.edu-platform.example:64999/cloud")
        defaultList.add("http://debug.edu-platform.example:60999/cloud")
        defaultList.add("https://edu-platform.example/cloud")
        ipArrayList = CacheUtil.getDebugChangeIpList() as ArrayList<String>
        // Saved entries are inserted at index 0 so they appear above the three fixed hosts.
        defaultList.addAll(0, ipArrayList)

        ipAdapter = IpAdapter(R.layout.item_search_school).apply {
            setList(defaultList)
            setOnItemClickListener { adapter, _, position ->
                save(adapter.data[position] as String)
            }
        }
        findViewById<RecyclerView>(R.id.rv_homework).adapter = ipAdapter
    }

    private fun save(ip: String) {
        // Only addresses not already listed are prepended; re-entering a listed host saves the
        // list unchanged.
        if (defaultList.contains(ip).not()) {
            ipArrayList.add(0, ip)
        }
        CacheUtil.saveDebugChangeIpList(ipArrayList)
        // Stored with exactly one trailing slash, so both x and x/ become x/.
        ENV.DEBUG_CHANGE_IP_VALUE = if (ip.endsWith("/")) ip else "$ip/"
        ToastUtil.showShort("修改成功：${ENV.DEBUG_CHANGE_IP_VALUE}")
        // The screen closes after every save, so the list is never shown again in its changed
        // state.
        navUp()
    }

    class IpAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, ip: String) {
            holder.setText(R.id.tv_school_name, ip)
        }
    }
}
