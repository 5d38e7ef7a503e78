/*
 * Hosts the app's four main tabs. A ViewPager2 holds the pages, and a bottom tab bar chooses which
 * one shows and restyles the top title bar and status bar for it; the selected tab survives
 * recreation through the saved-instance bundle. The title doubles as a class picker: clicking it
 * opens a popup whose requests go to the view model, results come back through LiveData observers,
 * and a chosen class is broadcast on the LiveBus. Pen info from the shared view model updates the
 * battery view and may raise a single low-battery dialog.
 */
package cn.com.dratavo.b_module_main.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.ext.initMain
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.util.ToastUtil
import cn.com.dratavo.a_common.app.widget.BatteryView
import cn.com.dratavo.a_common.app.widget.dialog.CommonDialog
import cn.com.dratavo.a_common.app.widget.popup.ClassListPopupWindow
import cn.com.dratavo.a_common.data.model.bean.ClassListBean
import cn.com.dratavo.a_common.dmpen.data.PenInfo
import cn.com.dratavo.a_common.ui.base.BaseFragment
import cn.com.dratavo.b_module_home.ui.HomeworkFragment
import cn.com.dratavo.b_module_main.R
import cn.com.dratavo.b_module_main.ui.widget.BottomTabLayout
import cn.com.dratavo.b_module_main.ui.widget.TopTitleLayout
import cn.com.dratavo.b_module_main.viewmodel.VMMainFragment
import cn.com.dratavo.b_module_mine.ui.main.MineFragmentV2
import cn.com.dratavo.b_module_statistics.ui.StatisticsFragment
import cn.com.dratavo.b_module_wrongquestion.ui.WrongFragment
import com.blankj.utilcode.util.SpanUtils
import com.jaeger.library.StatusBarUtil
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat

class MainFragment: BaseFragment<VMMainFragment>() {

    override fun layoutId(): Int  = R.layout.fragment_main

    override fun initView(savedInstanceState: Bundle?) {
        // Position 0 and any unmatched position fall to the homework page. The indices line up
        // with the bottom tab indices used below.
        requireView().findViewById<ViewPager2>(R.id.mainViewpager).initMain(this, false, 4) { position ->
            when(position) {
                1 -> StatisticsFragment() // 统计
                2 -> WrongFragment() // 错词
                3 -> MineFragmentV2() // 我的
                else -> HomeworkFragment() // 作业
            }
        }

        requireView().findViewById<TopTitleLayout>(R.id.titleLayout).findViewById<View>(R.id.fake_status_bar).initFakeStatusView()


        requireView().findViewById<BottomTabLayout>(R.id.bottomTabLayout).apply {
            // For each selected index, the title is hidden only on tab 3, the battery is shown
            // only on tab 0, and dark colouring applies only on tab 2. The pager then switches
            // without animation so the page matches the tab.
            init(getDefaultIndex(savedInstanceState)) {
                requireView().findViewById<TopTitleLayout>(R.id.titleLayout).setTitleVisibility(it != 3)
                requireView().findViewById<TopTitleLayout>(R.id.titleLayout).setBatteryVisibility(it == 0)
                requireView().findViewById<TopTitleLayout>(R.id.titleLayout).setDarkColor(it == 2)

                if (it == 3) {
                    StatusBarUtil.setDarkMode(mActivity)
                } else {
                    StatusBarUtil.setLightMode(mActivity)
                }
                requireView().findViewById<ViewPager2>(R.id.mainViewpager).setCurrentItem(it, false)
            }
        }
    }

    override fun initData() {
        initTitleLayout()
    }

    private fun getDefaultIndex(savedInstanceState: Bundle?): Int {
        var defaultIndex = 0
        // With no saved bundle or no stored key, the cast of null to Int throws and is caught,
        // which leaves tab 0. The key matches the one written in onSaveInstanceState.
        try { defaultIndex = savedInstanceState?.get("defaultIndex") as Int } catch (_: Exception) {}
        return defaultIndex
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("defaultIndex", requireView().findViewById<BottomTabLayout>(R.id.bottomTabLayout).currentIndex)
    }

    private var topClassListPopupWindow: ClassListPopupWindow? = null

