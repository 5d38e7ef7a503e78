/*
 * Extension helpers for views: a text watcher and a right-hand drawable on TextView, a
 * top-anchored image load, a throttled item click for BaseQuickAdapter, two ways to fill a
 * ViewPager2 with fragments, and a MagicIndicator tab strip driven by a ViewPager2. Each helper
 * installs its own listener or adapter on the receiver and keeps no shared state. The tab strip
 * moves only when the ViewPager2 reports a page change, and it reads the caller's titles list each
 * time it builds a tab.
 */
package cn.com.dratavo.a_common.app.ext

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import cn.com.dratavo.a_common.R

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * 输入框文字变化之后回调
 */
fun TextView.afterTextChange(action: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Kotlin's toString on a null Editable yields the text "null", which is what action
            // would receive.
            action(s.toString())
        }
    })
}

/**
 * 文字右侧图标
 */
fun TextView.setDrawableRight(@DrawableRes res: Int) {
    val drawable = ContextCompat.getDrawable(context, res)
    // setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic size is
    // set first; the other three slots are passed back unchanged.
    drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], drawable, compoundDrawables[3])
}

/**
 * 加载图片，按宽缩放后保留顶部（长答题截图）
 */
fun ImageView.loadUrlByCropTop(url: String) {
    Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(this)
    // MATRIX makes the view draw with imageMatrix, so the scale set below is used as is, with no
    // centring or cropping offset.
    scaleType = ImageView.ScaleType.MATRIX
    addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
        val d = (v as ImageView).drawable ?: return@addOnLayoutChangeListener
        if (d.intrinsicWidth <= 0) return@addOnLayoutChangeListener
        // Example: a view 1080 px wide and an image 540 px wide give a scale of 2; with no
        // translation the top-left corner stays fixed and any height beyond the view is cut off at
        // the bottom.
        val scale = v.width.toFloat() / d.intrinsicWidth
        v.imageMatrix = android.graphics.Matrix().apply { setScale(scale, scale) }
    }
}

/**
 * 防重复点击的 item 点击
 */
fun BaseQuickAdapter<*, *>.setNbOnItemClickListener(
    interval: Long = 500,
    action: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit
) {
    // Captured by this one listener, so the throttle is per adapter call, not global.
    var lastTime = 0L
    setOnItemClickListener { adapter, view, position ->
        val now = System.currentTimeMillis()
        // Example with the 500 ms default: clicks at 1000 and 1300 ms give one action, because the
        // ignored click does not move lastTime; a click at 1500 ms fires again.
        if (now - lastTime >= interval) {
            lastTime = now
            action(adapter, view, position)
        }
    }
}

/**
 * ViewPager2 装载 Activity 下的 fragment
 */
fun ViewPager2.init(
    activity: FragmentActivity,
    fragments: ArrayList<Fragment>,
    isUserInputEnabled: Boolean = true
): ViewPager2 {
    this.isUserInputEnabled = isUserInputEnabled
    adapter = object : FragmentStateAdapter(activity) {
        // Hands back the list's own fragment instances; the list must hold one for every position
        // up to itemCount.
        override fun createFragment(position: Int) = fragments[position]
        override fun getItemCount() = fragments.size
    }
    return this
}

/**
 * 首页 ViewPager2：pageCount 页，每页由 create 生成
 */
fun ViewPager2.initMain(
    fragment: Fragment,
    isUserInputEnabled: Boolean,
    pageCount: Int,
    create: (position: Int) -> Fragment
): ViewPager2 {
    this.isUserInputEnabled = isUserInputEnabled
    // Keeps every page alive once created; ViewPager2 rejects 0 as a limit, so pageCount must be
    // at least 1.
    offscreenPageLimit = pageCount
    adapter = object : FragmentStateAdapter(fragment) {
        override fun createFragment(position: Int) = create(position)
        override fun getItemCount() = pageCount
    }
    return this
}

/**
 * 指示器与 ViewPager2 联动；标题每次从 titles 读，改了 titles 后 notifyDataSetChanged 即可
 */
fun MagicIndicator.bindViewPager2(
    viewPager: ViewPager2,
    titles: List<String>,
    action: (index: Int) -> Unit = {}
) {
    // The helper moves the indicator to the selected page when handlePageSelected is called below.
    val helper = FragmentContainerHelper(this)
    val navigator = CommonNavigator(context)
    navigator.adapter = object : CommonNavigatorAdapter() {
        // Read on every call, so a changed titles list shows after the navigator's
        // notifyDataSetChanged.
        override fun getCount() = titles.size

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val titleView = CommonPagerTitleView(context)
            titleView.setContentView(R.layout.layout_pager_title)
            val text = titleView.findViewById<TextView>(R.id.tv_pager_title)
            text.text = titles[index]
            titleView.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {
                override fun onSelected(index: Int, totalCount: Int) {
                    text.setTextColor(ContextCompat.getColor(context, R.color.color_38C3A1))
                }

                override fun onDeselected(index: Int, totalCount: Int) {
                    text.setTextColor(ContextCompat.getColor(context, R.color.color_333))
                }

                override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}
                override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}
            })
            // The click only changes the page; colour and action follow through the page callback
            // below.
            titleView.setOnClickListener { viewPager.currentItem = index }
            return titleView
        }

        override fun getIndicator(context: Context?): IPagerIndicator {
            return LinePagerIndicator(context).apply {
                mode = LinePagerIndicator.MODE_EXACTLY
                // Line sizes are in dp and converted for the screen density: 3 dp high, 20 dp
                // wide, 2 dp corner radius.
                lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                setColors(ContextCompat.getColor(this.context, R.color.color_38C3A1))
            }
        }
    }
    this.navigator = navigator
    // Only the selected page is forwarded, so the indicator jumps to a page rather than following
    // a drag.
    viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            helper.handlePageSelected(position)
            action(position)
        }
    })
}
