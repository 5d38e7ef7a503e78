/*
 * Shows the account screen as a RecyclerView of MineItem rows and turns row taps into screen
 * launches or a logout prompt. initView builds the row list once and hands that same list to
 * MineAdapter. Each row carries a fixed numeric itemId, which onItemClick switches on to pick a
 * destination. createObserver keeps the rows current: when pen or user data arrives, it finds rows
 * through getItem by id, writes new description text into them and refreshes the whole adapter.
 * Those observers rely on itemList having been set by initView.
 */
package cn.com.dratavo.b_module_mine.ui.main

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.ext.nav
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.widget.dialog.CommonDialog
import cn.com.dratavo.a_common.ui.base.BaseFragment
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.adapter.MineAdapter
import cn.com.dratavo.b_module_mine.data.model.MineItem
import cn.com.dratavo.b_module_mine.data.model.MineItemContentBean
import cn.com.dratavo.b_module_mine.data.model.MineItemFootBean
import cn.com.dratavo.b_module_mine.data.model.MineItemHeaderBean
import cn.com.dratavo.b_module_mine.ui.AboutQingLuActivity
import cn.com.dratavo.b_module_mine.ui.AvatarActivity
import cn.com.dratavo.b_module_mine.ui.ChangePhoneActivity
import cn.com.dratavo.b_module_mine.ui.ChangePswActivity
import cn.com.dratavo.b_module_mine.ui.ChangeSubjectActivity
import cn.com.dratavo.b_module_mine.ui.ChangeYearActivity
import cn.com.dratavo.b_module_mine.ui.ClassManagementActivity
import cn.com.dratavo.b_module_mine.ui.message.MessageListActivity
import cn.com.dratavo.b_module_mine.ui.pen.SmartPenDetailActivity
import cn.com.dratavo.b_module_mine.ui.pen.SmartPenRecordActivity
import cn.com.dratavo.b_module_mine.ui.wei.WeiListActivity
import cn.com.dratavo.b_module_mine.viewmodel.VMMine
import me.hgj.jetpackmvvm.ext.util.toStringNotNull

class MineFragment : BaseFragment<VMMine>() {
    override fun layoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * Built by getArrayList and searched by getItem, so the observers edit the same row objects
     * the adapter was created with.
     */
    private lateinit var itemList: ArrayList<MineItem>

    override fun initView(savedInstanceState: Bundle?) {
        val recyMine: RecyclerView = requireView().findViewById(R.id.recy_mine)
        itemList = getArrayList()
        mineAdapter = MineAdapter(itemList)
        // The adapter reports only the tapped row's itemId, so routing depends entirely on the ids
        // assigned in getArrayList.
        mineAdapter!!.setMineClick { itemId -> onItemClick(itemId) }
        recyMine.adapter = mineAdapter
    }

    private var mineAdapter: MineAdapter? = null

    /**
     * Ids do not match positions. With a cached user, the order is header 0, then rows 11, 10, 1,
     * 2, 3, 4, 5, 6, 7, 8, then footer 100. Without a cached user, row 11 moves to position 0.
     */
    private fun getArrayList(): ArrayList<MineItem> {
        val items = ArrayList<MineItem>()
        // The header row is added only when a cached user exists, so the list may have no row with
        // id 0.
        CacheUtil.getUser()?.apply {
            val headerItem = MineItemHeaderBean(
                0,
                photo,
                userName,
                schoolName,
                this.shortUserId
            )
            items.add(headerItem)
        }

        val weiItem =
            MineItemContentBean(11, R.mipmap.mine_ic_wei, "微课记录")
        items.add(weiItem)

        val messageItem =
            MineItemContentBean(
                10,
                R.mipmap.mine_ic_send,
                getString(R.string.mine_message)
            )
        items.add(messageItem)

        val classManagementItem =
            MineItemContentBean(
                1,
                R.mipmap.mine_ic_manage,
                getString(R.string.mine_class_management)
            )
        items.add(classManagementItem)

        // The pen row starts with the current battery value as its description; the
        // penInfoLiveData observer overwrites it later.
        val currentPen = shareViewModel.currentPen
        val smartPenConnectionItem =
            MineItemContentBean(
                2,
                R.mipmap.mine_ic_pen,
                getString(R.string.mine_smart_pen_connect),
                currentPen.battery.toString()
            )
        items.add(smartPenConnectionItem)

        val smartPenBindItem = MineItemContentBean(
            3,
            R.mipmap.mine_ic_bind,
            getString(R.string.mine_smart_pen_bind)
        )
        items.add(smartPenBindItem)

        val teaSubjectItem =
            MineItemContentBean(
                4,
                R.mipmap.mine_ic_subject,
                getString(R.string.mine_teac_subject)
            )
        items.add(teaSubjectItem)

        val currentYearItem =
            MineItemContentBean(
                5,
                R.mipmap.mine_ic_yaer,
                getString(R.string.mine_current_year)
            )
        items.add(currentYearItem)

        //手机号码
        val phoneNumberItem = MineItemContentBean(
            6,
            R.mipmap.mine_ic_phone,
            getString(R.string.mine_phone_number)
        )
        items.add(phoneNumberItem)

        //修改密码
        val modifyPassword = MineItemContentBean(
            7,
            R.mipmap.mine_ic_password,
            getString(R.string.mine_modify_psw)
        )
        items.add(modifyPassword)

        //关于轻录
        val aboutQingLuItem =
            MineItemContentBean(
                8,
                R.mipmap.mine_ic_about,
                getString(R.string.mine_about_qinglu),
                showLine = false
            )
        items.add(aboutQingLuItem)

        //退出登录
        val exit = MineItemFootBean(100)
        items.add(exit)
        return items
    }

