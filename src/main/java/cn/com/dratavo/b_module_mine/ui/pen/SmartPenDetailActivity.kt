/*
 * Shows the status of the smart pen whose MAC is cached and lets the user connect or disconnect
 * it, switch to another pen, re-fetch its battery and fix the Bluetooth switch or permission.
 * initView and createObserver wire the views to two sources: the shared pen-info LiveData and the
 * connect-result LiveData. Both redraw through updateConnectResultUI and updateConnectTv. The
 * screen depends on a cached MAC: with none it opens the connect screen, and onResume closes this
 * one if the MAC is still empty. One rotation animator is shared across connect attempts; it
 * starts when a connect begins and is cancelled when any result or pen update arrives.
 */
package cn.com.dratavo.b_module_mine.ui.pen

import android.animation.ObjectAnimator
import android.bluetooth.BluetoothAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.dmpen.data.PenInfo
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.viewmodel.VMMine

import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dratavo.socketmodule.util.SocketLogUtils

import kotlinx.android.synthetic.main.fragment_smart_pen_detail.*

import me.hgj.jetpackmvvm.ext.util.setOnclickNoRepeat

class SmartPenDetailActivity : BasePenCheckActivity<VMMine>() {

    /**
     * Created on the first connect attempt and reused afterwards; only cancelled, never released,
     * when a connect ends.
     */
    private var objectAnimator: ObjectAnimator? = null

