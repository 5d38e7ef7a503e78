/*
 * Help and feedback screen built as a stack of pages in one FrameLayout: the help list leads to a
 * self-check page, which leads to the feedback form. push records a page and shows it, and back
 * pops to the previous page until only one remains, then leaves the activity. VMHelp supplies the
 * help entries, the subjects and homework for the homework picker, and the feedback tags;
 * createObserver writes each into its adapter or the tag layout. The form gathers a description,
 * up to four images copied into the cache, chosen tags, a phone number and an optional homework.
 * submit uploads them off the main thread and posts success or failure on LiveBus.
 */
package cn.com.dratavo.b_module_mine.ui

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.event.LiveBusKey
import cn.com.dratavo.a_common.app.util.BluetoothUtils
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.data.model.bean.FeedbackHomeworkBean
import cn.com.dratavo.a_common.data.model.bean.FeedbackReqBean
import cn.com.dratavo.a_common.data.model.bean.FeedbackTagBean
import cn.com.dratavo.a_common.data.model.bean.HelpInfo
import cn.com.dratavo.a_common.data.model.bean.SubjectListBean
import cn.com.dratavo.a_common.databinding.DialogFeedbackHomeworkBinding
import cn.com.dratavo.a_common.log.uploadFeedbackLog
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.databinding.FragmentHelpBinding
import cn.com.dratavo.b_module_mine.databinding.FragmentHelpCheckBinding
import cn.com.dratavo.b_module_mine.databinding.FragmentHelpFeedbackBinding
import cn.com.dratavo.b_module_mine.viewmodel.VMHelp

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.hgj.jetpackmvvm.ext.view.afterTextChange
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat

import java.io.File

/**
 * 帮助与反馈：帮助列表 → 问题自查 → 反馈；extra "report" 为 true 时直接打开反馈（问题上报）。
 * 三页依次叠在同一个容器里，返回时回到上一页。
 */
class HelpFeedbackActivity : BaseActivity<VMHelp>() {

    /**
     * Pairs a page view with its title so going back restores both.
     */
    private class Page(val root: View, val title: String)

