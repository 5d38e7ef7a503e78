/*
 * Checks and turns on what the pen pages need: Bluetooth, Bluetooth permissions, location services
 * and the fine location permission. Each check method reads the current state, and each open
 * method acts only when its check fails, by enabling Bluetooth, requesting permissions or opening
 * system settings. Subclasses implement checkAll to refresh their UI. It runs on every resume and
 * after each permission result, so a change made in a settings page shows once the user comes
 * back.
 */
package cn.com.dratavo.b_module_mine.ui.pen

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import cn.com.dratavo.a_common.app.util.BluetoothUtils
import cn.com.dratavo.a_common.app.widget.dialog.CommonDialog
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.permission_proxy_lib.callback.IPermissionCallBack
import cn.com.dratavo.permission_proxy_lib.proxy.PermissionProxyIml
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 智能笔页面基类：蓝牙、蓝牙权限、定位、定位权限的检测与打开；回到页面时刷新各项状态（checkAll）
 */
abstract class BasePenCheckActivity<VM : BaseViewModel> : BaseActivity<VM>() {

    /**
     * onRequestPermissionsResult never compares against this code and refreshes for any request.
     */
    private val REQUEST_CODE_BLUETOOTH = 1001

    abstract fun checkAll()

    override fun onResume() {
        super.onResume()
        checkAll()
    }

    /**
     * On Android 12 (S) and later Bluetooth needs the runtime permissions SCAN and CONNECT. Older
     * versions use the BLUETOOTH and BLUETOOTH_ADMIN pair.
     */
    private fun bluetoothPermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            arrayOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
        }

    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    fun checkBluetoothEnable(): Boolean = BluetoothUtils.isEnabled()

    /**
     * True only when both permissions of the version's pair are granted; one missing makes it
     * false.
     */
    fun checkBluetoothPermission(): Boolean = bluetoothPermissions().all { granted(it) }

    fun checkGPSEnable(): Boolean =
        LocationManagerCompat.isLocationEnabled(getSystemService(Context.LOCATION_SERVICE) as LocationManager)

    fun checkGPSPermission(): Boolean = granted(Manifest.permission.ACCESS_FINE_LOCATION)

    fun openBluetooth() {
        if (!checkBluetoothEnable()) {
            BluetoothUtils.tryOpenBluetooth()
        }
        // Runs whether or not Bluetooth was off, so every call ends with a refresh.
        checkAll()
    }

    fun openBluetoothPermission() {
        if (!checkBluetoothPermission()) {
            ActivityCompat.requestPermissions(this, bluetoothPermissions(), REQUEST_CODE_BLUETOOTH)
        }
    }

    fun openGPS() {
        if (!checkGPSEnable()) {
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }

    /**
     * Unlike openBluetoothPermission, this asks even when the permission is already held. It goes
     * through the permission proxy, whose callback refreshes on grant or shows the settings dialog
     * on denial.
     */
    fun openGPSPermission() {
        PermissionProxyIml.getInstance().requestLocation(this, object : IPermissionCallBack {
            override fun onGranted(permissions: List<String>) {
                checkAll()
            }

            override fun onDenied(permissions: List<String>) {
                showDialog4GPSPermissionDenied()
            }
        })
    }

    /**
     * 定位权限被拒：提示去应用设置里打开
     */
    fun showDialog4GPSPermissionDenied() {
        CommonDialog.Builder(this)
            .setContent("未获得定位权限，无法搜索附近的智能笔，请在设置中开启定位权限")
            .setDoubleButton("取消", "去设置", object : CommonDialog.DoubleClickListener {
                override fun onLeftClick(isChecked: Boolean) {
                }

                override fun onRightClick(isChecked: Boolean) {
                    startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
                    )
                }
            })
            .createTwoButtonDialog()
            .show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        checkAll()
    }
}
