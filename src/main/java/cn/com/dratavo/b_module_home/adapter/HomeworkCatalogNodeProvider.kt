/*
 * Binds one row of a collapsible homework catalog tree as node view type 1. The node's level
 * string picks the text indent, size and color. Leaf nodes show a checked or unchecked box, and a
 * row click flips their own isSelect. Parent nodes show an expand arrow and a none/all/part box
 * worked out from their direct children. Clicking the box selects or clears all of those children,
 * and a row click expands or collapses the node. Every selection change calls notifyDataSetChanged
 * on the owning adapter, so the whole list rebinds and parent boxes pick up changes made in child
 * rows.
 */
package cn.com.dratavo.b_module_home.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import cn.com.dratavo.a_common.data.model.bean.homeworknode.HomeworkCatalogNode
import cn.com.dratavo.b_module_home.R
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

@SuppressLint("NotifyDataSetChanged")
class HomeworkCatalogNodeProvider : BaseNodeProvider() {

    override val itemViewType: Int
        get() = 1

    override val layoutId: Int
        get() = R.layout.module_homework_section_common

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The holder is marked not recyclable, so the RecyclerView will not reuse this row's views
        // for another item.
        helper.setIsRecyclable(false)
        val homeworkCatalogNode = item as HomeworkCatalogNode
        val tvSection = helper.getView<TextView>(R.id.tv_section)
        val ivNav = helper.getView<ImageView>(R.id.iv_nav)
        val ivSelect = helper.getView<ImageView>(R.id.iv_select)

        // These defaults (16sp, color_333, 44dp) also apply to any level outside "1" to "5".
        var fontSize = 16f
        var fontColor = R.color.color_333
        var startMargin = 44f
        // Each level adds 12dp of indent: 44, 56, 68, 80, 92. Text shrinks from 16sp to 15sp at
        // level 3 and to 14sp at level 5, and level 5 also turns gray.
        when (homeworkCatalogNode.level) {
            "1" -> {
                fontSize = 16f
                fontColor = R.color.color_333             //自定义的文字颜色
            }

            "2" -> {
                startMargin = 56f
                fontSize = 16f
                fontColor = R.color.color_333             //自定义的文字颜色
            }

            "3" -> {
                startMargin = 68f
                fontSize = 15f
                fontColor = R.color.color_333             //自定义的文字颜色
            }

            "4" -> {
                startMargin = 80f
                fontSize = 15f
                fontColor = R.color.color_333             //自定义的文字颜色
            }

            "5" -> {
                startMargin = 92f
                fontSize = 14f
                fontColor = R.color.color_808080          //自定义的文字颜色
            }
        }
        tvSection.text = homeworkCatalogNode.name
        //设置大小
        tvSection.textSize = fontSize
        //设置颜色
        tvSection.setTextColor(ContextCompat.getColor(context, fontColor))
        //设置离左边的距离
        val params: ConstraintLayout.LayoutParams =
            tvSection.layoutParams as ConstraintLayout.LayoutParams
        // The dp indent is converted to pixels; for example, a level "3" node is inset by 68dp.
        params.marginStart = SizeUtils.dp2px(startMargin)
        tvSection.layoutParams = params


        // Whether the row is a leaf or a parent is decided by childNode being null or empty.
        if (homeworkCatalogNode.childNode.isNullOrEmpty()) { //无子节点
            // A leaf has nothing to expand, so the arrow slot is filled with plain white.
            ivNav.setImageResource(R.color.white)
            // A selected leaf overrides the level's text color with green.
            if (homeworkCatalogNode.isSelect) {
                tvSection.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_38C3A1
                    )
                )
                ivSelect.setImageResource(R.mipmap.mine_message_ic_select02)
            } else {
                ivSelect.setImageResource(R.mipmap.mine_message_ic_select00)
            }
        } else {//有子节点
            if (homeworkCatalogNode.isExpanded) {
                ivNav.setImageResource(R.mipmap.operation_irelease_unflod_ic01)
            } else {
                ivNav.setImageResource(R.mipmap.operation_irelease_unflod_ic02)
            }

            // Only direct children are counted; deeper descendants are not inspected.
            var count = 0
            homeworkCatalogNode.children?.forEach {
                if (it.isSelect) {
                    count++
                }
            }
            // For example, with 3 children: 0 selected shows the empty box, 3 shows the full box,
            // and 1 or 2 shows the partial box.
            if (count == 0) {//非
                ivSelect.setImageResource(R.mipmap.mine_message_ic_select00)
            } else if (count == homeworkCatalogNode.children.size) {//全
                ivSelect.setImageResource(R.mipmap.mine_message_ic_select02)
            } else {//半
                ivSelect.setImageResource(R.mipmap.mine_message_ic_select_part)
            }
            ivSelect.setOnClickListener {
                // 未全选时全选，已全选时全部取消
                val newStatus: Boolean = count != homeworkCatalogNode.children.size
                for (i in homeworkCatalogNode.children.indices) {
                    homeworkCatalogNode.children[i].isSelect = newStatus
                }

                // A full refresh redraws both this row's aggregate box and the child rows' own
                // boxes.
                getAdapter()?.notifyDataSetChanged()
            }
        }
    }


    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val homeworkCatalogNode = data as HomeworkCatalogNode
        if (!homeworkCatalogNode.childNode.isNullOrEmpty()) {
            if (homeworkCatalogNode.isExpanded) {
                getAdapter()?.collapse(position, false)
            } else {
                getAdapter()?.expand(position, false)
            }
        } else {
            // A leaf click flips only its own selection; the full refresh then lets the parent row
            // recompute its none/all/part box.
            homeworkCatalogNode.isSelect = !homeworkCatalogNode.isSelect
            getAdapter()?.notifyDataSetChanged()
        }

    }
}
