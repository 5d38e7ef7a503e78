package cn.com.dratavo.b_module_mine.upload.core;

import okhttp3.Headers;
import okhttp3.RequestBody;

/**
 * 请求接口
 */
public interface ApiReq {
    /**请求方法 GET*/
    int GET = 1;
    /**请求方法 POST*/
    int POST = 2;

    /**请求返回状态 成功*/
    int STATUS_OK = 0;
    /**请求返回状态 失败*/
    int STATUS_WARN = -1;

    /**请求时间*/
    String PARAM_DATE = "Date";

    /**
     * 获取请求方法
     * @return Method
     */
    int getMethod();

    /**
     * get请求URL
     * @return url
     */
    String getApiGetUrl();

    /**
     * post请求URL
     * @return url
     */
    String getApiPostUrl();

    /**
     * 获得请求头
     * @return headers
     */
    Headers getHeader();

    /**
     * 获得请求体
     * @param resp 接口
     * @return 包含进度监听的requestBody
     */
    RequestBody getBody(ApiResp resp);
}