    override fun layoutId(): Int {
        return R.layout.fragment_smart_pen_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        //设置title
        initTitleBar(CacheUtil.getConnectMac())
        //蓝牙点击设置
        rl_bluetooth.setOnClickListener {
            openBluetooth()
        }
        rl_bluetooth_permission.setOnClickListener {
            openBluetoothPermission()
        }

        //有已连接过的笔时展示其状态，否则进入连接页面
        if (!TextUtils.isEmpty(CacheUtil.getConnectMac())) {
            // isFirst is true, so a disconnected pen shows the first-time connect label instead of
            // the reconnect label.
            updateConnectResultUI(shareViewModel.getCurrentPen(), true)
        } else {
            SmartPenConnectActivity.launch(mActivity, false)
        }
        setOnclickNoRepeat(
            tv_connect, tv_switch_pen, tv_connect_bg, tv_reget_battery
        ) {
            // tv_connect and tv_connect_bg both run the connect/disconnect toggle; tv_switch_pen
            // opens the connect screen with true, and tv_reget_battery asks the view model for
            // fresh user info.
            if (it == tv_reget_battery) {
                mViewModel.updateUserInfo()
            } else if (it == tv_connect || it == tv_connect_bg) {
                onClickConnect()
            } else if (it == tv_switch_pen) {
                //重连其他笔
                SmartPenConnectActivity.launch(mActivity, true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (TextUtils.isEmpty(CacheUtil.getConnectMac())) {
            finish()
        }
    }

    override fun createObserver() {
        // Each pen update redraws with isFirst false, so a disconnected pen now shows the
        // reconnect label.
        shareViewModel.penInfoLiveData.observe(mActivity) {
            updateConnectResultUI(it)
        }
        //连接结果
        mViewModel.getCurrentConnectResultLiveData().observe(mActivity) {
            // Runs with force false on every result, re-enabling the buttons and stopping the
            // spinner; on failure the button label is then overwritten with the reconnect text and
            // the tip turns red.
            updateConnectTv()
            if (it) {
                tv_tip.setTextColor(
                    ContextCompat.getColor(
                        mActivity, R.color.color_b2b2b2
                    )
                )
            } else {
                tv_connect.text = getString(R.string.pen_connet_again)
                tv_tip.setTextColor(
                    ContextCompat.getColor(
                        mActivity, R.color.color_ffff4343
                    )
                )
                ToastUtils.showShort(R.string.pen_connet_fail)
            }
        }
        // Another screen can close this one by posting true on this key; false or null is ignored.
        LiveBus.get().subscribe("mine_close_pen_detail", Boolean::class.java)
            .observe(this) {
                if (it == true) {
                    finish()
                }
            }
    }

    private fun onClickConnect() {
        //判断蓝牙开关
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled) {
                // enable() only reports whether the request was accepted; on false nothing further
                // happens and no message is shown.
                val result = bluetoothAdapter.enable()
                if (result) {
                    // Waits 2000 ms after the enable request, then refreshes the status rows
                    // before connecting, so they show the adapter state at that moment.
                    Handler(Looper.getMainLooper()).postDelayed({
                        checkAll()
                        connectMac()
                    }, 2000)
                }
            } else {
                connectMac()
            }
        } else {
            SocketLogUtils.log("智能笔页面，当前设备不支持蓝牙")
            ToastUtils.showShort(R.string.tip_pen_no_bluetooth)
        }
    }

    private fun connectMac() {
        val currentPen = shareViewModel.getCurrentPen()
        // The button acts as a toggle: a connected pen is disconnected through both view models,
        // otherwise a connect starts.
        if (currentPen.isConnected) {
            shareViewModel.disconnectPen()
            mViewModel.toDisconnectPen()
        } else {
            // Disables the buttons and starts the spinner before the connect request; the next
            // connect result or pen update restores them.
            updateConnectTv(true)
            currentPen.mac?.let { mac ->
                var gpsOpen = false
                if (checkGPSPermission()) {
                    if (checkGPSEnable()) {   //定位权限开启 定位开启
                        gpsOpen = true
                    }
                }
                mViewModel.toConnectPen(shareViewModel, mac, gpsOpen, false)
            }
        }
    }

    /**
     * Redraws title, image, status, tip, button label, battery and the retry button from one
     * PenInfo, then calls updateConnectTv with force false to stop any running spinner.
     */
    private fun updateConnectResultUI(
        penInfo: PenInfo, isFirst: Boolean = false
    ) {
        initTitleBar(penInfo.mac)
        if (penInfo.isConnected) {
            iv_pen.setImageResource(R.mipmap.mine_pen_connect)
            tv_connect_status.text = getString(R.string.pen_connet_yes)
            tv_connect_status.setTextColor(
                ContextCompat.getColor(
                    mActivity, R.color.color_333
                )
            )
            view_connect_status.setBackgroundResource(R.drawable.shape_circle_green)
            tv_tip.visibility = View.INVISIBLE
            tv_connect.text = getString(R.string.pen_connet_not)
        } else {
            iv_pen.setImageResource(R.mipmap.mine_pen_unconnect)
            tv_connect_status.text = getString(R.string.pen_connet_no)
            tv_connect_status.setTextColor(
                ContextCompat.getColor(
                    mActivity, R.color.color_ccc
                )
            )
            view_connect_status.setBackgroundResource(R.drawable.shape_circle_ccc)
            tv_tip.visibility = View.VISIBLE
            tv_connect.text = getString(
                if (isFirst) {
                    R.string.pen_connet
                } else {
                    R.string.pen_connet_again
                }
            )
        }
        updateBatterySpaceTv(
            tv_electric, tv_electric_tip, penInfo.battery
        )

        // Shown only when the pen is connected but its info fetch failed; tapping it calls
        // updateUserInfo.
        tv_reget_battery.visibility =
            if (penInfo.isConnected && penInfo.infoFail) View.VISIBLE else View.INVISIBLE

        updateConnectTv()
    }

    private fun updateBatterySpaceTv(
        textView: TextView, tipTv: TextView, value: Int
    ) {
        // A negative value means the battery is unknown and shows "--" in grey; for example, 85
        // shows "85" in dark grey followed by a smaller, lighter "%" sized from sp_12.
        if (value < 0) {
            tipTv.setTextColor(
                ContextCompat.getColor(
                    mActivity, R.color.color_ccc
                )
            )
            textView.text = "--"
            textView.setTextColor(
                ContextCompat.getColor(
                    mActivity, R.color.color_ccc
                )
            )
        } else {
            tipTv.setTextColor(
                ContextCompat.getColor(
                    mActivity, R.color.color_666
                )
            )
            SpanUtils.with(textView).append(value.toString())
                .setForegroundColor(
                    ContextCompat.getColor(
                        mActivity, R.color.color_333
                    )
                ).append("%").setForegroundColor(
                    ContextCompat.getColor(
                        mActivity, R.color.color_666
                    )
                ).setFontSize(resources.getDimension(R.dimen.sp_12).toInt()).create()
        }
    }

    /**
     * force true puts the screen in the connecting state; false restores the buttons and hides and
     * stops the spinner.
     */
    private fun updateConnectTv(force: Boolean = false) {
        if (force) {
            tv_connect.isEnabled = false
            tv_connect_bg.isEnabled = false
            tv_connect.text = getString(R.string.pen_conneting)
            if (objectAnimator == null) {
                objectAnimator = ObjectAnimator.ofFloat(
                    img_progressbar, "rotation", 0f, 360f
                )?.apply {
                    duration = 1000
                    interpolator = LinearInterpolator()
                    // With a 1000 ms turn, this spins for roughly 10000 seconds unless cancelled
                    // by a result.
                    repeatCount = 10000
                }
            }
            objectAnimator?.start()
            img_progressbar?.visibility = View.VISIBLE
        } else {
            tv_connect_bg.isEnabled = true
            tv_connect.isEnabled = true
            objectAnimator?.cancel()
            img_progressbar?.visibility = View.INVISIBLE
        }
    }

    /**
     * Refreshes the Bluetooth switch row and the Bluetooth permission row; it also runs after
     * Bluetooth is enabled from the connect button.
     */
    override fun checkAll() {
        //检测蓝牙
        setText(
            tv_bluetooth, iv_bluetooth, checkBluetoothEnable()
        )
        //检测蓝牙权限
        setText(
            tv_bluetooth_permission, iv_bluetooth_permission, checkBluetoothPermission()
        )
    }

    fun setText(
        valueTv: TextView, arrowIv: ImageView, enable: Boolean
    ) {
        // A passing check shows green text and hides the arrow; a failing one shows red text and
        // the arrow on a row whose click opens the matching setting.
        valueTv.text = if (enable) "正常" else "异常"
        valueTv.setTextColor(
            ContextCompat.getColor(
                mActivity, if (enable) R.color.color_38C3A1 else R.color.color_FF264D
            )
        )
        arrowIv.visibility = if (enable) View.INVISIBLE else View.VISIBLE
    }
}
