/*
 * Lets the user choose a homework book, a grade, target classes and groups and catalog leaves,
 * then sends one publish request. `initView` attaches the two tag layouts and the catalog adapter
 * before it asks the view model for the default homework and the class list. `createObserver`
 * handles those results and the LiveBus events from the book and grade pickers by refilling the
 * activity's shared lists and querying again. Each list change is followed by a notify on the
 * matching adapter. `publish` turns the selected tag positions and the selected leaf nodes into id
 * lists and sends them with `homeworkId` and `isOutCourse`.
 */
package cn.com.dratavo.b_module_home.ui.publish

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.ext.showEmpty
import cn.com.dratavo.a_common.app.ext.showLoading
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.util.ToastUtil
import cn.com.dratavo.a_common.data.model.bean.ClassListBean
import cn.com.dratavo.a_common.data.model.bean.HomeworkNoteBean
import cn.com.dratavo.a_common.data.model.bean.SelectGradeBean
import cn.com.dratavo.a_common.data.model.bean.homeworknode.HomeworkCatalogNode
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_home.R
import cn.com.dratavo.b_module_home.adapter.HomeworkCatalogAdapter
import cn.com.dratavo.b_module_home.viewmodel.VM_publish_homework
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import kotlinx.android.synthetic.main.fragment_publish_homework.*
import me.hgj.jetpackmvvm.ext.util.setOnclickNoRepeat
import me.hgj.jetpackmvvm.ext.util.toStringNotNull
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat
import me.hgj.jetpackmvvm.network.NetworkUtil

/***********************************************
 * 描述: 布置作业
 ***********************************************/
class PublishHomeworkActivity : BaseActivity<VM_publish_homework>() {


    /**
     * 发布默认作业目录
     */
    var homeworkSectionAdapter: HomeworkCatalogAdapter? = null

    /**
     * 判断是否为课外作业本
     */
    var isOutCourse: Boolean = false

    /**
     * 发布班级的数据源 （隐藏了的）
     */
    var classListData4Backup: ArrayList<ClassListBean> = arrayListOf()

    /**
     * 发布班级的数据源
     */
    var classListData: ArrayList<ClassListBean> = arrayListOf()

    /**
     * 发布小组的数据源
     */
    var groupListData: ArrayList<ClassListBean> = arrayListOf()

    /**
     * 首页作业本
     */
    var catalogListData: ArrayList<HomeworkCatalogNode> = arrayListOf()

    /**
     * 默认的作业年级id
     */
    var defaultGradeId: String = ""

    /**
     * 选择的年级id
     */
    var gradeId: String = ""

    /**
     * 发布班级的id数组
     */
    var classIds: ArrayList<String> = arrayListOf()

    /**
     * 作业Id
     */
    var homeworkId: String = ""

    /**
     * 发布章节id数组
     */
    var catalogIds: ArrayList<String> = arrayListOf()

    override fun layoutId(): Int {
        return R.layout.fragment_publish_homework
    }

    /**
     * Adapters are attached before the two requests go out, so later results can refill
     * `classListData` and `catalogListData` in place and notify them. The loading state shown here
     * is replaced by `showSuccess` or `showEmpty` in the default homework observer.
     */
    override fun initView(savedInstanceState: Bundle?) {
        //初始化toolbar
        initTitleBar("布置作业")
        //作业loadSir
        initLoadSir(rv_class, getString(R.string.no_homework))
        //初始化TagFlow
        initData()
        //布置作业
        homeworkSectionAdapter = HomeworkCatalogAdapter()
        //布置作业适配器
        rv_class.adapter = homeworkSectionAdapter
        setOnClick()
        //加载中
        loadservice.showLoading()
        //查询班级的作业
        mViewModel.getDefaultHomework(CacheUtil.getUser()?.lessonId.toStringNotNull(), "", CacheUtil.getUser()?.classBean?.noteId.toString())
        //查询班级数据
        mViewModel.publishHomeworkClassList(CacheUtil.getUser()?.lessonId.toStringNotNull(), "")

    }