    private fun initTitleLayout() {
        requireView().findViewById<TopTitleLayout>(R.id.titleLayout).findViewById<BatteryView>(R.id.batteryView)?.setOnClickListenerNoRepeat { }

        // The popup field is read when the title is clicked rather than now, so assigning it a few
        // lines later still takes effect.
        requireView().findViewById<TopTitleLayout>(R.id.titleLayout).findViewById<TextView>(R.id.tv_title_name).setOnClickListenerNoRepeat {
            topClassListPopupWindow?.showPopupWindow(it)
        }

        // Stays null if the fragment has no activity, and every later use of it is null-safe.
        topClassListPopupWindow = activity?.applicationContext?.let { ClassListPopupWindow(it) }
        topClassListPopupWindow?.setCallback(object : ClassListPopupWindow.Callback {
            override fun toReqClassList() {
                mViewModel.getTopClassList()
            }

            override fun toReqHomeworkNoteList(classId: String) {
                mViewModel.getTopHomeworkNoteList(classId)
            }

            override fun onResult(classListBean: ClassListBean, title: String) {
                requireView().findViewById<TopTitleLayout>(R.id.titleLayout).findViewById<TextView>(R.id.tv_title_name).text = title

                // An empty title still updates the text but posts no class selection to other
                // pages.
                if (title.isNotEmpty()) {
                    LiveBus.get().postEvent("homework_top_class", classListBean)
                }
            }
        })

        // A successful but empty class list counts as a failure and shows the request-failed
        // toast.
        mViewModel.topClassListData.observe(viewLifecycleOwner) {
            if (it.isSuccess && it.result.isNotEmpty()) {
                topClassListPopupWindow?.setClassListResult(it.result)
            } else {
                ToastUtil.showShort("请求班级列表失败")
            }
        }

        mViewModel.topHomeworkNoteListData.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                topClassListPopupWindow?.setHomeworkNoteListResult(it.result)
            }
        }

        // Runs last, once the callback and both observers are in place.
        topClassListPopupWindow?.referClassList()
    }

    override fun createObserver() {
        super.createObserver()
        shareViewModel.penInfoLiveData.observe(viewLifecycleOwner) {
            view?.findViewById<TopTitleLayout>(R.id.titleLayout)?.findViewById<BatteryView>(R.id.batteryView)?.updatePenInfo(it)
            tipBattery(it)
        }

        // Only a true value reloads the popup's class list; false or null is ignored.
        LiveBus.get().subscribe("homework_top_class_refresh", Boolean::class.java).observe(viewLifecycleOwner) {
            if (it == true) {
                topClassListPopupWindow?.referClassList(true)
            }
        }
    }

    /**
     * Branches are tried in order, so 1% matches the shut-down case even though it also lies in
     * 1..5, and readings outside 0..100 do nothing. The 6..20 warning shows once per dip: at 15%
     * it shows and sets the flag, and at 14% it is skipped. A reading of 21% or more, or of 5% or
     * less, clears the flag, so a later 18% shows it again.
     */
    private fun tipBattery(penInfo: PenInfo?) {
        penInfo?.let {
            when {
                it.battery in 0..1 -> {
                    showBatteryDialog(it.battery, getString(R.string.tip_battery_shut_down_title))
                    CacheUtil.saveBatteryTip20(false)
                }

                it.battery in 1..5 -> {
                    showBatteryDialog(it.battery, getString(R.string.tip_battery_low_title))
                    CacheUtil.saveBatteryTip20(false)
                }

                it.battery in 6..20 -> {
                    if (!CacheUtil.getBatteryTip20()) {
                        showBatteryDialog(it.battery, getString(R.string.tip_battery_low_title))
                        CacheUtil.saveBatteryTip20(true)
                    }
                }

                it.battery in 21..100 -> {
                    CacheUtil.saveBatteryTip20(false)
                }
            }
        }
    }

    private var batteryDialog: CommonDialog? = null
    private fun showBatteryDialog(battery: Int, textTitle: CharSequence) {
        // Only one dialog exists at a time, and the field is cleared only by the confirm button
        // because the dialog cannot be cancelled any other way. Warnings that arrive while it is
        // open are dropped, though the flag updates in tipBattery still happen.
        if (batteryDialog != null) return
        val title = SpanUtils().append(textTitle)
            .setForegroundColor(ContextCompat.getColor(mActivity, cn.com.dratavo.a_common.R.color.color_red_f26363))
            .create()

        // The content is grey text with the percentage in red; for example, 15 becomes a red "15%"
        // between the two grey phrases.
        val content = SpanUtils().append("智能笔电量还剩余").setForegroundColor(ContextCompat.getColor(mActivity, cn.com.dratavo.a_common.R.color.color_808080))
            .append("$battery%").setForegroundColor(ContextCompat.getColor(mActivity, cn.com.dratavo.a_common.R.color.color_red_f26363))
            .append("，快去充电吧~").setForegroundColor(ContextCompat.getColor(mActivity, cn.com.dratavo.a_common.R.color.color_808080))
            .create()

        batteryDialog = CommonDialog.Builder(mActivity).apply {
            setIcon(cn.com.dratavo.a_common.R.mipmap.ic_low_power)
            setTitle(title)
            setContent(content)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setSingleButton(getString(cn.com.dratavo.a_common.R.string.confirm), object : CommonDialog.SingleClickListener {
                override fun onClick(isSelector: Boolean) {
                    batteryDialog = null
                }
            })
        }.createSingleButtonDialog()
        batteryDialog?.show()
    }

}
