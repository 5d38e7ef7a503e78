/*
 * Lets the user choose classes and groups to share the item identified by weiId with, then sends
 * that choice to the view model. initView reads the id, binds two adapters to this activity's
 * lists and starts loading. createObserver passes the loaded list to updateList, which splits it
 * into classes (typeId "1") and groups (typeId "3"). Selection state lives on the WeiClassInfo
 * items themselves: ClassAdapter toggles it and shareWei reads it back. A "更多班级" row with classId
 * "-1" posts a LiveBus event that swaps the filtered class list for the full one.
 */
package cn.com.dratavo.b_module_mine.ui.wei

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.ext.showError
import cn.com.dratavo.a_common.app.ext.showLoading
import cn.com.dratavo.a_common.app.util.ToastUtil
import cn.com.dratavo.a_common.app.widget.dialog.CommonDialog
import cn.com.dratavo.a_common.app.widget.page.loadCallBack.EmptyCallback
import cn.com.dratavo.a_common.app.widget.page.loadCallBack.ErrorCallback
import cn.com.dratavo.a_common.data.model.bean.WeiClassInfo
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.viewmodel.VMWeiShare

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kingja.loadsir.callback.SuccessCallback

import kotlinx.android.synthetic.main.fragment_wei_share.*

import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat
import me.hgj.jetpackmvvm.network.NetworkUtil

class WeiDetailShareActivity : BaseActivity<VMWeiShare>() {

    var weiId: String? = null

    /**
     * Holds every typeId "1" entry, while classList may show only the flagged subset plus the "-1"
     * row until the more-classes event restores the full set from here.
     */
    private val classListBackup = arrayListOf<WeiClassInfo>()
    private val classList = arrayListOf<WeiClassInfo>()
    private val groupList = arrayListOf<WeiClassInfo>()
    private lateinit var classAdapter: ClassAdapter
    private lateinit var groupAdapter: ClassAdapter

    var classIds: ArrayList<String> = arrayListOf()

    companion object {
        // The id travels as the "weiId" extra, which initView reads back under the same key.
        fun launch(context: Context, weiId: String) {
            val intent = Intent(context, WeiDetailShareActivity::class.java)
            intent.putExtra("weiId", weiId)
            context.startActivity(intent)
        }
    }

