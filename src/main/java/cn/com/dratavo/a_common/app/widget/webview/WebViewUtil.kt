/*
 * Builds the strings the web view uses: page URLs based on the cached user's host or the default
 * cloud server, a window function call with a bean as its JSON argument, and URLs with the school
 * parameters appended.
 */
package cn.com.dratavo.a_common.app.widget.webview

import android.text.TextUtils
import cn.com.dratavo.a_common.app.network.ApiService
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.data.model.bean.H5JsonBean
import com.blankj.utilcode.util.GsonUtils

object WebViewUtil {
    /**
     * @param path 路径 /a/b
     * */
    fun getHost(path:String):String{
        // Example: with no user or an empty hostUrl, "/a/b" becomes SERVER_URL_CLOUD + "/a/b"; the
        // path is joined as it is.
        return  if(CacheUtil.getUser()?.hostUrl.isNullOrEmpty()){
            ApiService.SERVER_URL_CLOUD+path
        }else{
            CacheUtil.getUser()?.hostUrl+path
        }
    }

    fun getH5Js(jsFun:String,h5JsonBean: H5JsonBean):String{
        // Example: jsFun "init" gives "window.init({...bean as JSON...})".
        return "window.${jsFun}(${GsonUtils.toJson(h5JsonBean)})"
    }

    /**添加校务通Key和学校key**/
    fun addSchoolKey(url: String):String {
        var newUrl = url
        // If anything throws, newUrl still holds url, so the caller gets the URL back unchanged.
        try {
            if(!TextUtils.isEmpty(CacheUtil.getUser()?.schoolKey)) {
                //点读固件的标识
                val dotFlyFix = CacheUtil.getUser()?.dotFlyFix ?: 0
                newUrl = "$newUrl${if (newUrl.contains("?")) "&" else "?"}schoolKey=${CacheUtil.getUser()?.schoolKey}&dotFiyFix=$dotFlyFix"
            }
        } catch (e: Exception) {
        }
        return newUrl
    }
}
