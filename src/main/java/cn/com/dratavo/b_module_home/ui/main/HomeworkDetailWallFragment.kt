/*
 * Shows a homework wall list. It reads an H5JsonBean from the "homework" argument, asks
 * VmHomeworkWall for the wall data, and splits the returned question groups into two lists by
 * subQuestionTypeId. updateList copies one or both of those lists into homeWorkWallSeqList, the
 * same list instance the adapter was built on, and then notifies the adapter. A header view holds
 * the two summary texts and a tab strip that is visible only when both groups have entries. A
 * LiveBus event carrying a clicked user bean flattens every displayed user into parallel title and
 * image lists and opens ImageCombineActivity at that user's position.
 */
package cn.com.dratavo.b_module_home.ui.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.SimpleItemAnimator

import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.util.ToastUtil
import cn.com.dratavo.a_common.app.widget.page.loadCallBack.EmptyCallback
import cn.com.dratavo.a_common.data.model.bean.H5JsonBean
import cn.com.dratavo.a_common.data.model.bean.HomeWorkWallSeqBean
import cn.com.dratavo.a_common.data.model.bean.HomeWorkWallSeqUserBean
import cn.com.dratavo.a_common.data.model.bean.ImageCombineWrapperBean
import cn.com.dratavo.a_common.ui.base.BaseFragment
import cn.com.dratavo.a_common.ui.base.ImageCombineActivity
import cn.com.dratavo.b_module_home.R
import cn.com.dratavo.b_module_home.adapter.HomeworkDetailWallAdapter
import cn.com.dratavo.b_module_home.viewmodel.VmHomeworkWall

import com.kingja.loadsir.callback.SuccessCallback

import kotlinx.android.synthetic.main.fragment_homework_detail_wall.*

