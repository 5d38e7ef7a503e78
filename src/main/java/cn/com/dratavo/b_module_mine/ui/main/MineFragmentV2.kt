package cn.com.dratavo.b_module_mine.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.ext.view.loadUrl
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.widget.BatteryViewLarger
import cn.com.dratavo.a_common.data.model.bean.UserInfo
import cn.com.dratavo.a_common.dmpen.data.PenInfo
import cn.com.dratavo.a_common.ui.base.BaseFragment
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.ui.AvatarActivity
import cn.com.dratavo.b_module_mine.view.MineItemView
import cn.com.dratavo.b_module_mine.viewmodel.VMMine

import de.hdodenhof.circleimageview.CircleImageView

import me.hgj.jetpackmvvm.ext.util.toStringNotNull
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat

/**
 * Mine tab. The eight entry rows are built in code. The header starts from the cached user, and
 * the view model refreshes it.
 */
class MineFragmentV2 : BaseFragment<VMMine>() {

    private var item01: MineItemView? = null
    private var item02: MineItemView? = null
    private var item03: MineItemView? = null
    private var item04: MineItemView? = null
    private var item05: MineItemView? = null
    private var item06: MineItemView? = null
    private var item07: MineItemView? = null
    private var item08: MineItemView? = null


    private var userInfo: UserInfo? = null


    override fun layoutId() = R.layout.fragment_mine_v2

    override fun initView(savedInstanceState: Bundle?) {
        // The !! means the fragment view must already exist when initView runs, or this throws.
        view?.findViewById<View>(R.id.img_avatar)!!.setOnClickListenerNoRepeat {
            startActivity(Intent(mActivity, AvatarActivity::class.java))
        }

        // If the fragment has no context, no items are created. They stay null, and the ?. calls
        // in updateUI and the upgrade observer do nothing.
        context?.apply {
            item01 = MineItemView(
                this,
                R.mipmap.ic_mine_item01,
                "发送通知"
            ) {
                // Inside context.apply, this is the Context, so the fragment is named explicitly
                // to call its startActivity.
                this@MineFragmentV2.startActivity(Intent().setClassName(mActivity, "cn.com.dratavo.b_module_mine.ui.message.MessageListActivity") /* TEMP until MessageListActivity is in the build */)
            }

            item02 = MineItemView(
                this,
                R.mipmap.ic_mine_item02,
                "微课记录",
                hasBackground = false
            ) {
                this@MineFragmentV2.startActivity(Intent().setClassName(mActivity, "cn.com.dratavo.b_module_mine.ui.wei.WeiListActivity") /* TEMP until WeiListActivity is in the build */)
            }

            item03 = MineItemView(
                this,
                R.mipmap.ic_mine_item03,
                "班级管理"
            ) {
                this@MineFragmentV2.startActivity(Intent().setClassName(mActivity, "cn.com.dratavo.b_module_mine.ui.ClassManagementActivity") /* TEMP until ClassManagementActivity is in the build */)
            }

            item04 = MineItemView(
                this,
                R.mipmap.ic_mine_item04,
                "智能笔绑定"
            ) {
                this@MineFragmentV2.startActivity(Intent().setClassName(mActivity, "cn.com.dratavo.b_module_mine.ui.pen.SmartPenRecordActivity") /* TEMP until SmartPenRecordActivity is in the build */)
            }

            item05 = MineItemView(
                this,
                R.mipmap.ic_mine_item05,
                "任教学科"
            ) {
                this@MineFragmentV2.startActivity(Intent().setClassName(mActivity, "cn.com.dratavo.b_module_mine.ui.ChangeSubjectActivity") /* TEMP until ChangeSubjectActivity is in the build */)
            }

            item06 = MineItemView(
                this,
                R.mipmap.ic_mine_item06,
                "当前学年",
                hasBackground = false
            ) {
                this@MineFragmentV2.startActivity(Intent().setClassName(mActivity, "cn.com.dratavo.b_module_mine.ui.ChangeYearActivity") /* TEMP until ChangeYearActivity is in the build */)
            }


            item07 = MineItemView(
                this,
                R.mipmap.ic_mine_item07,
                "关于青鹿作业教师端"
            ) {
                this@MineFragmentV2.startActivity(Intent().setClassName(mActivity, "cn.com.dratavo.b_module_mine.ui.AboutQingLuActivity") /* TEMP until AboutQingLuActivity is in the build */)
            }

            item08 = MineItemView(
                this,
                R.mipmap.ic_mine_item08,
                "设置",
                hasBackground = false
            ) {
                //check手机号是否变化
                CacheUtil.user?.apply {
                    // Copies the latest fetched mobile number into the cached user before opening
                    // settings. SettingActivity reads its phone label from CacheUtil.user.
                    if(userInfo?.mobileNo != this.mobileNo) {
                        this.mobileNo = userInfo?.mobileNo.toStringNotNull()
                        CacheUtil.user = this
                    }
                }
                this@MineFragmentV2.startActivity(Intent().setClassName(mActivity, "cn.com.dratavo.b_module_mine.ui.SettingActivity") /* TEMP until SettingActivity is in the build */)

            }

            // The order of addView sets the on-screen order: items 01–02, then 03–06, then 07–08.
            view?.findViewById<LinearLayout>(R.id.ll_item_01)!!.apply {
                addView(item01)
                addView(item02)
            }

            view?.findViewById<LinearLayout>(R.id.ll_item_02)!!.apply {
                addView(item03)
                addView(item04)
                addView(item05)
                addView(item06)
            }


            view?.findViewById<LinearLayout>(R.id.ll_item_03)!!.apply {
                addView(item07)
                addView(item08)
            }

        }

        // The cached user is shown at once. The fresh copy arrives later through userInfoLiveData
        // after onResume asks for it.
        userInfo = CacheUtil.user
        updateUI()
    }


