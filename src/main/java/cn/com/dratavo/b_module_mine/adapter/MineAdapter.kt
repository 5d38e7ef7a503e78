/*
 * A multi-type adapter builds the mine screen: the first item is drawn as a profile header, the
 * last as a footer with an exit-login button, and every other item as a content row. Items are
 * cast to the header or content bean according to their view type, so the list order must match
 * that shape. Every clickable part passes its item's itemId to the single action stored by
 * setMineClick, and that action has to be set before any click because the field is lateinit.
 * Content rows with itemId 2 or 3 format their description text in their own way.
 */
package cn.com.dratavo.b_module_mine.adapter

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import cn.com.dratavo.a_common.app.ext.view.loadUrl
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.data.model.MineItem
import cn.com.dratavo.b_module_mine.data.model.MineItemContentBean
import cn.com.dratavo.b_module_mine.data.model.MineItemHeaderBean
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import de.hdodenhof.circleimageview.CircleImageView

open class MineAdapter(data:MutableList<MineItem>): BaseDelegateMultiAdapter<MineItem, BaseViewHolder>(data) {

    /**
     * These view type keys are tied to layouts in init and must stay distinct.
     */
    private val HEADER = 1

    private val CONTENT_ITEM = 2

    private val FOOT = 3

    private lateinit var clickAction: ( Int)->Unit

    init {
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<MineItem>() {
            // The type depends only on position in the data. With 5 items, position 0 is the
            // header, 4 is the footer and 1 to 3 are content. A single-item list gives a header,
            // because 0 is checked first.
            override fun getItemType(data: List<MineItem>, position: Int): Int {
               return when(position){
                    0 ->HEADER
                    data.size-1->FOOT
                    else->CONTENT_ITEM
                }
            }
        })
        //相当于执行了目的getItemViewType(),使用不同的布局
        getMultiTypeDelegate()
            ?.addItemType(HEADER, R.layout.view_mine_header) //与上面getItemViewType()产生联系
            ?.addItemType(CONTENT_ITEM, R.layout.view_mine_content)
            ?.addItemType(FOOT, R.layout.view_mine_foot)
    }

    override fun convert(holder: BaseViewHolder, item: MineItem) {
        when(holder.itemViewType){
            HEADER->{
               // This cast holds only when the first item is a MineItemHeaderBean.
               val headerItem = item as MineItemHeaderBean
                holder.itemView.findViewById<CircleImageView>(R.id.img_avatar).loadUrl(headerItem.avatarUrl,R.mipmap.mine_avatar)
                holder.setText(R.id.tv_teacher_name,headerItem.teacherName)
                holder.setText(R.id.tv_school,headerItem.schoolName)
                holder.setText(R.id.tv_teacher_id,headerItem.teacherId)

                holder.getView<ImageView>(R.id.img_avatar).setOnClickListener {
                    clickAction?.invoke(item.itemId)
                }
            }
            CONTENT_ITEM->{
               val contentItem = item as MineItemContentBean
                holder.setImageResource(R.id.img_icon,contentItem.iconHead)
                holder.setText(R.id.tv_name,contentItem.name)

                //处理des
                when(item.itemId){
                    // itemId 2 is the battery row and itemId 3 is the bound-pens count; any other
                    // id shows des unchanged.
                    2->//电量
                        setDesText(holder.getView(R.id.tv_des),context,contentItem.des)
                    3->setBindText(holder.getView(R.id.tv_des),context,contentItem.des)
                    else-> holder.setText(R.id.tv_des,contentItem.des)
                }
                holder.setVisible(R.id.view_divider,contentItem.isShowDivider)
                holder.getView<ConstraintLayout>(R.id.root_content_item).setOnClickListener {
                    clickAction?.invoke(item.itemId)
                }
            }
            FOOT->{
               holder.getView<Button>(R.id.btn_exit_login).setOnClickListener {
                   clickAction?.invoke(item.itemId)
               }
            }
        }
    }

    /**
     * 设置绑定多少支
     */
    private fun setBindText(textView: TextView,context: Context,des:String){

        // Empty and "0" both show a zero count in grey; any other value, such as "3", is placed
        // into the count text in green.
        if (des == "" || des == "0"){
            textView.setTextColor(ContextCompat.getColor(context,R.color.color_aaa))
            textView.text="共0支"
        }else{
            textView.setTextColor(ContextCompat.getColor(context,R.color.color_38C3A1))
            textView.text="共${des}支"
        }
    }
    /**
     * 设置电量
     */
    private fun setDesText(textView: TextView,context: Context,des:String){
        // "-1" shows the not-connected string resource; any other value, such as "80", gives a
        // grey label followed by a bold green "80%".
        if ("-1" == des){
            textView.text =context.getString(R.string.pen_connet_no)
        }else{
            SpanUtils.with(textView)
                .append("电量")
                .setForegroundColor(ContextCompat.getColor(context,R.color.color_aaa))
                .append("${des}%")
                .setForegroundColor(ContextCompat.getColor(context,R.color.color_38C3A1))
                .setBold()
                .create()
        }

    }

    /**
     * Stores the one action used by the header avatar, the content rows and the footer button,
     * each of which passes its itemId.
     */
    fun setMineClick(clickAction:(  Int)->Unit){
        this.clickAction = clickAction

    }
}
