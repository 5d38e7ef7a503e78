/*
 * Captures the generic type List<OptionBean> so Gson can deserialize a JSON array into it.
 */
package cn.com.dratavo.b_module_home.ui.widget

import cn.com.dratavo.b_module_home.data.OptionBean

import com.google.gson.reflect.TypeToken

class OptionBeanListType : TypeToken<List<OptionBean>>() {
}
