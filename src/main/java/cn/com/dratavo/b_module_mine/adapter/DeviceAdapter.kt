/*
 * A list adapter shows one row per Bluetooth device, filled with its MAC address, below a header
 * view added once at construction.
 */
package cn.com.dratavo.b_module_mine.adapter

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.view.LayoutInflater
import cn.com.dratavo.b_module_mine.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DeviceAdapter(context: Context, data:MutableList<BluetoothDevice>):
    BaseQuickAdapter<BluetoothDevice, BaseViewHolder>(R.layout.item_bluetooth_pen,data) {

    init {
        // The header is inflated with no parent, so the layout params of its XML root are not
        // applied here.
        val headerView = LayoutInflater.from(context).inflate(R.layout.item_bluetooth_pen_header,null,false)
        addHeaderView(headerView)
    }

    override fun convert(holder: BaseViewHolder, item: BluetoothDevice) {
        holder.setText(R.id.tv_pen_mac,item.address)
    }
}
