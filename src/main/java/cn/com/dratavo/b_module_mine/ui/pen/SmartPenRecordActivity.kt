/*
 * Shows the teacher's bound smart pens in a pull-to-refresh list and lets the user add, edit or
 * delete them. Every load goes through reqList to the view model. The list observer then stops the
 * refresh spinner and, on success, fills the adapter. Editing opens SmartPenRecordAddActivity with
 * the item's fields, and deleting asks for confirmation first. The list also reloads after a
 * delete succeeds or when a "mine_refer_pen_list" bus event arrives, and both of those cases post
 * "mine_refer_user_info".
 */
package cn.com.dratavo.b_module_mine.ui.pen

import android.os.Bundle
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.widget.dialog.CommonDialog
import cn.com.dratavo.a_common.data.model.bean.DianZhenBiListBean
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.adapter.DeviceBindAdapter
import cn.com.dratavo.b_module_mine.viewmodel.VMPenRecord
import kotlinx.android.synthetic.main.fragment_smart_pen_record.*
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat

class SmartPenRecordActivity : BaseActivity<VMPenRecord>() {
    private var dataList: ArrayList<DianZhenBiListBean> = arrayListOf()
    /**
     * Starts empty and only gets rows through setList in the list observer.
     */
    private val mDeviceAdapter: DeviceBindAdapter by lazy { DeviceBindAdapter(arrayListOf()) }
    override fun layoutId(): Int = R.layout.fragment_smart_pen_record

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar("智能笔绑定")
        swipe.setOnRefreshListener {
            // The spinner is cleared in the list observer whether the request succeeds or fails.
            swipe.isRefreshing = true
            reqList()
        }
        tv_add_bg.setOnClickListenerNoRepeat {
            navActivity(SmartPenRecordAddActivity::class.java)
        }
        // The bundle keys must match the getStringExtra and getBooleanExtra keys that
        // SmartPenRecordAddActivity reads, and isEdit=true makes that screen call the edit request
        // instead of save.
        mDeviceAdapter.setItemClickListener(object : DeviceBindAdapter.OnItemClickListener {
            override fun onClick(item: DianZhenBiListBean) {
                var bundle = Bundle()
                bundle.putString("gradeId", item.gradeId)
                bundle.putString("gradeName", item.gradeName)
                bundle.putString("dzbNo", item.dzbNo)
                bundle.putString("dzbId", item.id)
                bundle.putBoolean("isEdit", true)
                navActivity(SmartPenRecordAddActivity::class.java, bundle)
            }
        })
        // The adapter's second click listener deletes, but only after the confirmation dialog.
        mDeviceAdapter.setOnClickListener1(object : DeviceBindAdapter.OnClickListener {
            override fun onClick(item: DianZhenBiListBean) {
                showExitDialog(item)
            }
        })
        recy_pen_switch.adapter = mDeviceAdapter
        // Loads the list once when the screen opens, and reqList runs again on every refresh or
        // reload event.
        reqList()
    }

    fun reqList() {
        mViewModel.getTeacherDianZhenBiListForApp()
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.teacherDianZhengBiListData.observe(mActivity) {
            // On failure the adapter keeps whatever rows it showed before.
            swipe?.isRefreshing = false
            if (it.isSuccess) {
                mDeviceAdapter.setList(it.result)
                dataList = it.result
            }
        }
        // After a delete the list is fetched again, and listeners of "mine_refer_user_info" are
        // told to refresh.
        mViewModel.dzbDelSuccessLiveData.observe(mActivity) {
            reqList()
            LiveBus.get().postEvent("mine_refer_user_info", true)
        }
        // SmartPenRecordAddActivity posts true on this key after a successful edit, and only a
        // true value triggers the reload.
        LiveBus.get()
            .subscribe("mine_refer_pen_list", Boolean::class.java).observe(this) {
                if (it) {
                    reqList()
                    LiveBus.get().postEvent("mine_refer_user_info", true)
                }
            }
    }

    private fun showExitDialog(item: DianZhenBiListBean) {
        val builder = CommonDialog.Builder(mActivity)
            .setContent("删除后，将无法使用该智能笔批改${item.gradeName}的作业")
            ?.setTitle("提示")
            ?.setDoubleButton(
                "取消",
                "确定",
                object : CommonDialog.DoubleClickListener {
                    override fun onLeftClick(selected: Boolean) {
                    }

                    // Only the right button sends the delete request, by the item's id; the left
                    // button has no action of its own.
                    override fun onRightClick(selected: Boolean) {
                        mViewModel.dzbDelForApp(item.id)
                    }
                })
        val dialog = builder?.createTwoButtonDialog()
        dialog?.show()
    }
}
