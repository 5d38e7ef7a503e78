/*
 * Shows a list of image URLs as a swipeable full-screen pager, either as a numbered gallery or as
 * a single image under a fixed title. The two launch helpers pack the URLs and options into Intent
 * extras, and onCreate reads them back. It then chooses the status bar, title bar and background
 * by singleMode, binds an adapter that loads each URL into a zoomable PhotoView, and keeps the
 * "n/total" title in step with the selected page. The page callback is registered before the jump
 * to the start index.
 */
package cn.com.dratavo.a_common.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import cn.com.dratavo.a_common.R
import cn.com.dratavo.a_common.app.ext.view.loadUrl
import cn.com.dratavo.a_common.app.widget.TitleBar

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.chrisbanes.photoview.PhotoView

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ImagePreViewActivity : BaseActivity<BaseViewModel>() {
    companion object {
        /**
         * index is zero-based: it becomes the pager's first page, and the title shows it plus one.
         */
        fun launch(context: Context, imagePaths: ArrayList<String>,index:Int) {
            val intent = Intent(context, ImagePreViewActivity::class.java)
            intent.putExtra("index",index)
            intent.putExtra("imagePaths",imagePaths)
            context.startActivity(intent)
        }

        /**
         * 单图预览模式
         * @param context Context
         * @param title String
         * @param url String
         */
        fun launch(context: Context, title:String, url:String) {
            // Wraps the one URL in a single-item list so both modes share the same pager code; no
            // "index" extra is set, so the start page falls back to 0.
            val imageList = arrayListOf<String>(url)
            val intent = Intent(context, ImagePreViewActivity::class.java)
            intent.putExtra("title",title)
            intent.putExtra("imagePaths",imageList)
            intent.putExtra("singleMode",true)
            context.startActivity(intent)
        }
    }

    private var singleMode = false
    private var title = ""
    private var index = 0
    private var imagePaths = arrayListOf<String>()

    private lateinit var adapter:BaseQuickAdapter<String,BaseViewHolder>

    override fun layoutId() = R.layout.activity_image_preview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //单图预览模式
        singleMode = intent.getBooleanExtra("singleMode",false)
        title = intent.getStringExtra("title")?:""
        index=intent.getIntExtra("index",0)
        imagePaths=intent.getSerializableExtra("imagePaths") as ArrayList<String>

        // Both setup calls get the inverse of singleMode, so the gallery and single-image modes
        // get opposite settings.
        initStatusBar(!singleMode)
        initTitleBar(title,!singleMode)
        //改变背景色
        findViewById<ConstraintLayout>(R.id.root_avatar_detail).background = ContextCompat.getDrawable(mActivity,
            if (singleMode) R.color.color_background else R.color.black)

        adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.activity_image_preview_item,imagePaths){

            override fun convert(holder: BaseViewHolder, item: String) {
                holder.getView<PhotoView>(R.id.imageView).loadUrl(item)
            }
        }
        findViewById<ViewPager2>(R.id.viewPager2).adapter = adapter
        findViewById<ViewPager2>(R.id.viewPager2).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                updateTitle(position)
            }
        })
        adapter.notifyDataSetChanged()
        // Sets the title directly, because when index is 0 the pager is already on page 0 and may
        // never report a page selection; with index 2 of 5 images this shows "3/5".
        updateTitle(index)
        findViewById<ViewPager2>(R.id.viewPager2).setCurrentItem(index, false)
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    /**
     * Does nothing in single mode, so the title passed at launch stays; otherwise it shows the
     * 1-based page over the list size, e.g. position 0 of 4 gives "1/4".
     */
    fun updateTitle(index: Int) {
        if (singleMode) return
        findViewById<TitleBar>(R.id.include_top).setTitle("${index+1}/${imagePaths.size}")
    }
}