    override fun onResume() {
        super.onResume()
        //更新用户信息
        mViewModel.updateUserInfo()
    }

    override fun createObserver() {
        // Any screen can post true on this key to force a refresh. A false value is ignored.
        LiveBus.get().subscribe("mine_refer_user_info",Boolean::class.java).observe(this){ isUpdate ->
            if(isUpdate) {
                mViewModel.updateUserInfo()
            }
        }

        shareViewModel.penInfoLiveData.observe(viewLifecycleOwner){
            // A null pen info is replaced by a default PenInfo, so the battery view always gets a
            // value.
            view?.findViewById<BatteryViewLarger>(R.id.batteryViewLarger)?.updatePenInfo(it ?: PenInfo())
        }

        // Sticky, so an upgrade flag posted before this fragment subscribed still sets the red tip
        // on the about item.
        LiveBus.get().subscribe("common_version_upgrade",Boolean::class.java).observeSticky(this){
            item07?.updateRedTips(it)
        }

        mViewModel.userInfoLiveData.observe(viewLifecycleOwner){
            userInfo = it
            updateUI()
        }

    }


    /**
     * 更新UI数据展示
     */
    private fun updateUI(){
        // With no user info yet, the views keep their layout defaults.
        userInfo?.apply {
            view?.findViewById<CircleImageView>(R.id.img_avatar)?.loadUrl(this.photo,R.mipmap.mine_avatar)
            view?.findViewById<AppCompatTextView>(R.id.tv_app_name)?.text = this.userName.toStringNotNull()
            view?.findViewById<TextView>(R.id.tv_class_name)?.text = this.schoolName.toStringNotNull()
            view?.findViewById<TextView>(R.id.tv_student_id)?.text = this.shortUserId.toStringNotNull()
            // For example, numOfDianZhenBi 3 shows "共3支".
            item04?.updateDes("共${this.numOfDianZhenBi.toStringNotNull()}支")
            item05?.updateDes(this.lessonName.toStringNotNull())
            item06?.updateDes(this.beginYearDisplay.toStringNotNull())
        }
    }

}
