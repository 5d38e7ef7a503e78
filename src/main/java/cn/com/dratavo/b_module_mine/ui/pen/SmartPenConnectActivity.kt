/*
 * Guides the user through turning on Bluetooth and location services and granting location
 * permission, then scans for smart pens, lists them and connects to the one tapped. initView draws
 * the idle state and wires the scan button and the four status rows. When the "auto" extra is
 * true, it starts the chain at once. startBlueBoothProcess hands off to startGpsProcess, which
 * either sends the user to the system location settings (resumed in onActivityResult) or requests
 * location permission and then calls startScan. Scan and connect results come back through
 * view-model LiveData observed in createObserver, which refreshes the list or closes the screen.
 */
package cn.com.dratavo.b_module_mine.ui.pen

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import cn.com.dratavo.a_common.app.ext.setNbOnItemClickListener
import cn.com.dratavo.a_common.app.widget.dialog.CommonDialog
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.adapter.DeviceAdapter
import cn.com.dratavo.b_module_mine.viewmodel.VMMine
import cn.com.dratavo.permission_proxy_lib.callback.IPermissionCallBack
import cn.com.dratavo.permission_proxy_lib.proxy.PermissionProxyIml
import com.blankj.utilcode.util.ToastUtils
import com.dratavo.socketmodule.util.SocketLogUtils
import kotlinx.android.synthetic.main.fragment_smart_pen_connect.*
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat

class SmartPenConnectActivity : BasePenCheckActivity<VMMine>() {

    /**
     * Links the location-settings launch in startGpsProcess to its handling in onActivityResult.
     */
    private val REQUEST_CODE_GPS = 1000
    /**
     * Holds the latest scan result; each emission replaces the whole content before it is passed
     * to the adapter.
     */
    private var bluetoothList = ArrayList<BluetoothDevice>()
    /**
     * Lazy, so the adapter is built on first access in initView and not when the activity object
     * is constructed.
     */
    private val mDeviceAdapter: DeviceAdapter by lazy { DeviceAdapter(mActivity, arrayListOf()) }

    companion object {
        /**
         * autoScan is stored as the "auto" extra that initView reads; with the default false the
         * screen opens idle until the user taps scan.
         */
        fun launch(context: Context, autoScan: Boolean = false) {
            val intent = Intent(context, SmartPenConnectActivity::class.java)
            intent.putExtra("auto", autoScan)
            context.startActivity(intent)
        }
    }

    override fun layoutId() = R.layout.fragment_smart_pen_connect

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar(getString(R.string.pen_title))
        recycler_mine_pen.adapter = mDeviceAdapter

        // Type 0 shows only the default scan image; the result area keeps its layout visibility
        // until a scan finishes.
        showScanLogo(0)
        addListener()

