/*
 * Shows one page of a four-page guide: the page index passed in through the arguments picks a
 * guide image and a matching dot image from two parallel arrays. Every page but the last offers a
 * skip button, and the last page swaps it for a launch button. Either button opens the main
 * activity.
 */
package cn.com.dratavo.b_module_main.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import cn.com.dratavo.a_common.app.ext.navMainActivity
import cn.com.dratavo.a_common.ui.base.BaseFragment
import cn.com.dratavo.b_module_main.R
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.util.setOnclickNoRepeat
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat

class GuideFragment : BaseFragment<BaseViewModel>() {
    companion object {
        /**
         * Stores the index under "page_index", which initView reads back. It must be 0 to 3 to fit
         * the four entries of each image array.
         */
        fun newInstance(pageIndex: Int): GuideFragment {
            val fragment = GuideFragment()
            val bundle = Bundle()
            bundle.putInt("page_index", pageIndex)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun layoutId() = R.layout.fragment_guide


    /**
     * Kept the same length and order as dotImages, since one index reads both arrays.
     */
    private val guideImages = arrayOf(
        R.mipmap.guide_01, R.mipmap.guide_02, R.mipmap.guide_03,
        R.mipmap.guide_04
    )
    private val dotImages = arrayOf(
        R.mipmap.guide_dot_01, R.mipmap.guide_dot_02, R.mipmap.guide_dot_03,
        R.mipmap.guide_dot_04
    )

    override fun initView(savedInstanceState: Bundle?) {
        // Missing arguments fall back to the first page.
        val index = arguments?.getInt("page_index") ?: 0
        requireView().findViewById<ImageView>(R.id.iv_guide)
            .setImageResource(guideImages[index])
        requireView().findViewById<ImageView>(R.id.iv_guide_dot)
            .setImageResource(dotImages[index])

        // guideImages.size - 1 is 3 here, so only the fourth page reaches this branch.
        if (index == guideImages.size - 1) {
            requireView().findViewById<View>(R.id.tv_skip_guide).visibility = View.GONE
            requireView().findViewById<View>(R.id.iv_guide_dot).visibility = View.GONE
            requireView().findViewById<View>(R.id.tv_launch).visibility = View.VISIBLE
        } else {
            // Swallows clicks on the page background
            requireView().findViewById<View>(R.id.rl_root).setOnClickListenerNoRepeat { }
        }

        arrayOf(requireView().findViewById<View>(R.id.tv_skip_guide),
            requireView().findViewById<View>(R.id.tv_launch)).setOnclickNoRepeat {
            // Both views share one listener, so the clicked view is compared with each of them to
            // tell them apart. Both outcomes lead to the same navigation.
            val isSkipGuide = it == requireView().findViewById<View>(R.id.tv_skip_guide)
            val isLaunch = it == requireView().findViewById<View>(R.id.tv_launch)

            if (isSkipGuide || isLaunch) {
                mActivity?.let { activity ->
                    activity.navMainActivity()
                }
            }
        }
    }

}
