/*
 * Shows one student's homework for marking. The launching intent carries a HomeworkDetailBean, and
 * the screen title is the student name. One HomeworkDetailCheckFragment is built per entry of
 * seqList and placed in a ViewPager that is bound to checkTabLayout. Choosing tab index i moves
 * the pager to page i and rebuilds the right-hand scoring panel for seqList[i]. Both the scoring
 * panel and the comment button reach showPop, which may open a BottomInputView for a subjective
 * seq.
 */
package cn.com.dratavo.b_module_home.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.HomeworkDetailBean
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.Seq
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_home.R
import cn.com.dratavo.b_module_home.adapter.SeqCheckAdapter
import cn.com.dratavo.b_module_home.ui.widget.BottomInputView
import cn.com.dratavo.b_module_home.ui.widget.BottomSeqDialog
import cn.com.dratavo.b_module_home.viewmodel.VMHomeworkCheck

import kotlinx.android.synthetic.main.fragment_homework_detail_check.*

import me.hgj.jetpackmvvm.ext.util.toFloatOrZero
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat

/**
 * @Description 作业批改详情
 */
class HomeworkDetailCheckActivity : BaseActivity<VMHomeworkCheck>() {

    /**
     * Set in initView before updateUI runs, because initViewPager reads this field rather than a
     * parameter.
     */
    private lateinit var homeworkDetailBean: HomeworkDetailBean

    private var bottomInputView: BottomInputView? = null
    private var bottomPopView: BottomSeqDialog? = null
    private val fragments = ArrayList<Fragment>()

    companion object {
        // The extra key must match the one read back in initView.
        fun launch(context: Context, homeworkDetailBean: HomeworkDetailBean) {
            val intent = Intent(context, HomeworkDetailCheckActivity::class.java)
            intent.putExtra("homeworkDetailBean", homeworkDetailBean)
            context.startActivity(intent)
        }
    }

    override fun layoutId(): Int =
        R.layout.fragment_homework_detail_check

    override fun initView(savedInstanceState: Bundle?) {
        // The cast is to a non-null type, so starting this activity without the extra throws here.
        homeworkDetailBean =
            intent?.getSerializableExtra("homeworkDetailBean") as HomeworkDetailBean

        iv_return.setOnClickListenerNoRepeat {
            finish()
        }
        updateUI(homeworkDetailBean)
    }

    override fun createObserver() {
        super.createObserver()
        LiveBus.get()
            .subscribe("homework_detail_click_seq", Seq::class.java)
            .observe(this) { seq ->

            }
    }


    /**
     * 初始化批改UI
     */
    private fun updateUI(homeworkDetailBean: HomeworkDetailBean) {
        //标题
        tv_title.text = homeworkDetailBean.studentName
        //Viewpager初始化
        initViewPager()
        //TabLayout初始化
        checkTabLayout.initTabLayout(homeworkDetailBean) { index, _ ->
            viewpager.setCurrentItem(index, false)
            // Tab index and pager index both follow seqList order, so the panel always describes
            // the page being shown.
            initRightView(homeworkDetailBean.seqList[index])
        }
        //ViewPager绑定TabLayout
        checkTabLayout.bindViewPager(viewpager)
        //评语
        tv_comment_add.setOnClickListenerNoRepeat {
            // Nothing opens when the bean has no commentSeq.
            val seq = homeworkDetailBean.commentSeq
            seq?.let {
                showPop(seq)
            }
        }
    }

    /**
     * ViewPager初始化
     */
    private fun initViewPager() {
        // Clearing first keeps a repeated call from adding a second set of fragments.
        fragments.clear()
        homeworkDetailBean.seqList.forEach { seq ->
            val fragment = HomeworkDetailCheckFragment()
            val bundle = Bundle()
            bundle.putSerializable("seq", seq)
            fragment.arguments = bundle
            fragments.add(fragment)
        }
        viewpager.adapter = SeqCheckAdapter(supportFragmentManager, fragments)
        // The limit equals the page count, so every page stays alive; with 5 seqs the limit is 5.
        viewpager.offscreenPageLimit = homeworkDetailBean.seqList.size
    }

    /**
     * View右侧View
     */
    private fun initRightView(seq: Seq){
        if (seq.isObjective()){
            //客观题
            ll_right.visibility = View.INVISIBLE
        }else{
            //主观题
            ll_right.visibility = View.VISIBLE
            // isTotal becomes true only when scoreSource is non-null and non-empty. Total-score
            // mode shows full, half, zero and other buttons, otherwise only right and wrong are
            // shown.
            var isTotal = false
            seq.scoreSource?.let{
                if (seq.scoreSource!!.isNotEmpty()){
                    isTotal = true
                }
            }
            tv_score_full.visibility = if (isTotal) View.VISIBLE else View.GONE
            tv_score_half.visibility = if (isTotal) View.VISIBLE else View.GONE
            tv_score_zero.visibility = if (isTotal) View.VISIBLE else View.GONE
            tv_score_other.visibility = if (isTotal) View.VISIBLE else View.GONE
            tv_score_right.visibility = if (isTotal) View.GONE else View.VISIBLE
            tv_score_wrong.visibility = if (isTotal) View.GONE else View.VISIBLE
            if (isTotal){
                tv_score_full.text = seq.scoreSource + "分"
                // Half the total, truncated: a scoreSource of "5" gives 2.5, then 2, displayed as
                // "2分".
                tv_score_half.text = (seq.scoreSource.toFloatOrZero() / 2) .toInt().toString() + "分"
                // "Other" opens the score keypad for entering an arbitrary score.
                tv_score_other.setOnClickListenerNoRepeat {
                    //总分录入
                    showPop(seq)
                }
            }else{
                tv_score_right.setOnClickListenerNoRepeat {
                }
                tv_score_wrong.setOnClickListenerNoRepeat {
                }
            }

        }
    }

    /**
     * 显示键盘
     */
    private fun showPop(seq: Seq) {
        // Objective and objective-evaluate seqs never get the keypad, whichever button called
        // this.
        if (seq.isObjective() || seq.isObjectiveEvaluate()) {
            return
        }
        // A null scoreSource also skips the popup. Each call builds a new BottomInputView and
        // replaces the stored one.
        seq.scoreSource?.let {
            bottomInputView = BottomInputView(getMActivity(), seq)
            bottomInputView!!.showPopupWindow { _, _ ->

            }
        }
    }

}
