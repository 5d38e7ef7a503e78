/*
 * Inflates activity_guide through data binding and gives its ViewPager2 an adapter that builds
 * each page with GuideFragment.newInstance(position).
 */
package cn.com.dratavo.b_module_main.ui.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.adapter.FragmentStateAdapter

import cn.com.dratavo.b_module_main.R
import cn.com.dratavo.b_module_main.databinding.ActivityGuideBinding
import cn.com.dratavo.b_module_main.ui.fragment.GuideFragment

/**
 * 引导页（RouterConfig.GUIDE）：四页 GuideFragment，跳过或最后一页进入首页
 */
class GuideActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityGuideBinding>(this, R.layout.activity_guide)
        // FragmentStateAdapter builds fragments on demand, so a page dropped off-screen is rebuilt
        // by createFragment with the same position.
        binding.viewpagerGuide.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 4
            override fun createFragment(position: Int) = GuideFragment.newInstance(position)
        }
    }
}
