/*
 * Pages through an ImageCombineWrapperBean passed as a serializable extra. titleList and imgList
 * are read in parallel by index, and show(index) redraws the title, the counter and the image
 * column for that entry. position holds the current index and is the only state the previous and
 * next buttons check.
 */
package cn.com.dratavo.a_common.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.dratavo.a_common.R
import cn.com.dratavo.a_common.app.ext.view.loadUrl
import cn.com.dratavo.a_common.app.util.ToastUtil
import cn.com.dratavo.a_common.data.model.bean.ImageCombineWrapperBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 看一组作答图片：每项一个标题和几张图（整页在前、学生作答截图在后），上一个/下一个翻看
 */
class ImageCombineActivity : BaseActivity<BaseViewModel>() {

    companion object {
        fun launch(context: Context, bean: ImageCombineWrapperBean) {
            context.startActivity(Intent(context, ImageCombineActivity::class.java).putExtra("bean", bean))
        }
    }

    private lateinit var bean: ImageCombineWrapperBean
    private var position = 0

    override fun layoutId(): Int = R.layout.activity_image_combine

    override fun initView(savedInstanceState: Bundle?) {
        bean = intent.getSerializableExtra("bean") as ImageCombineWrapperBean
        // clickPosition is clamped into the list. For example, 5 with 3 titles becomes 2, and an
        // empty list gives 0.
        position = bean.clickPosition.coerceIn(0, (bean.titleList.size - 1).coerceAtLeast(0))
        initTitleBar("")
        findViewById<TextView>(R.id.tv_pre).setOnClickListener {
            if (position <= 0) ToastUtil.showShort("已经是第一个啦") else show(position - 1)
        }
        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            if (position >= bean.titleList.size - 1) ToastUtil.showShort("已经是最后一个啦") else show(position + 1)
        }
        show(position)
    }

    private fun show(index: Int) {
        position = index
        initTitleBar(bean.titleList.getOrNull(index) ?: "")
        // The counter is one-based, so index 0 of 3 entries shows 1/3.
        findViewById<TextView>(R.id.tv_index).text = "${index + 1}/${bean.titleList.size}"
        val images = findViewById<LinearLayout>(R.id.ll_images)
        // Old images are removed first, so each entry shows only its own pictures. A missing or
        // null image list leaves the column empty.
        images.removeAllViews()
        bean.imgList.getOrNull(index)?.forEach { url ->
            val iv = ImageView(this)
            iv.adjustViewBounds = true
            iv.contentDescription = url
            images.addView(iv, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            iv.loadUrl(url)
        }
    }
}
