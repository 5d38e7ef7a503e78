/*
 * Shows a fixed list of fragments as ViewPager pages, each titled with its index.
 */
package cn.com.dratavo.b_module_home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

import java.util.ArrayList

class SeqCheckAdapter(
    private var fm: FragmentManager?,
    private var fragments: ArrayList<Fragment>
) :
    FragmentPagerAdapter(fm!!) {
    override fun getItem(position: Int): Fragment = fragments[position]
    override fun getPageTitle(position: Int): CharSequence = position.toString()
    override fun getCount(): Int = fragments.size
    /**
     * Returning POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
     * so edits to the fragments list show up.
     */
    override fun getItemPosition(`object`: Any): Int =
        PagerAdapter.POSITION_NONE
}
