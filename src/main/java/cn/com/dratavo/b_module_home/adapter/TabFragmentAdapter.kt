/*
 * Pager adapter over a fixed fragment list: position i returns the i-th fragment and the count is
 * the list size, so pages follow list order.
 */
package cn.com.dratavo.b_module_home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * 作业详情的三个 tab 页（标题由 MagicIndicator 显示）
 */
class TabFragmentAdapter(fm: FragmentManager, private val fragments: ArrayList<Fragment>) :
    FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment = fragments[position]
    override fun getCount(): Int = fragments.size
}