    override fun layoutId(): Int = R.layout.fragment_wei_share

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar("分享")
        weiId = intent?.getStringExtra("weiId")
        tv_share.setOnClickListenerNoRepeat {
            shareWei()
        }
        initAdapter()
        initLoadSir(recyclerView, "暂无班级")
        // Without an id, the error page is shown and no request is made.
        if (TextUtils.isEmpty(weiId)) {
            loadservice.showError("数据异常")
        } else {
            loadservice.showLoading()
            onRefresh()
        }
    }

    private fun initAdapter() {
        classAdapter = ClassAdapter(classList)
        groupAdapter = ClassAdapter(groupList)
        recyclerView.adapter = classAdapter
        recyclerView2.adapter = groupAdapter
    }

    private fun onRefresh() {
        //如果没有网络,则直接显示网络异常,并且不调接口
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            ToastUtil.showShort(getString(R.string.tip_net_error))
            loadservice.showError(getString(R.string.tip_net_error))
            return
        }
        mViewModel.getWeiShareClassList()
    }

    override fun createObserver() {
        // Refills classList with the same item objects from the backup, so existing selections
        // survive and the "-1" row disappears.
        LiveBus.get().subscribe("mine_wei_more_class", Boolean::class.java).observe(this) {
            if (it) {
                classList.clear()
                classList.addAll(classListBackup)
                classAdapter.notifyDataSetChanged()
            }
        }
        mViewModel.weiShareClassListLiveData.observe(this) {
            when (it) {
                // A null result is treated as a failed load, while an empty result shows the empty
                // page instead.
                null -> {
                    loadservice.showCallback(ErrorCallback::class.java)
                }
                else -> {
                    if (it.result.isEmpty()) loadservice.showCallback(EmptyCallback::class.java)
                    else updateList(it.result)
                }
            }
        }
        mViewModel.weiShareResultLiveData.observe(this) {
            shareResult(it.isSuccess)
        }
    }

    private fun updateList(data: ArrayList<WeiClassInfo>) {
        loadservice.showCallback(SuccessCallback::class.java)
        classListBackup.clear()
        classList.clear()
        groupList.clear()
        // Example: three typeId "1" entries, one of them with isClassLessonClass "1", plus one
        // typeId "3" entry give classList = [that entry, "更多班级"], a backup of all three and one
        // group; entries of any other typeId are dropped.
        data.forEach {
            if (it.typeId == "1") {
                if (it.isClassLessonClass == "1") {
                    classList.add(it)
                }
                classListBackup.add(it)
            } else if (it.typeId == "3") {
                groupList.add(it)
            }
        }
        // When no class is flagged, all classes are shown directly and no "-1" row is added.
        if (classList.isEmpty()) {
            classList.addAll(classListBackup)
        } else {
            classList.add(WeiClassInfo(className = "更多班级", classId = "-1"))
        }
        classAdapter.notifyDataSetChanged()
        // ll_group is made visible only here, when at least one group exists.
        if (groupList.isNotEmpty()) {
            ll_group.visibility = View.VISIBLE
            groupAdapter.notifyDataSetChanged()
        }
    }

    private fun shareWei() {
        val stringBuffer = StringBuffer()
        // Builds a comma-joined id string, classes first and then groups; for example, selected
        // classes "a" and "b" plus group "g" give "a,b,g". The "-1" row is never toggled, because
        // its click posts the event instead, so it never enters this string.
        for (i in classList.indices) {
            if (classList[i].isSelect) {
                stringBuffer.append(if (stringBuffer.isNotEmpty()) "," else "")
                    .append(classList[i].classId)
            }
        }
        for (i in groupList.indices) {
            if (groupList[i].isSelect) {
                stringBuffer.append(if (stringBuffer.isNotEmpty()) "," else "")
                    .append(groupList[i].classId)
            }
        }
        if (stringBuffer.isEmpty()) {
            ToastUtil.showShort("请选择班级或小组")
            return
        }
        // If weiId is null, nothing is sent and no message is shown.
        weiId?.let { mViewModel.shareWeiToClass(it, stringBuffer.toString()) }
    }

    private fun shareResult(isSuccess: Boolean) {
        // The success dialog cannot be dismissed by back or an outside touch, and its button
        // closes the activity. The failure dialog leaves the screen open for another attempt.
        if (isSuccess) {
            CommonDialog.Builder(this@WeiDetailShareActivity)
                .setIcon(R.mipmap.mine_help_feedback_success)
                .setTitle("分享成功")
                .setContent("支持学生在【示例作业-教师分享】中同步查看")
                .setCircleButton()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setSingleButton("我知道了", object : CommonDialog.SingleClickListener {
                    override fun onClick(selected: Boolean) {
                        if (isSuccess) finish()
                    }
                }).create().show()
        } else {
            CommonDialog.Builder(mActivity)
                .setTitle("分享失败")
                .setContent("请稍后重试")
                .setCircleButton()
                .createSingleButtonDialog()
                .show()
        }
    }

    class ClassAdapter(data: MutableList<WeiClassInfo>) :
        BaseQuickAdapter<WeiClassInfo, BaseViewHolder>(
            R.layout.fragment_wei_share_item,
            data
        ),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: WeiClassInfo) {
            holder.getView<TextView>(R.id.tv_title).apply {
                text = item.className
                isSelected = item.isSelect
                // The "-1" row acts as a trigger, not a choice. Other rows flip isSelect and
                // rebind the whole list so that each title's selected state is redrawn.
                setOnClickListener {
                    if (item.classId == "-1") {
                        LiveBus.get().postEvent("mine_wei_more_class", true)
                    } else {
                        item.isSelect = !item.isSelect
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