    /**
     * The publish button and the two picker buttons use no-repeat click helpers.
     */
    private fun setOnClick() {
        //发布作业
        tv_publish.setOnClickListenerNoRepeat {
            publish()
        }

        arrayOf(tv_class, tv_grade).setOnclickNoRepeat {
            when (it) {
                tv_class -> {
                    //选择作业本
                    if (homeworkId.isNullOrEmpty()) {
                        ToastUtil.showShort(getString(R.string.goto_homework_state_add_homework))
                    } else {
                        // The picked book comes back through the LiveBus key
                        // "homework_publish_select_note", which is handled in `createObserver`.
                        navActivity(SelectHomeworkActivity::class.java, bundleOf("id" to homeworkId, "gradeId" to gradeId))
                    }

                }
                tv_grade -> {
                    //选择年级
                    navActivity(SelectGradeActivity::class.java, bundleOf("id" to defaultGradeId))


                }
            }


        }
    }

    /**
     * Both `TagAdapter`s keep references to `classListData` and `groupListData`. Those lists must
     * be changed in place with clear and add, never reassigned, or `notifyDataChanged` will show
     * stale data.
     */
    private fun initData() {
        id_flowlayout.adapter = object : TagAdapter<ClassListBean>(classListData) {
            override fun getView(parent: FlowLayout?, position: Int, s: ClassListBean?): View {

                // The classId "-1" marks the "更多班级" placeholder that the class list observer
                // appends, and it gets its own item layout.
                var index = if (s?.classId == "-1") {
                    R.layout.module_homework_class_select_item_more
                } else {
                    R.layout.module_homework_class_select_item
                }

                val tv = LayoutInflater.from(mActivity)
                    .inflate(index, id_flowlayout, false) as TextView
                tv.text = s!!.className

                return tv
            }


        }
        // The listener always returns true, and it only changes data when the placeholder is
        // tapped.
        id_flowlayout.setOnTagClickListener { view, position, parent ->
            //点击“更多班级”时展开隐藏的班级
            if (position == (classListData.size - 1) && classListData[classListData.size - 1].classId == "-1" && classListData4Backup.isNotEmpty()) {
                var selectList = id_flowlayout.selectedList
                // The placeholder's index is dropped from the selection, so the hidden class that
                // moves into that index does not appear selected. The remaining selection is
                // reapplied after the notify.
                selectList.remove(position)

                classListData.removeAt(classListData.size - 1)
                classListData.addAll(classListData4Backup)
                classListData4Backup.clear()
                id_flowlayout.adapter.notifyDataChanged()
                id_flowlayout.adapter.setSelectedList(selectList)
            }
            true
        }

        // The group tags have no placeholder entry and always use the plain item layout.
        id_flowlayout2.adapter = object : TagAdapter<ClassListBean>(groupListData) {
            override fun getView(parent: FlowLayout?, position: Int, s: ClassListBean?): View {
                val tv = LayoutInflater.from(mActivity)
                    .inflate(R.layout.module_homework_class_select_item, id_flowlayout2, false) as TextView
                tv.text = s!!.className
                return tv
            }

        }
    }

