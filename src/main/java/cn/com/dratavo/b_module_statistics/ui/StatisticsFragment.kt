/*
 * Hosts the class-report and student-report tabs in a ViewPager2 driven by a MagicIndicator.
 * titles and fragments are filled in parallel in initView, so index 0 is ClassReportFragment. The
 * "homework_top_class" bus event later rewrites titles[0] and refreshes the indicator.
 */
package cn.com.dratavo.b_module_statistics.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.ext.bindViewPager2
import cn.com.dratavo.a_common.app.ext.init
import cn.com.dratavo.a_common.data.model.bean.ClassListBean
import cn.com.dratavo.a_common.ui.base.BaseFragment
import cn.com.dratavo.b_module_statistics.R
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import net.lucode.hackware.magicindicator.MagicIndicator

class StatisticsFragment : BaseFragment<BaseViewModel>() {

    override fun layoutId(): Int = R.layout.fragment_statistics

    var titles = arrayListOf<String>()
    var fragments = arrayListOf<Fragment>()

    override fun initView(savedInstanceState: Bundle?) {
        titles.add("班级报告")
        titles.add("学生报告")
        fragments.apply {
            add(ClassReportFragment())
            add(StudentReportFragment())
        }

        requireView().run {
            val viewPager = findViewById<ViewPager2>(R.id.view_pager_statistics)
            viewPager.init(mActivity, fragments)
            val magicIndicator = findViewById<MagicIndicator>(R.id.magic_indicator)
            // The indicator callback records the selected tab position in currentIndex.
            magicIndicator.bindViewPager2(viewPager, titles) { currentIndex = it }
            // With the limit equal to the page count, two here, both report fragments stay created
            // while switching tabs.
            requireView().findViewById<ViewPager2>(R.id.view_pager_statistics).offscreenPageLimit =
                fragments.size
        }

    }

    override fun createObserver() {
        super.createObserver()
        LiveBus.get().subscribe("homework_top_class", ClassListBean::class.java)
            .observe(this) {
                // When the chosen class has typeId "3", the first tab gets the group-report title,
                // otherwise the class-report title; the navigator must be notified or the old
                // label stays.
                titles[0] = if ("3" == it.typeId) "小组报告" else "班级报告"
                requireView().findViewById<MagicIndicator>(R.id.magic_indicator).navigator.notifyDataSetChanged()
            }
    }

    var currentIndex = 0
}