import me.hgj.jetpackmvvm.network.NetworkUtil

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class HomeworkDetailWallFragment : BaseFragment<VmHomeworkWall>() {
    private var h5JsonBean: H5JsonBean? = null
    private lateinit var homeworkWallAdapter: HomeworkDetailWallAdapter
    /**
     * Backing list owned by the adapter; every update clears and refills it in place, then calls
     * notifyDataSetChanged.
     */
    private val homeWorkWallSeqList = arrayListOf<HomeWorkWallSeqBean>()
    private lateinit var headerView: View
    /**
     * Tab row inside headerView; updateList switches it between VISIBLE and GONE.
     */
    private lateinit var tagView: View
    private lateinit var magicIndicator: MagicIndicator
    /**
     * Nullable because it is created at the end of initTab; tab clicks reach it through a safe
     * call.
     */
    private var fragmentContainerHelper: FragmentContainerHelper? = null
    /**
     * Holds groups whose subQuestionTypeId is "1"; classPracticeSeqList receives every other
     * group.
     */
    private val outClassTaskSeqList = arrayListOf<HomeWorkWallSeqBean>()
    private val classPracticeSeqList = arrayListOf<HomeWorkWallSeqBean>()
    /**
     * The navigator's title count comes from this array's size, and title index 0 maps to
     * outClassTaskSeqList in updateList.
     */
    private val titles = arrayOf("课外任务", "课堂练习")
    /**
     * 0 selects outClassTaskSeqList and any other value selects classPracticeSeqList. It is only
     * consulted when both groups are non-empty.
     */
    private var tabIndex = 0
    override fun layoutId(): Int {
        return R.layout.fragment_homework_detail_wall
    }

    /**
     * The header must be inflated before initTab, which needs magicIndicator. h5JsonBean must be
     * read before reqHomeworkList, which sends nothing while it is null.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initLoadSir(recycleView, "暂无优秀答案和典型错误哦")
        swipeRefresh.setOnRefreshListener {
            reqHomeworkList()
        }
        homeworkWallAdapter = HomeworkDetailWallAdapter(homeWorkWallSeqList)
        homeworkWallAdapter.setOnItemClickListener { _, _, _ ->
        }
        recycleView.adapter = homeworkWallAdapter
        (recycleView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        headerView = LayoutInflater.from(context)
            .inflate(R.layout.fragment_homework_detail_wall_header, null, false)
        tagView = headerView.findViewById(R.id.ll_group_tab)
        magicIndicator = headerView.findViewById(R.id.group_magic_indicator)
        homeworkWallAdapter.addHeaderView(headerView)
        initTab()
        // h5JsonBean stays null when the "homework" argument is missing, and reqHomeworkList then
        // sends no request.
        h5JsonBean = arguments?.getSerializable("homework") as H5JsonBean?
        reqHomeworkList()
    }

    /**
     * Builds a two-title navigator for magicIndicator with no ViewPager behind it. A click moves
     * the indicator through fragmentContainerHelper, records tabIndex and rebuilds the list.
     */
    private fun initTab() {
        val commonNavigator = CommonNavigator(mActivity)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                commonPagerTitleView.setContentView(R.layout.fragment_homework_detail_wall_tab);
                val titleView = commonPagerTitleView.findViewById<TextView>(R.id.tv_value);
                titleView.text = titles[index]
                commonPagerTitleView.setOnPagerTitleChangeListener(object :
                    CommonPagerTitleView.OnPagerTitleChangeListener {

                    // The selected title turns black and deselected ones use color_BBBBBB. The
                    // leave and enter callbacks are empty, so the colours switch without
                    // interpolation.
                    override fun onSelected(index: Int, totalCount: Int) {
                        titleView.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.black
                            )
                        );
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        titleView.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.color_BBBBBB
                            )
                        );
                    }

                    override fun onLeave(
                        index: Int,
                        totalCount: Int,
                        leavePercent: Float,
                        leftToRight: Boolean
                    ) {

                    }

                    override fun onEnter(
                        index: Int,
                        totalCount: Int,
                        enterPercent: Float,
                        leftToRight: Boolean
                    ) {

                    }

                })
                // The indicator is moved first, then the index is stored, then homeWorkWallSeqList
                // is rebuilt from the chosen group.
                commonPagerTitleView.setOnClickListener {
                    fragmentContainerHelper?.handlePageSelected(index)
                    tabIndex = index
                    updateList()
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 32.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.setColors(ContextCompat.getColor(context!!, R.color.colorPrimary))
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
        // Created after the navigator is attached, so handlePageSelected drives that navigator.
        fragmentContainerHelper = FragmentContainerHelper(magicIndicator)
    }

    /**
     * When offline, shows a toast, stops the spinner and returns. Otherwise it shows the spinner
     * and asks the view model, whose result arrives in the homeWorkWallData observer, which stops
     * the spinner again.
     */
    private fun reqHomeworkList() {
        val isNetworkAvailable = NetworkUtil.isNetworkAvailable(this.activity)
        if (!isNetworkAvailable) {
            ToastUtil.showShort(getString(R.string.network_error))
            swipeRefresh.isRefreshing = false
            return
        }
        swipeRefresh.isRefreshing = true
        h5JsonBean?.let { mViewModel.homeworkWallList(it) }
    }

    /**
     * When both groups have items, the tab row is shown and tabIndex picks one group. Otherwise
     * the tab row is hidden and whichever group is non-empty is shown. For example, 3 out-of-class
     * groups and 0 practice groups give a hidden tab row and all 3 groups, whatever tabIndex is.
     */
    private fun updateList() {
        homeWorkWallSeqList.clear()
        if (outClassTaskSeqList.isNotEmpty() && classPracticeSeqList.isNotEmpty()) {
            tagView.visibility = View.VISIBLE
            if (tabIndex == 0) {
                homeWorkWallSeqList.addAll(outClassTaskSeqList)
            } else {
                homeWorkWallSeqList.addAll(classPracticeSeqList)
            }
            homeworkWallAdapter.notifyDataSetChanged()
        } else {
            tagView.visibility = View.GONE
            if (outClassTaskSeqList.isNotEmpty()) {
                homeWorkWallSeqList.addAll(outClassTaskSeqList)
            }
            if (classPracticeSeqList.isNotEmpty()) {
                homeWorkWallSeqList.addAll(classPracticeSeqList)
            }
            homeworkWallAdapter.notifyDataSetChanged()
        }
    }

    override fun createObserver() {
        LiveBus.get()
            .subscribe("homework_detail_wall_detail", HomeWorkWallSeqUserBean::class.java)
            .observe(this) {
                // Walks every user of every displayed group in order, numbering them from 0.
                // clickPosition ends as the position of the last user equal to the event's bean,
                // or 0 if none matches. With groups of 2 and 3 users, a match on the first user of
                // the second group gives clickPosition 2 and five entries in each list.
                it?.let { rank ->
                    var clickPosition = 0
                    var position = -1
                    val titleList: ArrayList<String> = arrayListOf()
                    val imgList: ArrayList<ArrayList<String>> = arrayListOf()
                    homeWorkWallSeqList.forEach {
                        it.userList.forEach { homeWorkWallSeqUserBean ->
                            position += 1
                            if (rank == homeWorkWallSeqUserBean) {
                                clickPosition = position
                            }
                            // The title is questionNumber followed by the user name, with one of
                            // two labels chosen by whether evaluation equals "1".
                            titleList.add(
                                it.questionNumber + "（" + (if (homeWorkWallSeqUserBean.evaluation == "1") "优秀答案：" + homeWorkWallSeqUserBean.userName else "典型错误：" + homeWorkWallSeqUserBean.userName) + "）"
                            )
                            // Each entry's images are the group's paperUrls, when present,
                            // followed by that user's snapshotUrl, so every entry has at least one
                            // image.
                            val list: ArrayList<String> = arrayListOf()
                            if (it.paperUrls?.isNotEmpty() == true) {
                                list.addAll(it.paperUrls!!)
                            }
                            list.add(homeWorkWallSeqUserBean.snapshotUrl)
                            imgList.add(list)
                        }
                    }
                    ImageCombineActivity.launch(
                        mActivity, ImageCombineWrapperBean(
                            clickPosition,
                            titleList, imgList
                        )
                    )
                }
            }
        // Any result, success or failure, stops the spinner and re-enables pull-to-refresh.
        mViewModel.homeWorkWallData.observe(viewLifecycleOwner) {
            swipeRefresh.isRefreshing = false
            swipeRefresh.isEnabled = true
            if (it.isSuccess && it.result != null) {
                it.result?.apply {
                    headerView.findViewById<TextView>(R.id.tv_right).text = this.excellent
                    headerView.findViewById<TextView>(R.id.tv_wrong).text = this.wrong
                    // All three lists are cleared before regrouping, so a refresh replaces the old
                    // data instead of appending to it.
                    homeWorkWallSeqList.clear()
                    outClassTaskSeqList.clear()
                    classPracticeSeqList.clear()
                    // An empty questionList shows the empty callback without calling updateList.
                    if (this.questionList.isEmpty())
                        loadservice.showCallback(EmptyCallback::class.java)
                    else {
                        this.questionList.forEach { group ->
                            if (group.subQuestionTypeId == "1")
                                outClassTaskSeqList.add(group)
                            else
                                classPracticeSeqList.add(group)
                        }
                        updateList()
                        loadservice.showCallback(SuccessCallback::class.java)
                    }
                }
            } else {
                // On failure the error message is shown with the empty state, and the lists are
                // left as they were.
                showToast(it.errorMsg)
                loadservice.showCallback(EmptyCallback::class.java)
            }
        }
    }
}
