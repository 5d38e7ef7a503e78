/*
 * Builds one row of the mine page in code by inflating view_mine_item into itself. The constructor
 * fills in the icon, name and divider, and the description and red dot are set later through the
 * two update methods.
 */
package cn.com.dratavo.b_module_mine.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes

import cn.com.dratavo.b_module_mine.databinding.ViewMineItemBinding

import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat

/**
 * 我的页面的一行（view_mine_item）：图标、名称、右侧说明、红点。
 * hasBackground 为 false 的是一组的最后一行，不画分隔线。
 */
@SuppressLint("ViewConstructor")
class MineItemView(
    context: Context,
    @DrawableRes icon: Int,
    name: String,
    hasBackground: Boolean = true,
    onClick: () -> Unit
) : FrameLayout(context) {

    /**
     * attachToRoot true puts the inflated layout inside this FrameLayout, so no further addView is
     * needed.
     */
    private val binding = ViewMineItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.imgIcon.setImageResource(icon)
        binding.tvName.text = name
        binding.viewDivider.visibility = if (hasBackground) View.VISIBLE else View.GONE
        // The click is set on the row's content view, not on this FrameLayout.
        binding.rootContentItem.setOnClickListenerNoRepeat { onClick() }
    }

    fun updateDes(des: String) {
        binding.tvDes.text = des
    }

    fun updateRedTips(show: Boolean) {
        binding.tvRed.visibility = if (show) View.VISIBLE else View.GONE
    }
}
