/*
 * Thin wrapper over the utility library's short toast; show behaves the same as showShort for
 * text.
 */
package cn.com.dratavo.a_common.app.util

import androidx.annotation.StringRes
import com.blankj.utilcode.util.ToastUtils

object ToastUtil {
    fun showShort(msg: String?) {
        ToastUtils.showShort(msg)
    }

    fun showShort(@StringRes resId: Int) {
        ToastUtils.showShort(resId)
    }

    fun show(msg: String?) {
        ToastUtils.showShort(msg)
    }
}