    /**
     * For example, tapping the header (id 0) opens AvatarActivity. Ids with no branch, such as 9,
     * are silently ignored.
     */
    private fun onItemClick(itemId: Int) {
        when (itemId) {
            1 -> {
                startActivity(Intent(mActivity, ClassManagementActivity::class.java))
            }
            2 -> {
                startActivity(Intent(mActivity, SmartPenDetailActivity::class.java))
            }
            3 -> {
                startActivity(Intent(mActivity, SmartPenRecordActivity::class.java))
            }
            4 -> {
                startActivity(Intent(mActivity, ChangeSubjectActivity::class.java))
            }
            5 -> {
                startActivity(Intent(mActivity, ChangeYearActivity::class.java))
            }
            6 -> {
                startActivity(Intent(mActivity, ChangePhoneActivity::class.java))
            }
            7 -> {
                startActivity(Intent(mActivity, ChangePswActivity::class.java))
            }
            8 -> {
                startActivity(
                    Intent(
                        mActivity,
                        AboutQingLuActivity::class.java
                    )
                )
            }
            10 -> {
                startActivity(Intent(mActivity, MessageListActivity::class.java))
            }
            11 -> {
                startActivity(Intent(mActivity, WeiListActivity::class.java))
            }
            100 -> {
                showExitDialog()
            }
            0 -> {
                startActivity(Intent(mActivity, AvatarActivity::class.java))
            }
            else -> {

            }
        }
    }

    override fun onResume() {
        super.onResume()
        // User data is fetched again every time the fragment resumes, so changes made in the
        // screens launched above show up on return.
        mViewModel.updateUserInfo()
    }

    override fun createObserver() {
        shareViewModel.penInfoLiveData.observe(viewLifecycleOwner, Observer {
            // The row is found by id 2, so this still works when the header is missing and the row
            // positions shift.
            val smartPenInfoItem = getItem(2) as MineItemContentBean
            smartPenInfoItem.des = shareViewModel.currentPen.battery.toString()
            mineAdapter?.notifyDataSetChanged()
        })
        //个人信息有发生变化
        mViewModel.apply {
            userInfoLiveData.observe(viewLifecycleOwner, Observer {
                // A safe cast is used here because the header may be absent. In that case getItem
                // returns a plain MineItem and the cast yields null, so the avatar update is
                // skipped.
                val headerItem = getItem(0) as? MineItemHeaderBean
                headerItem?.avatarUrl = it.photo.toStringNotNull()
                // Row id 3 is the one labelled mine_smart_pen_bind; it receives numOfDianZhenBi as
                // its description.
                val yingLiItem =
                    getItem(3) as MineItemContentBean
                yingLiItem.des = it.numOfDianZhenBi.toStringNotNull()
                val introItem =
                    getItem(4) as MineItemContentBean
                introItem.des = it.lessonName.toStringNotNull()
                val yearItem =
                    getItem(5) as MineItemContentBean
                yearItem.des = it.beginYearDisplay.toStringNotNull()
                val phoneItem =
                    getItem(6) as MineItemContentBean
                phoneItem.des = it.mobileNo.toStringNotNull()
                // All four fields are written before a single full refresh, rather than refreshing
                // once per row.
                mineAdapter?.notifyDataSetChanged()

            })

            // This listens for the "mine_refer_user_info" bus event, using the fragment itself as
            // lifecycle owner. A value of true triggers a refetch, and false is ignored.
            LiveBus.get().subscribe("mine_refer_user_info", Boolean::class.java)
                .observe(this@MineFragment, Observer {
                    if (it) {
                        mViewModel.updateUserInfo()
                    }
                })
        }
    }

    /**
     * 根据item id获取item
     */
    private fun getItem(itemId: Int): MineItem {
        // This is a linear scan that returns the first row with a matching id. Ids are unique in
        // getArrayList, so at most one row matches.
        for (mineItem in itemList) {
            if (mineItem.itemId == itemId) {
                return mineItem
            }
        }
        // The fallback is a new MineItem(0) that is not in itemList, so anything written to it
        // never reaches the adapter.
        return MineItem(0)
    }

    /**
     * This builds a two-button confirm dialog. The left button only dismisses it, and the right
     * button performs the logout.
     */
    private fun showExitDialog() {
        CommonDialog.Builder(mActivity)
            .setContent("确定要退出登录吗")
            ?.setTitle("退出登录")?.setDoubleButton("取消", "退出登录",
                object : CommonDialog.DoubleClickListener {
                    override fun onLeftClick(hideRemindAgain: Boolean) {
                    }

                    override fun onRightClick(hideRemindAgain: Boolean) {
                        // The app navigates to the login route first and clears the cached session
                        // afterwards, in that order.
                        mActivity.nav("/login/LoginActivity")
                        CacheUtil.logout()
                    }

                })?.createTwoButtonDialog()?.show()
    }

}
