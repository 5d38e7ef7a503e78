/*
 * Supplies the footer used for load-more. getRootView inflates the library's own
 * brvah_quick_view_load_more layout. The four getters hand BaseLoadMoreView the child views it
 * switches between for the loading, complete, end and failed states.
 */
package cn.com.dratavo.a_common.app.widget.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.R
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 列表底部的加载更多视图（加载中 / 加载完成 / 没有更多 / 加载失败）
 */
class CustomLoadMoreViewSmall : BaseLoadMoreView() {

    /**
     * attachToRoot is false because the list adds the footer view itself.
     */
    override fun getRootView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.brvah_quick_view_load_more, parent, false)

    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_loading_view)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_complete_view)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_end_view)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_fail_view)
}