        if (intent != null &&
            intent.getBooleanExtra("auto", false)
        ) {
            startBlueBoothProcess()
        }
    }

    override fun createObserver() {
        super.createObserver()

        // An empty emitted list sends updateUI4Result into the empty state instead of keeping the
        // previous devices.
        mViewModel.bluetoothLiveData.observe(mActivity,
            Observer {
                bluetoothList.clear()
                bluetoothList.addAll(it)
                updateUI4Result()
            })

        // Both branches clear the loading shown by connectPen; on failure the screen stays open so
        // another device can be tried.
        mViewModel.getCurrentConnectResultLiveData().observe(mActivity,
            Observer {
                if (it) {
                    dismissLoading()
                    finish()//连接成功直接关闭返回连接页面
                } else {
                    dismissLoading()
                    ToastUtils.showShort(R.string.pen_connet_fail)
                }
            })
    }

    private fun addListener() {
        mDeviceAdapter.setNbOnItemClickListener { adapter, _, position ->
            val device = adapter.getItem(position) as BluetoothDevice
            connectPen(device.address)
        }

        tv_start_scan.setOnClickListenerNoRepeat {
            // The button is disabled while a scan runs and re-enabled by updateUI4Result, so a
            // second scan starts only after results arrive.
            startBlueBoothProcess()
        }

        //bluetooth
        rl_bluetooth.setOnClickListener {
            openBluetooth()
        }

        //bluetooth permission
        rl_bluetooth_permission.setOnClickListener {
            openBluetoothPermission()
        }

        //GPS
        rl_local.setOnClickListener {
            openGPS()
        }

        //GPS permission
        rl_local_permission.setOnClickListener {
            openGPSPermission()
        }
    }

    /**
     * 连接书写笔
     */
    private fun connectPen(address: String) {
        // This loading stays until the connect-result observer in createObserver fires.
        showLoading("连接中...")
        mViewModel.toConnectPen(shareViewModel, address, false, false)
    }

    /**
     * 蓝牙搜索算法开始
     */
    private fun startBlueBoothProcess() {
        // getDefaultAdapter returns null on hardware without Bluetooth, which ends the flow with a
        // toast.
        val adapter = BluetoothAdapter.getDefaultAdapter()
        if (adapter != null) {
            //蓝牙
            if (adapter.isEnabled) {
                startGpsProcess()
            } else {
                // enable() only reports that turning the radio on has begun, so the status refresh
                // and the GPS step wait two seconds instead of running at once.
                val result = adapter.enable()
                if (result) {//蓝牙开启成功
                    //延迟后再刷新状态并继续
                    Handler(Looper.getMainLooper()).postDelayed({
                        checkAll()
                        startGpsProcess()
                    }, 2 * 1000)
                }
            }
        } else {
            SocketLogUtils.log("智能笔页面，当前设备不支持蓝牙")
            ToastUtils.showShort(R.string.tip_pen_no_bluetooth)
        }
    }

    /**
     * GPS流程
     */
    private fun startGpsProcess() {
        //GSP
        if (!checkGPSEnable()) {
            SocketLogUtils.log("智能笔页面，跳去开启GPS")

            val dialog = CommonDialog.Builder(mActivity)
                .setContent("在使用过程中，本应用需要访问定位权限，用于发现附近智能笔设备")
                .setDoubleButton("取消", "立即设置", object : CommonDialog.DoubleClickListener {
                    override fun onLeftClick(isChecked: Boolean) {
                    }

                    override fun onRightClick(isChecked: Boolean) {
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        // Started through mActivity with REQUEST_CODE_GPS so that the return lands
                        // in onActivityResult.
                        mActivity.startActivityForResult(intent, REQUEST_CODE_GPS)
                    }

                })
                .createTwoButtonDialog()
            dialog.show()

            return
        }

        //GPS permission
        PermissionProxyIml.getInstance()
            .requestLocation(mActivity, object : IPermissionCallBack {
                override fun onGranted(info: MutableList<String>) {
                    startScan()
                }

                override fun onDenied(info: List<String>) {
                    SocketLogUtils.log("智能笔页面，无定位权限")
                    showDialog4GPSPermissionDenied()
                }

            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only REQUEST_CODE_GPS is handled here; any other code goes only to super.
        when (requestCode) {
            REQUEST_CODE_GPS -> {//返回
                handlerRequestGPSResult()
            }
        }
    }

    //处理GSP未开启
    private fun handlerRequestGPSResult() {
        // The settings screen returns no useful result code, so location state is checked again;
        // if it is on, the GPS step runs again to ask for permission.
        if (checkGPSEnable()) {
            startGpsProcess()
        } else {
            SocketLogUtils.log("智能笔页面，GSP未开启")
            ToastUtils.showLong("请确保手机GPS开启")
        }
    }

    //开始搜索设备
    private fun startScan() {
        // The UI switches to the scanning state before the scan is requested, which disables the
        // button at once.
        updateUI4Progress()
        mViewModel.toScanBluetoothPen(mActivity)
    }

    /**
     * 展示搜索界面
     *
     */
    private fun showScanLogo(type: Int) {
        // All four views are hidden first so that at most one state shows; a type other than 0, 1
        // or 2 leaves them all hidden.
        iv_scan_default.visibility = View.INVISIBLE
        iv_scan_loading.visibility = View.INVISIBLE
        iv_scan_empty.visibility = View.INVISIBLE
        tv_scan_empty.visibility = View.INVISIBLE

        when (type) {
            0 -> {//默认
                iv_scan_default.visibility = View.VISIBLE
            }

            1 -> {//搜索
                iv_scan_loading.visibility = View.VISIBLE
            }

            2 -> {//空
                iv_scan_empty.visibility = View.VISIBLE
                tv_scan_empty.visibility = View.VISIBLE
            }
        }
    }

    private fun updateUI4Progress() {
        showScanLogo(1)
        rl_result.visibility = View.INVISIBLE
        tv_start_scan.text = getString(R.string.tip_pen_scaning)
        tv_start_scan.isEnabled = false
    }

    private fun updateUI4Result() {
        // No devices gives the empty image and hides the result area; otherwise the default image
        // returns and the list is shown.
        if (bluetoothList.isEmpty()) {
            showScanLogo(2)
            rl_result.visibility = View.INVISIBLE
        } else {
            showScanLogo(0)
            rl_result.visibility = View.VISIBLE
            mDeviceAdapter.setList(bluetoothList)
            mDeviceAdapter.notifyDataSetChanged()
        }

        // In both cases the button becomes "scan again" and is re-enabled.
        tv_start_scan.text = getString(R.string.tip_pen_scan_again)
        tv_start_scan.isEnabled = true
    }

    //更新各种权限状态
    override fun checkAll() {
        setText(tv_bluetooth, iv_bluetooth, checkBluetoothEnable())//bluetooth

        setText(
            tv_bluetooth_permission,
            iv_bluetooth_permission,
            checkBluetoothPermission()
        )//bluetooth permission

        setText(tv_local, iv_local, checkGPSEnable())//GPS

        setText(tv_local_permission, iv_local_permission, checkGPSPermission())//GPS permission
    }

    /**
     * Shows 正常 in green or 异常 in red; the arrow appears only in the 异常 case, marking the row that
     * still needs action.
     */
    fun setText(valueTv: TextView, arrowIv: ImageView, enable: Boolean) {
        valueTv.text = if (enable) "正常" else "异常"
        valueTv.setTextColor(
            ContextCompat.getColor(
                mActivity,
                if (enable) R.color.color_38C3A1 else R.color.color_FF264D
            )
        )
        arrowIv.visibility = if (enable) View.INVISIBLE else View.VISIBLE
    }

}
