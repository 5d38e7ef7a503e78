/*
 * Shows a single seq of the homework being marked. The activity creates one instance per seq, puts
 * the Seq under the "seq" argument key, and the fragment writes its seq text into tv_seq.
 */
package cn.com.dratavo.b_module_home.ui.detail

import android.os.Bundle

import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.Seq
import cn.com.dratavo.a_common.ui.base.BaseFragment
import cn.com.dratavo.b_module_home.R
import cn.com.dratavo.b_module_home.viewmodel.VMHomeworkCheck

import kotlinx.android.synthetic.main.fragment_homework_detail_check_seq_fragment.*

/**
 * @Description 作业批改详情Fragment
 */
class HomeworkDetailCheckFragment : BaseFragment<VMHomeworkCheck>() {


    override fun layoutId(): Int =
        R.layout.fragment_homework_detail_check_seq_fragment


    lateinit var seq: Seq
    override fun initView(savedInstanceState: Bundle?) {
        // Arguments are required, and the "seq" key must match the one the activity writes.
        arguments!!.apply {
            seq = getSerializable("seq") as Seq
            tv_seq.text = seq.seq
        }
    }

    override fun createObserver() {
        super.createObserver()

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }




}