    /**
     * Page stack; the last entry is the one on screen.
     */
    private val pages = ArrayList<Page>()
    /**
     * Filled by the tag observer in the same order as the FlowLayout's positions, which lets
     * submit map selected positions back to names.
     */
    private val tags = ArrayList<FeedbackTagBean>()
    /**
     * Absolute paths of the images copied into the cache for the current form; submit sends a copy
     * of this list.
     */
    private val images = ArrayList<String>()
    /**
     * Binding of the feedback form shown last, or null before one is shown; the tag observer and
     * the image picker write into it.
     */
    private var feedback: FragmentHelpFeedbackBinding? = null
    private var homework: FeedbackHomeworkBean? = null // 选中的作业，随反馈发出
    private val helpAdapter = object : BaseQuickAdapter<HelpInfo, BaseViewHolder>(R.layout.item_help_info) {
        override fun convert(holder: BaseViewHolder, item: HelpInfo) {
            holder.setText(R.id.tv_help_title, item.title)
            holder.setText(R.id.tv_help_content, item.content)
        }
    }
    /** 选择作业弹窗：左边学科（选中的带标记），右边该学科的作业（选中的高亮） */
    private val subjectAdapter = object : BaseQuickAdapter<SubjectListBean, BaseViewHolder>(R.layout.dialog_feedback_homework_list_item) {
        // Position of the chosen subject, or -1 when none is chosen; convert shows the marker only
        // on that row.
        var chosen = -1
        override fun convert(holder: BaseViewHolder, item: SubjectListBean) {
            holder.setText(R.id.tv_className, item.lessonName)
            holder.setVisible(R.id.view_divider, getItemPosition(item) == chosen)
        }
    }
    private val homeworkAdapter = object : BaseQuickAdapter<FeedbackHomeworkBean, BaseViewHolder>(R.layout.dialog_feedback_homework_list_item2) {
        // Position of the chosen homework, or -1 when none is chosen; convert colours only that
        // row.
        var chosen = -1
        override fun convert(holder: BaseViewHolder, item: FeedbackHomeworkBean) {
            holder.setText(R.id.tv_className, item.name)
            holder.setTextColor(R.id.tv_className, ContextCompat.getColor(context,
                if (getItemPosition(item) == chosen) R.color.color_38C3A1 else R.color.color_333))
        }
    }
    /**
     * Reuses the help item layout and shows only each image's file name.
     */
    private val imageAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_help_info) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tv_help_title, File(item).name)
        }
    }

    override fun layoutId() = R.layout.activity_help_feedback

    override fun initView(savedInstanceState: Bundle?) {
        // With report set, the feedback form is the only page, so back leaves the activity.
        if (intent.getBooleanExtra("report", false)) showFeedback() else showHelp()
    }

    private fun show(page: Page) {
        findViewById<FrameLayout>(R.id.fl_help_page).apply {
            // Clearing first detaches the previous page, so a view kept on the stack can be added
            // again when the user goes back.
            removeAllViews()
            addView(page.root)
        }
        initTitleBar(page.title)
        // Only pages whose layout has the back icon get this handler.
        page.root.findViewById<View>(cn.com.dratavo.a_common.R.id.iv_title_back)?.setOnClickListener { onBackPressed() }
    }

    private fun push(root: View, title: String) {
        pages.add(Page(root, title))
        show(pages.last())
    }

    override fun onBackPressed() {
        // From help, check and feedback, back shows check, then help, then leaves.
        if (pages.size > 1) {
            pages.removeAt(pages.size - 1)
            show(pages.last())
        } else {
            super.onBackPressed()
        }
    }

    private fun showHelp() {
        val binding = FragmentHelpBinding.inflate(LayoutInflater.from(this))
        binding.recyclerview.adapter = helpAdapter
        helpAdapter.setOnItemClickListener { _, view, _ ->
            view.findViewById<View>(R.id.tv_help_content).apply {
                // view is the tapped row, so each row toggles only its own answer.
                visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
        binding.tvCheck.setOnClickListenerNoRepeat { showCheck() }
        push(binding.root, "帮助与反馈")
        // The list arrives later through the helpListData observer.
        mViewModel.reqHelpList()
    }

    private fun showCheck() {
        val binding = FragmentHelpCheckBinding.inflate(LayoutInflater.from(this))
        val location = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        setStatus(binding.tvBluetooth, BluetoothUtils.isEnabled())
        setStatus(binding.tvBluetoothPermission,
            Build.VERSION.SDK_INT < Build.VERSION_CODES.S || granted(Manifest.permission.BLUETOOTH_CONNECT))
        setStatus(binding.tvLocal, location.isProviderEnabled(LocationManager.GPS_PROVIDER))
        setStatus(binding.tvLocalPermission, granted(Manifest.permission.ACCESS_FINE_LOCATION))
        setStatus(binding.tvPenConnect, shareViewModel.getCurrentPen().isConnected, "已连接", "未连接")
        // A missing user or phone number leaves the number empty, so the dial intent gets tel:
        // with nothing after it.
        val tel = CacheUtil.getUser()?.customerServicePhone.orEmpty()
        binding.tvTel.text = "客服电话：$tel"
        binding.tvKefu.setOnClickListenerNoRepeat {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$tel")))
        }
        binding.tvFeedback.setOnClickListenerNoRepeat { showFeedback() }
        push(binding.root, "问题自查")
    }

    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    private fun setStatus(view: TextView, ok: Boolean, good: String = "正常", bad: String = "异常") {
        view.text = if (ok) good else bad
        view.setTextColor(ContextCompat.getColor(this, if (ok) R.color.color_38C3A1 else R.color.color_red_f26363))
    }

    private fun showFeedback() {
        val binding = FragmentHelpFeedbackBinding.inflate(LayoutInflater.from(this))
        feedback = binding
        // Each new form starts with no images and no homework.
        images.clear()
        homework = null
        binding.tvHomeworkValue.setOnClickListenerNoRepeat { showHomeworkDialog(binding) }
        // Shows the length against 200; the text is not cut here.
        binding.etFeedback.afterTextChange { binding.tvFeedbackNum.text = "${it.length}/200" }
        binding.tvDateValue.text = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")
        binding.rvImage.adapter = imageAdapter
        imageAdapter.setList(images)
        binding.tvImageTips.setOnClickListenerNoRepeat {
            // At MAX_IMAGES images, further taps do nothing; a picked image comes back in
            // onActivityResult.
            if (images.size < MAX_IMAGES) {
                startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE)
            }
        }
        binding.tvPhone.text = "联系电话"
        binding.etPhone.setText(CacheUtil.getUser()?.mobileNo.orEmpty())
        binding.tvSubmit.setOnClickListenerNoRepeat { submit(binding) }
        push(binding.root, "问题反馈")
        // Tags are fetched for every new form; the observer builds the FlowLayout on the form held
        // in feedback.
        mViewModel.getTagList()
    }

    private fun showHomeworkDialog(binding: FragmentHelpFeedbackBinding) {
        val dialogBinding = DialogFeedbackHomeworkBinding.inflate(LayoutInflater.from(this))
        val dialog = Dialog(this, R.style.NormalDialog)
        // The adapters outlive each dialog, so choices and lists from a previous opening are
        // cleared first.
        subjectAdapter.chosen = -1
        homeworkAdapter.chosen = -1
        subjectAdapter.setList(null)
        homeworkAdapter.setList(null)
        subjectAdapter.setOnItemClickListener { _, _, position ->
            subjectAdapter.chosen = position
            subjectAdapter.notifyDataSetChanged()
            homeworkAdapter.chosen = -1
            homeworkAdapter.setList(null)
            mViewModel.homeworkList(subjectAdapter.data[position].lessonId)
        }
        homeworkAdapter.setOnItemClickListener { _, _, position ->
            homeworkAdapter.chosen = position
            homeworkAdapter.notifyDataSetChanged()
        }
        dialogBinding.rvHomeworkBook.adapter = subjectAdapter
        dialogBinding.recyclerView.adapter = homeworkAdapter
        dialogBinding.tvCancel.setOnClickListener { dialog.dismiss() }
        dialogBinding.tvConfirm.setOnClickListener {
            // With nothing chosen, chosen is -1 and getOrNull gives null, so the earlier homework
            // stays and the dialog just closes.
            homeworkAdapter.data.getOrNull(homeworkAdapter.chosen)?.let {
                homework = it
                binding.tvHomeworkValue.text = it.name
            }
            dialog.dismiss()
        }
        dialog.setContentView(dialogBinding.root)
        // Full width and pinned to the bottom edge of the screen.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.show()
        // Subjects arrive through subjectListResultLiveData after the dialog is shown.
        mViewModel.getSubjectList()
    }

    private fun submit(binding: FragmentHelpFeedbackBinding) {
        val content = binding.etFeedback.text.toString().trim()
        // Only the description is required; phone, tags, images and homework may all be empty.
        if (content.isEmpty()) {
            showToast("请填写问题描述")
            return
        }
        // Positions are sorted so labels follow tag order. For example, selected positions 2 and 0
        // give the names of tags 0 and 2 joined by a comma; a position beyond tags is dropped.
        val labels = binding.flowlayout.selectedList.sorted().mapNotNull { tags.getOrNull(it)?.name }
        val bean = FeedbackReqBean(
            imageFiles = ArrayList(images),
            content = content,
            phone = binding.etPhone.text.toString().trim(),
            labels = labels.joinToString(","),
            homeworkId = homework?.id
        )
        showLoading("提交中...")
        lifecycleScope.launch {
            // Any exception becomes a null result and takes the failure branch with the generic
            // network message.
            val result = try {
                withContext(Dispatchers.IO) { uploadFeedbackLog(bean) }
            } catch (e: Exception) {
                null
            }
            dismissLoading()
            if (result?.isSucces() == true) {
                showToast("反馈已提交，感谢你的反馈")
                LiveBus.get().postEvent(LiveBusKey.MINE_HELP_POST_RESULT_SUCCESS, true)
                // Success closes the whole activity, not just the form page.
                finish()
            } else {
                showToast(result?.message ?: getString(R.string.tip_net_error))
                LiveBus.get().postEvent(LiveBusKey.MINE_HELP_POST_RESULT_FAIL, true)
            }
        }
    }

    override fun createObserver() {
        mViewModel.helpListData.observe(this) {
            if (it?.isSuccess == true) helpAdapter.setList(it.result) else showToast(it?.errMessage)
        }
        mViewModel.subjectListResultLiveData.observe(this) {
            if (it.isSuccess) subjectAdapter.setList(it.result) else showToast(it.errMessage)
        }
        mViewModel.homeWorkListData.observe(this) {
            if (it.isSuccess) homeworkAdapter.setList(it.result) else showToast(it.errMessage)
        }
        mViewModel.tagListLiveData.observe(this) {
            // Tags are cleared even on failure, so a failed fetch leaves an empty tag layout.
            tags.clear()
            if (it.isSuccess) tags.addAll(it.result)
            // Nothing is attached while no feedback form has been shown.
            feedback?.flowlayout?.adapter = object : TagAdapter<FeedbackTagBean>(tags) {
                override fun getView(parent: FlowLayout?, position: Int, t: FeedbackTagBean?): View {
                    val view = LayoutInflater.from(this@HelpFeedbackActivity)
                        .inflate(R.layout.item_feedback_tag, parent, false) as TextView
                    view.text = t?.name
                    return view
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Only a successful image pick that carries a URI continues.
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || uri == null) return
        // The timestamp gives each picked image its own cache file.
        val file = File(cacheDir, "feedback_${System.currentTimeMillis()}.jpg")
        lifecycleScope.launch {
            val ok = try {
                withContext(Dispatchers.IO) {
                    // A null stream writes nothing, so the length check below fails.
                    contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
                    file.length() > 0
                }
            } catch (e: Exception) {
                false
            }
            // A failed copy adds nothing and shows no message.
            if (ok) {
                images.add(file.absolutePath)
                imageAdapter.setList(images)
                // The counter reads count/4; for example, it shows 2/4 after two images.
                feedback?.tvImageNum?.text = "${images.size}/$MAX_IMAGES"
            }
        }
    }

    companion object {
        private const val REQUEST_IMAGE = 2001
        private const val MAX_IMAGES = 4
    }
}
