/*
 * Fragment base class that mirrors BaseActivity but uses public lateinit fields. onAttach records
 * the host activity and onCreateView inflates layoutId. onViewCreated obtains the ViewModel from
 * the subclass's first generic argument, then runs initView, createObserver and initData, in that
 * order. The shared appViewModel, LoadSir registration and the ViewModel-class lookup come from
 * the file-level helpers next to BaseActivity.
 */
package cn.com.dratavo.a_common.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import cn.com.dratavo.a_common.app.event.AppViewModel

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.kingja.loadsir.core.LoadService

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Fragment 基类：视图建好后依次 initView、createObserver、initData。
 */
abstract class BaseFragment<VM : BaseViewModel> : Fragment() {

    lateinit var mViewModel: VM

    lateinit var mActivity: AppCompatActivity

    val shareViewModel: AppViewModel get() = appViewModel

    lateinit var loadservice: LoadService<*>

    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    open fun createObserver() {}

    open fun initData() {}

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        mActivity = context as AppCompatActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel is scoped to this fragment, not the activity. It is looked up again on
        // each view creation, and ViewModelProvider returns the existing instance for this
        // fragment if there is one.
        mViewModel = ViewModelProvider(this).get(viewModelClass<VM>(this))
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    fun initLoadSir(target: View, emptyTips: String? = null) {
        loadservice = registerLoadSir(target, emptyTips)
    }

    fun navActivity(clazz: Class<*>, bundle: Bundle? = null) {
        val intent = Intent(mActivity, clazz)
        bundle?.let { intent.putExtras(it) }
        startActivity(intent)
    }

    fun showToast(@StringRes msgRes: Int) {
        ToastUtils.showShort(msgRes)
    }

    fun showToast(msg: String?) {
        if (!msg.isNullOrEmpty()) ToastUtils.showShort(msg)
    }

    /**
     * 状态栏占位 View 的高度设为状态栏高度
     */
    fun initFakeStatusView(view: View?) {
        // A null view is ignored. Otherwise the view's existing layout params get the status bar
        // height, and a view without layout params is left unchanged.
        view?.initFakeStatusView()
    }

    @JvmName("initFakeStatusViewExt")
    fun View.initFakeStatusView() {
        layoutParams?.let {
            it.height = BarUtils.getStatusBarHeight()
            layoutParams = it
        }
    }
}