    override fun createObserver() {
        //data数据 发布班级班级列表
        mViewModel.publishHomeworkClassList.observe(mActivity) { it ->
            if (it.isSuccess) {
                // Every class list result rebuilds both class lists from scratch. `classIds` is
                // cleared here as well, although `publish` fills it again anyway.
                classListData4Backup.clear()
                classListData.clear()
                classIds.clear()


                //更多班级的数量
                it?.result?.let { classList ->

                    classList.classList.forEach { classListBean ->

                        if (classListBean.isClassLessonClass == "0") {
                            classListData4Backup.add(classListBean)
                        } else {
                            classListData.add(classListBean)
                        }
                    }
                }

                //没有在上课中的班级
                if (classListData.isEmpty()) {
                    // If no class was visible, all the held-back classes are shown and no
                    // placeholder is added.
                    classListData.addAll(classListData4Backup)
                    classListData4Backup.clear()
                }

                if (classListData4Backup.isNotEmpty()) {
                    // Example: two visible classes and three hidden ones give three tags, the two
                    // classes plus "更多班级".
                    classListData.add(ClassListBean(classId = "-1", className = "更多班级"))
                }
                id_flowlayout.adapter.notifyDataChanged()
                //隐藏分组的布局
                ll_group.visibility = View.GONE
                groupListData.clear()
                id_flowlayout2.adapter.notifyDataChanged()
            } else {
                showToast(it.errorMsg)
            }
        }


        //data数据 发布小组列表
        mViewModel.publishHomeworkGroupList.observe(mActivity) { it ->
            if (it.isSuccess) {

                // A successful but empty group result leaves the previous group data as it is and
                // shows `errorMsg` as a toast.
                if ((it?.result?.groupList?.size ?: 0) > 0) {
                    groupListData.clear()
                    classIds.clear()
                    groupListData.addAll(it.result?.groupList!!)
                    id_flowlayout2.adapter.notifyDataChanged()
                    ll_group.visibility = View.VISIBLE

                } else {
                    showToast(it.errorMsg)
                }

            } else {
                showToast(it.errorMsg)
            }
        }


        //data数据 班级的默认选择作业
        mViewModel.defaultHomeworkData.observe(mActivity) { it ->
            if (it.isSuccess) {
                // Each default homework result resets the chosen grade to the returned default
                // grade and clears the collected catalog ids.
                isOutCourse = it?.result?.isOutCourse == true
                catalogIds.clear()
                tv_grade.text = it.result?.defaultGradeName
                defaultGradeId = it.result?.defaultGradeId ?: ""
                gradeId = defaultGradeId
                // A missing id means there is no book for this grade. `homeworkId` is emptied,
                // which blocks the book picker, and `tv_class` is shown in its faded style.
                if (it.result?.id == null) {
                    homeworkId = ""
                    //没有这个年级的默认作业
                    loadservice.showEmpty("暂无作业", R.mipmap.loading_empty_homework, 90)

                    tv_class.run {
                        text = getString(R.string.no_homework)
                        setTextColor(resources.getColor(R.color.color_38C3A1_50))
                        setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            resources.getDrawable(R.mipmap.operation_irelease_more02_ic),
                            null
                        )
                    }


                } else {
                    //判断默认作业本是否有作业
                    if (it?.result?.homework != null && it?.result?.homework?.isNotEmpty() == true) {
                        loadservice.showSuccess()

                    } else {
                        loadservice.showEmpty("暂无作业", R.mipmap.loading_empty_homework, 90)
                    }

                    tv_class.run {
                        text = it?.result!!.name
                        setTextColor(resources.getColor(R.color.color_38C3A1))
                        setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            resources.getDrawable(R.mipmap.operation_irelease_more_ic),
                            null
                        )
                    }

                    homeworkId = it?.result!!.id.toString()
                    catalogListData.clear()
                    // `catalogListData` is refilled in place and handed to the adapter, so
                    // `getCatalogIds` reads the same nodes whose `isSelect` flags the adapter
                    // changes.
                    it.result?.homework?.let { list -> catalogListData.addAll(list) }
                    homeworkSectionAdapter?.setList(catalogListData)
                    homeworkSectionAdapter?.notifyDataSetChanged()
                }
            } else {
                //默认作业是 暂无作业
                loadservice.showEmpty("暂无作业", R.mipmap.loading_empty_homework, 90)
                showToast(it.errorMsg)
            }
        }

        //data数据 作业本
        mViewModel.homeWorkListData.observe(mActivity) { it ->

            if (it.isSuccess) {
                // This observer handles the catalog of a book picked through LiveBus. Replacing
                // the nodes also drops any earlier selection, because `isSelect` lives on the
                // nodes themselves.
                catalogIds.clear()
                catalogListData.clear()
                if (!it.result.isNullOrEmpty()) {
                    catalogListData.addAll(it.result!!)
                }
                homeworkSectionAdapter?.setList(catalogListData)
                homeworkSectionAdapter?.notifyDataSetChanged()

                if (catalogListData.isEmpty()) {
                    //默认作业是 暂无作业
                    loadservice.showEmpty("暂无作业", R.mipmap.loading_empty_homework, 90)
                } else {

                    loadservice.showSuccess()
                }
            } else {
                //默认作业是 暂无作业
                loadservice.showEmpty("暂无作业", R.mipmap.loading_empty_homework, 90)
                showToast(it.errMessage)
            }
        }

        //data数据 发布作业结果

        mViewModel.publishHomeworkData.observe(mActivity) { result ->

            if (result.isSuccess) {
                ToastUtil.showShort(getString(R.string.public_success))
                // The refresh event is posted before `navUp`, so screens listening on
                // "homework_refresh_list" can reload their data.
                LiveBus.get().postEvent("homework_refresh_list", true)
                navUp()
            } else {
                ToastUtil.showShort(result.errorMsg)
            }
        }

        //监听 选择 作业本
        LiveBus.get().subscribe("homework_publish_select_note", HomeworkNoteBean::class.java)
            .observe(this) {
                // `homeworkId` and `isOutCourse` are taken from the picked book before its catalog
                // is requested. The catalog result arrives in `homeWorkListData`.
                it?.let {
                    tv_class.text = it.name
                    homeworkId = it.id

                    //是否是课外作业本
                    isOutCourse = it.isOutCourse

                    //查询作业目录
                    mViewModel.getCatalogByBookId(it.homeworkBookId, CacheUtil.getUser()?.lessonId.toStringNotNull())

                }
            }

        //监听 选择 作业年级
        LiveBus.get().subscribe("homework_publish_select_grade", SelectGradeBean::class.java)
            .observe(this) {
                it?.let {

                    // Example: if the cached class's gradeId is "3" and grade "3" is picked, its
                    // noteId is sent. Any other grade sends an empty noteId. The elvis binds
                    // before `==`, so a missing gradeId compares against "".
                    gradeId = it.gradeId

                    //判断默认年级
                    var noteId = if (it.gradeId == CacheUtil.getUser()?.classBean?.gradeId ?: "") {
                        CacheUtil.getUser()?.classBean?.noteId.toString()
                    } else {
                        ""
                    }

                    //查询班级的作业
                    mViewModel.getDefaultHomework(CacheUtil.getUser()?.lessonId.toStringNotNull(), it.gradeId, noteId)
                    //查询班级数据
                    mViewModel.publishHomeworkClassList(CacheUtil.getUser()?.lessonId.toStringNotNull(), it.gradeId)

                }
            }


    }

    /**
     * The checks run in order: network, then at least one class or group, then at least one
     * catalog leaf. Each failure shows a toast and stops before anything is sent.
     */
    private fun publish() {

        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            ToastUtil.showShort(getString(R.string.network_error))
            return
        }

        //班级的
        classIds.clear()
        // Selected positions from the first layout index into `classListData` and those from the
        // second index into `groupListData`. Both lists must still match what the layouts display
        // when this runs.
        id_flowlayout.selectedList.forEach {
            classIds.add(classListData[it].classId)
        }
        //小组的
        id_flowlayout2.selectedList.forEach {
            classIds.add(groupListData[it].classId)
        }

        if (classIds.isEmpty()) {
            ToastUtil.showShort(getString(R.string.please_select_class))
            return
        }

        //目录
        var list = homeworkSectionAdapter?.data

        catalogIds.clear()
        // The ids are collected from `catalogListData`, not from the adapter's data.
        var selects = getCatalogIds(catalogListData)
        catalogIds.addAll(selects)


        if (catalogIds.isEmpty()) {
            ToastUtil.showShort(getString(R.string.please_select_homework))
            return
        }
        //发布作业
        mViewModel.publishHomework(isOutCourse, catalogIds, classIds, homeworkId)

    }

    /**
     * The nodes are walked depth first. A node with children is only descended into, and its own
     * `isSelect` is ignored. A leaf is collected when `isSelect` is true. Example: A with children
     * [a1 selected, a2] followed by leaf B selected gives [a1.id, B.id].
     */
    private fun getCatalogIds(childrenList: ArrayList<HomeworkCatalogNode>): ArrayList<String> {

        var childrenIds = arrayListOf<String>()
        childrenList.forEach(action = { item ->
            if (!item.children.isNullOrEmpty()) {
                childrenIds.addAll(getCatalogIds(item.children!!))
            } else if (item.isSelect) {
                childrenIds.add(item.id)
            }

        })

        return childrenIds
    }


}
