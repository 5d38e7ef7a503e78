/*
 * Holds the shared AppViewModel, the helpers that both page base classes use, and an activity base
 * class. onCreate sets the layout, then obtains the ViewModel whose class is read by reflection
 * from the subclass's generic superclass, then calls initView and createObserver, in that order.
 * Other helpers are called by subclasses after that. Each value is exposed both as a property and
 * as a getXxx() method, which @JvmName keeps apart on the JVM. Forever observers and the loading
 * dialog belong to the activity and are released in onDestroy.
 */
package cn.com.dratavo.a_common.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.com.dratavo.a_common.R
import cn.com.dratavo.a_common.app.event.AppViewModel
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.widget.TitleBar
import cn.com.dratavo.a_common.app.widget.page.loadCallBack.EmptyCallback
import cn.com.dratavo.a_common.app.widget.page.loadCallBack.ErrorCallback
import cn.com.dratavo.a_common.app.widget.page.loadCallBack.LoadingCallback

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.jaeger.library.StatusBarUtil
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir

import java.lang.reflect.ParameterizedType

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 全应用共用的 AppViewModel（笔的状态等）
 */
internal val appViewModel: AppViewModel by lazy { AppViewModel() }

/**
 * 子类声明的 ViewModel 类型（第一个泛型参数）
 */
@Suppress("UNCHECKED_CAST")
internal fun <VM> viewModelClass(page: Any): Class<VM> {
    // Walks up from the page's direct generic superclass, and the first parameterized type whose
    // first type argument is a concrete class wins. For example, class A : BaseActivity<MyVM>()
    // gives MyVM at the first step.
    var type: java.lang.reflect.Type? = page.javaClass.genericSuperclass
    while (type != null) {
        if (type is ParameterizedType) {
            (type.actualTypeArguments[0] as? Class<*>)?.let { return it as Class<VM> }
            // If the first argument is not a concrete class, such as a type variable on an
            // intermediate generic base, the search continues from that base's own superclass.
            type = (type.rawType as Class<*>).genericSuperclass
        } else {
            type = (type as Class<*>).genericSuperclass
        }
    }
    // Reached when no level supplies a concrete class, for example a subclass that leaves VM
    // generic.
    throw IllegalStateException("no ViewModel type on ${page.javaClass}")
}

/**
 * 注册加载状态页（空/加载中/出错），emptyTips 为空数据提示
 */
internal fun registerLoadSir(target: View, emptyTips: String?): LoadService<*> =
    LoadSir.Builder()
        .addCallback(EmptyCallback(emptyTips))
        .addCallback(LoadingCallback())
        .addCallback(ErrorCallback())
        .build().register(target)

/**
 * Activity 基类：布局、ViewModel、标题栏、加载状态页、跳转与事件的公共处理。
 * 属性（mViewModel）与 getXxx() 两种写法子类都在用。
 */
abstract class BaseActivity<VM : BaseViewModel> : AppCompatActivity() {

    private lateinit var viewModel: VM
    private lateinit var loadService: LoadService<*>
    private var loadingDialog: AppCompatDialog? = null
    // Keyed by LiveBus key, so each key has at most one forever observer from this activity.
    private val foreverObservers = HashMap<String, Observer<Boolean>>()

    // The property and the getter both read the lateinit field, which throws if read before
    // onCreate has assigned it.
    val mViewModel: VM
        @JvmName("mViewModelValue") get() = viewModel

    fun getMViewModel(): VM = viewModel

    val mActivity: AppCompatActivity
        @JvmName("mActivityValue") get() = this

    fun getMActivity(): AppCompatActivity = this

    val shareViewModel: AppViewModel
        @JvmName("shareViewModelValue") get() = appViewModel

    fun getShareViewModel(): AppViewModel = appViewModel

    // loadService is lateinit, so reading it before initLoadSir or this setter has run throws.
    var loadservice: LoadService<*>
        @JvmName("loadserviceValue") get() = loadService
        set(value) {
            loadService = value
        }

    fun getLoadservice(): LoadService<*> = loadService

    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    open fun createObserver() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        // The ViewModel is obtained after setContentView but before initView, so initView can use
        // both the views and mViewModel.
        viewModel = ViewModelProvider(this).get(viewModelClass<VM>(this))
        initView(savedInstanceState)
        createObserver()
    }

    /**
     * 标题栏（布局里 id 为 include_top 的 TitleBar）
     */
    fun initTitleBar(title: String?, showBack: Boolean = true): TitleBar {
        val titleBar = findViewById<TitleBar>(R.id.include_top)
        titleBar.setTitle(title)
        titleBar.showBack(showBack)
        return titleBar
    }

    /**
     * dark 为 true：深色状态栏、浅色文字
     */
    fun initStatusBar(dark: Boolean) {
        if (dark) StatusBarUtil.setDarkMode(this) else StatusBarUtil.setLightMode(this)
    }

    /**
     * 状态栏占位 View 的高度设为状态栏高度
     */
    fun initFakeStatusView(view: View?) {
        view?.layoutParams?.let {
            it.height = BarUtils.getStatusBarHeight()
            view.layoutParams = it
        }
    }

    fun initLoadSir(target: View, emptyTips: String? = null) {
        loadService = registerLoadSir(target, emptyTips)
    }

    fun navActivity(clazz: Class<*>, bundle: Bundle? = null) {
        val intent = Intent(this, clazz)
        bundle?.let { intent.putExtras(it) }
        startActivity(intent)
    }

    fun navUp() {
        finish()
    }

    fun showToast(@StringRes msgRes: Int) {
        ToastUtils.showShort(msgRes)
    }

    fun showToast(msg: String?) {
        // A null or empty message shows no toast.
        if (!msg.isNullOrEmpty()) ToastUtils.showShort(msg)
    }

    /**
     * 收到 key 的 true 事件时关闭本页
     */
    fun registerCloseObserver(key: String) {
        LiveBus.get().subscribe(key, Boolean::class.java).observe(this, Observer {
            if (it == true) finish()
        })
    }

    /**
     * 不随生命周期解除的监听，页面销毁时自动移除
     */
    fun registerObserveForever(key: String, block: (Boolean?) -> Unit) {
        // Removing any earlier observer for the key first stops a second registration from leaving
        // the old observer attached.
        unregisterObserveForever(key)
        val observer = Observer<Boolean> { block(it) }
        foreverObservers[key] = observer
        LiveBus.get().subscribe(key, Boolean::class.java).observeForever(observer)
    }

    fun unregisterObserveForever(key: String) {
        foreverObservers.remove(key)?.let {
            LiveBus.get().subscribe(key, Boolean::class.java).removeObserver(it)
        }
    }

    fun showLoading(message: String = "请求网络中...") {
        // One dialog is created on first use and then reused. Each call only updates its text and
        // shows it again.
        val dialog = loadingDialog ?: AppCompatDialog(this, R.style.NormalDialog).apply {
            setContentView(R.layout.layout_custom_progress_dialog_view)
            setCancelable(false)
            loadingDialog = this
        }
        dialog.findViewById<TextView>(R.id.loading_tips)?.text = message
        dialog.show()
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        // The keys are copied first because unregisterObserveForever removes entries from the map
        // being iterated.
        foreverObservers.keys.toList().forEach { unregisterObserveForever(it) }
        loadingDialog?.dismiss()
        super.onDestroy()
    }
}
