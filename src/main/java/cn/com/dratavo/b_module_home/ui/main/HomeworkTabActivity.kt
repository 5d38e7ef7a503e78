/*
 * Hosts the homework detail screen: three fragments in a ViewPager with a MagicIndicator tab
 * strip. initView first copies the intent's courseId, testId, classId and homeworkName into an
 * H5JsonBean. Then initTabLayout puts that bean in one Bundle that every fragment receives as its
 * arguments. That order matters, because the bean must be filled before the Bundle is built. The
 * tab strip's CommonNavigator makes one title view per entry in titles. ViewPagerHelper keeps the
 * pager and the indicator in sync both ways: a tab click sets the pager page, and a swipe moves
 * the indicator.
 */
package cn.com.dratavo.b_module_home.ui.main

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_home.R
import cn.com.dratavo.b_module_home.adapter.TabFragmentAdapter
import cn.com.dratavo.b_module_home.viewmodel.VMHomeworkMain

import me.hgj.jetpackmvvm.ext.util.toStringNotNull

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * 作业详情
 */
class HomeworkTabActivity : BaseActivity<VMHomeworkMain>() {

    /**
     * Tab index i opens fragments[i], so this order must match the order in which initTabLayout
     * adds the fragments.
     */
    private val titles = arrayOf("学生报告", "作业报告", "作业墙")

    private val fragments = ArrayList<Fragment>()

    /**
     * The bean is created with the activity, and initView then overwrites its fields from the
     * intent.
     */
    private val h5JsonBean = CacheUtil.createH5JsonBean()

    override fun layoutId() = R.layout.fragment_homework_tab

    override fun initView(savedInstanceState: Bundle?) {
        // A fixed title is set first and replaced by the homework name whenever an intent is
        // present.
        initTitleBar(getString(R.string.title_homework_detail))
        intent?.let {
            h5JsonBean.courseId = it.getStringExtra("courseId").toStringNotNull()
            h5JsonBean.testId = it.getStringExtra("testId").toStringNotNull()
            h5JsonBean.classId = it.getStringExtra("classId").toStringNotNull()
            h5JsonBean.homeworkName = it.getStringExtra("homeworkName").toStringNotNull()
            initTitleBar(h5JsonBean.homeworkName)
        }
        initTabLayout()
    }

    private fun initTabLayout() {
        // All three fragments share this one Bundle under the key "homework", which
        // HomeworkSubmitFragment reads back in its initView.
        val bundle = Bundle()
        bundle.putSerializable("homework", h5JsonBean)
        val homeworkSubmitFragment = HomeworkSubmitFragment()
        homeworkSubmitFragment.arguments = bundle
        val homeworkReportFragment = HomeworkReportFragment()
        homeworkReportFragment.arguments = bundle
        val homeworkDetailWallFragment = HomeworkDetailWallFragment()
        homeworkDetailWallFragment.arguments = bundle
        fragments.add(homeworkSubmitFragment)
        fragments.add(homeworkReportFragment)
        fragments.add(homeworkDetailWallFragment)
        findViewById<ViewPager>(R.id.viewPager).adapter =
            TabFragmentAdapter(supportFragmentManager, fragments)//给ViewPager设置适配器
        // The limit counts pages on each side of the current one. A value of 3 with only 3 pages
        // keeps every fragment alive, so switching tabs never rebuilds them.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = fragments.size//设置缓存数
        //创建CommonNavigator普通导航器
        val commonNavigator = CommonNavigator(mActivity)
        //设置导航器的适配器
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount() = titles.size
            // Each title inflates its own layout and keeps its own tv_value, which the listener
            // below recolors.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView =
                    CommonPagerTitleView(context)
                colorTransitionPagerTitleView.setContentView(R.layout.fragment_homework_detail_wall_tab)
                val tv_value =
                    colorTransitionPagerTitleView.findViewById<TextView>(R.id.tv_value)
                tv_value.text = titles[index]
                // 设置滑动改变选中状态
                colorTransitionPagerTitleView.setOnPagerTitleChangeListener(object :
                    CommonPagerTitleView.OnPagerTitleChangeListener {
                    // onEnter and onLeave are empty, so the text color switches at once on
                    // selection and does not fade during a swipe.
                    override fun onEnter(
                        index: Int,
                        totalCount: Int,
                        enterPercent: Float,
                        leftToRight: Boolean
                    ) {
                    }

                    override fun onLeave(
                        index: Int,
                        totalCount: Int,
                        leavePercent: Float,
                        leftToRight: Boolean
                    ) {
                    }

                    // The selected tab's text is black; onDeselected greys it with color_BBBBBB.
                    override fun onSelected(index: Int, totalCount: Int) {
                        tv_value.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.black
                            )
                        )
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        tv_value.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.color_BBBBBB
                            )
                        )
                    }
                })

                colorTransitionPagerTitleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Only the pager is changed here; the binding below carries the page
                        // change back to the indicator.
                        findViewById<ViewPager>(R.id.viewPager).currentItem = index
                    }
                })
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator =
                    LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at lineWidth (32dp) whatever the title's width is.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY //设置为固定宽度的线性指示器
                indicator.lineHeight = UIUtil.dip2px(
                    context,
                    4.0
                ).toFloat()//设置指示器的高度
                indicator.lineWidth = UIUtil.dip2px(
                    context,
                    32.0
                ).toFloat()//设置指示器的宽度
                // A 2dp radius is half the 4dp height, so both ends of the line are fully rounded.
                indicator.roundRadius = UIUtil.dip2px(
                    context,
                    2.0
                ).toFloat()//设置圆角 使矩形指示器具有圆角效果
                indicator.setColors(ContextCompat.getColor(context!!, R.color.colorPrimary))
                return indicator
            }
        })

        // The navigator must be set on the indicator before bind, so that the pager's scroll
        // events reach this navigator's title views.
        findViewById<MagicIndicator>(R.id.magic_indicator).setNavigator(commonNavigator) //将自定义导航器绑定给指示器
        //ViewPager绑定指示器
        ViewPagerHelper.bind(
            findViewById<MagicIndicator>(R.id.magic_indicator),
            findViewById<ViewPager>(R.id.viewPager)
        )
    }

}
