/*
 * Shows one student's report in a web view and lets the user step back and forth through a list of
 * students sent by the launching screen. initView reads that list and a start index from the
 * intent and fills a shared H5JsonBean from the cached user. It then wires the three buttons and
 * calls loadH5. Each previous or next tap changes position and runs loadH5 again, which passes the
 * bean to the page as JSON. position and studentBean are shared: onClick changes them and loadH5
 * reads them, so position must be set from the intent before loadH5 first runs.
 */
package cn.com.dratavo.b_module_statistics.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.com.dratavo.a_common.app.config.WebViewConfig
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.util.ToastUtil
import cn.com.dratavo.a_common.app.widget.webview.MyWebView
import cn.com.dratavo.a_common.data.model.bean.H5JsonBean
import cn.com.dratavo.a_common.data.model.bean.StudentReportList
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_statistics.R
import cn.com.dratavo.b_module_statistics.viewmodel.VMStatistics
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.jaeger.library.StatusBarUtil
import me.hgj.jetpackmvvm.ext.util.setOnclickNoRepeat
import me.hgj.jetpackmvvm.ext.util.toStringNotNull

class StudentReportDetailActivity : BaseActivity<VMStatistics>() {

    /**
     * Replaced in initView by the list sent under the "data" extra; position indexes into it.
     */
    private var studentReportList = arrayListOf<StudentReportList>()
    private var studentBean: H5JsonBean = H5JsonBean()
    /**
     * Index of the shown student; stays -1 until it is read from the "position" extra.
     */
    private var position = -1

    override fun layoutId(): Int {
        return R.layout.fragment_student_report_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
        StatusBarUtil.setLightMode(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        initFakeStatusView(findViewById(R.id.fake_status_bar))
        val titleBar = initTitleBar("")
        titleBar?.setColorMain()
        // Unchecked cast; StudentReportFragment puts its ArrayList of StudentReportList under this
        // key.
        studentReportList = intent?.getSerializableExtra("data") as ArrayList<StudentReportList>
        position = intent?.getIntExtra("position", -1) as Int
        // With no cached user, the bean keeps its defaults, apart from userId, which loadH5 sets
        // anyway.
        CacheUtil.getUser()?.let {
            studentBean.classId = it.classBean.classId
            studentBean.gradeId = it.classBean.gradeId
            studentBean.noteId = it.classBean.noteId
            studentBean.hostUrl = it.hostUrl
            studentBean.lessonId = it.lessonId.toStringNotNull()
            studentBean.token = it.jsessionid
            studentBean.userId = studentReportList[position].userId
        }
        onClick()
        loadH5()
        val webView = findViewById<MyWebView>(R.id.webView)
        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        webView.bindSwipeRefreshLayout(swipeRefreshLayout)
    }

    /**
     * Reloads for the current position: the title becomes the student's name, userId is updated,
     * and the whole bean is serialized with Gson into a window.initH5StudentPage call that
     * MyWebView.loadUrl gets along with the URL.
     */
    private fun loadH5() {
        initTitleBar(studentReportList[position].userName)
        // Keeps the bean matched to position, so the injected JSON and the bundle sent by tv_all
        // name the same student.
        studentBean.userId = studentReportList[position].userId
        val url = WebViewConfig.getH5Url("/report/student")
        val params = "window.initH5StudentPage(${GsonUtils.toJson(studentBean)})"
        findViewById<MyWebView>(R.id.webView).apply {
            loadUrl(url, params)
            // A new listener is set on every reload; a playVideo call from the page opens the
            // /mine/WeiPlayActivity route with the video URL.
            setJsListener(object : MyWebView.OnJsListener {
                override fun playVideo(url: String) {
                    ARouter.getInstance().build("/mine/WeiPlayActivity")
                        .withString("url", url).navigation()
                }
            })
        }
        // Dims a button at its end of the list; for example, with 3 students, position 0 dims
        // tv_pre and position 2 dims tv_next, while position 1 leaves both at full colour.
        findViewById<TextView>(R.id.tv_pre)
            .setTextColor(resources.getColor(if (position == 0) R.color.color_38C3A1_50 else R.color.color_38C3A1))
        findViewById<TextView>(R.id.tv_next)
            .setTextColor(resources.getColor(if (position == studentReportList.size - 1) R.color.color_38C3A1_50 else R.color.color_38C3A1))

    }

    /**
     * One handler serves all three views; the when matches the clicked view by equality against
     * each button.
     */
    private fun onClick() {
        setOnclickNoRepeat(
            findViewById<TextView>(R.id.tv_all),
            findViewById<TextView>(R.id.tv_pre),
            findViewById<TextView>(R.id.tv_next)
        ) {
            when (it) {
                findViewById<View>(R.id.tv_all) -> {
                    val bundle = Bundle()
                    // Sends the bean, including the current student's userId, to the homework list
                    // screen.
                    bundle.putSerializable("studentBean", studentBean)
                    navActivity(StudentHomeworkListActivity::class.java, bundle)
                }
                findViewById<View>(R.id.tv_pre) -> {
                    // Steps back first and undoes the step if it leaves the list; from 0 it goes
                    // to -1, returns to 0, and only the toast is shown.
                    position -= 1
                    if (position >= 0) {
                        loadH5()
                    } else {
                        position += 1
                        ToastUtil.showShort("已经是第一个学生啦")
                        if (position > 1) {
                            findViewById<TextView>(R.id.tv_next).setTextColor(resources.getColor(R.color.color_38C3A1))
                        }
                    }
                }
                findViewById<View>(R.id.tv_next) -> {
                    position += 1
                    // Same pattern going forward; with 3 students, 2 becomes 3, fails the check,
                    // returns to 2 and shows the toast.
                    if (position < studentReportList.size) {
                        loadH5()
                    } else {
                        position -= 1
                        ToastUtil.showShort("已经是最后一个学生啦")
                        if (position != 0) {
                            findViewById<TextView>(R.id.tv_pre).setTextColor(resources.getColor(R.color.color_38C3A1))
                        }
                    }
                }

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the super call; the safe call skips destroy when findViewById returns null.
        findViewById<MyWebView>(R.id.webView)?.destroy()
    }

}
