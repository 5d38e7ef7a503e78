/*
 * Collects the URL, method, headers and parameters of one HTTP call and turns them into the pieces
 * NetworkEngine needs to build a request. The fluent setParam and setHeaderParam calls fill
 * insertion-ordered maps, so they must run before the getters, and query, form and multipart
 * entries come out in the order their keys were first set. For GET, getApiGetUrl appends the base
 * and data parameters as a URL-encoded query. For POST, getApiPostUrl gives the bare URL and
 * getBody carries the parameters, either as a url-encoded form or as a multipart body wrapped for
 * progress reporting.
 */
package cn.com.dratavo.b_module_mine.upload.core;

import cn.com.dratavo.a_common.app.widget.webview.WebViewUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 接口基本处理
 */

public class ApiReqImpl implements ApiReq {
    /**请求路径*/
    private String urlPath;
    /**请求方法*/
    private int method;
    /**基本参数*/
    private HashMap<String, String> apiBaseParams = new LinkedHashMap<>();
    /**业务参数*/
    private HashMap<String, String> apiDataParams = new LinkedHashMap<>();
    /**文件参数*/
    private HashMap<String, File> apiFileParams = new LinkedHashMap<>();
    /**请求头*/
    private HashMap<String, String> apiHeaderParams = new LinkedHashMap<>();

    private HashMap<String, byte[]> apiBytesParams = new LinkedHashMap<>();
    private String fileName;

    /**
     * urlPath is either a full address starting with "http", used as is, or a path appended to the
     * host; method is compared only with ApiReq.GET, so any other value is sent as POST.
     */
    public ApiReqImpl(String urlPath, int method) {
        this.urlPath = urlPath;
        this.method = method;
        initBaseParam();
    }

    /**
     * 提交数据参数
     * @param key   健
     * @param value 值
     */
    public ApiReqImpl setParam(String key, int value) {
        // Putting an existing key again replaces its value but keeps its first position; numbers
        // and booleans are stored via String.valueOf, e.g. 2.5f becomes "2.5".
        apiDataParams.put(key, String.valueOf(value));
        return this;
    }

    public ApiReqImpl setParam(String key, long value) {
        apiDataParams.put(key, String.valueOf(value));
        return this;
    }

    public ApiReqImpl setParam(String key, double value) {
        apiDataParams.put(key, String.valueOf(value));
        return this;
    }

    public ApiReqImpl setParam(String key, float value) {
        apiDataParams.put(key, String.valueOf(value));
        return this;
    }

    public ApiReqImpl setParam(String key, boolean value) {
        apiDataParams.put(key, String.valueOf(value));
        return this;
    }

    public ApiReqImpl setParam(String key, String value) {
        // A null value is kept here and written later as an empty value.
        apiDataParams.put(key, value);
        return this;
    }

    /**
     * 提交文件参数
     * @param key   健
     * @param value 值
     */
    public ApiReqImpl setParam(String key, File value) {
        // No check is made here: a null, missing or zero-length file is only skipped when the
        // multipart body is built.
        apiFileParams.put(key, value);
        return this;
    }

    public ApiReqImpl setParam(String key, byte[] value) {
        // The array is stored by reference, so changes made to it before the body is built are
        // what gets sent.
        apiBytesParams.put(key, value);
        return this;
    }

    /**
     * 设置请求头参数
     * @param key   健
     * @param value 值
     */
    public ApiReqImpl setHeaderParam(String key, String value) {
        apiHeaderParams.put(key, value);
        return this;
    }




    public String getApiBaseUrl() {
        return String.format("%s/%s", WebViewUtil.INSTANCE.getHost(""), urlPath);
    }

    @Override
    public int getMethod() {
        return method;
    }

    @Override
    public String getApiGetUrl() {
        StringBuilder builder = new StringBuilder();
        String url = urlPath.startsWith("http") ? urlPath : getApiBaseUrl();
        builder.append(url);
        // Starts a new query, or continues one already in the URL, e.g. "x?p=1" gets "&".
        if (!url.contains("?"))
            builder.append("?");
        else
            builder.append("&");
        for (Map.Entry<String, String> entry : apiBaseParams.entrySet()) {
            builder.append(entry.getKey());
            builder.append("=");
            // Only values are encoded; keys are appended raw.
            builder.append(entry.getValue() != null ? encodeValue(entry.getValue()) : "");
            builder.append("&");
        }
        for (Map.Entry<String, String> entry : apiDataParams.entrySet()) {
            builder.append(entry.getKey());
            builder.append("=");
            builder.append(entry.getValue() != null ? encodeValue(entry.getValue()) : "");
            builder.append("&");
        }
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    @Override
    public String getApiPostUrl() {
        // No query is added; POST parameters travel only in the body from getBody.
        return urlPath.startsWith("http") ? urlPath : getApiBaseUrl();
    }

    @Override
    public Headers getHeader() {
        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, String> entry : apiHeaderParams.entrySet())
            builder.add(entry.getKey(), entry.getValue() != null ? entry.getValue() : "");
        return builder.build();
    }

    @Override
    public RequestBody getBody(ApiResp resp) {
        // Multipart is chosen as soon as any file or byte parameter is set, even if every one is
        // later skipped as empty, unless no part at all would remain. The url-encoded form gives
        // no progress callbacks.
        return (apiFileParams.size() > 0 || apiBytesParams.size()>0) && hasMultipartPart() ? getMultipartBody(resp) : getFormBody();
    }

    public void setFileName(String fileName){
        this.fileName = fileName;
    }


    /**
     * post 请求，使用 multipart 请求体，并带上传进度监听
     */
    private RequestBody getMultipartBody(ApiResp resp) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : apiBaseParams.entrySet()) {
            String key = entry.getKey() != null ? entry.getKey() : "";
            builder.addFormDataPart(key, entry.getValue());
        }

        for (Map.Entry<String, String> entry : apiDataParams.entrySet()) {
            String key = entry.getKey() != null ? entry.getKey() : "";
            builder.addFormDataPart(key, entry.getValue() != null ? entry.getValue() : "");
        }


        for (Map.Entry<String, File> entry : apiFileParams.entrySet()) {
            String key = entry.getKey();
            File file = entry.getValue();
            if (file == null || !file.exists() || file.length() == 0)
                continue;
            // The part is created without a media type and named after the file itself.
            builder.addFormDataPart(key, file.getName(), RequestBody.create(null, file));
        }

        for (Map.Entry<String, byte[]> entry : apiBytesParams.entrySet()) {
            String key = entry.getKey();
            byte[] value = entry.getValue();
            if (value == null || value.length == 0)
                continue;
            // Every byte part uses the same fileName set through setFileName, whatever its key.
            builder.addFormDataPart(key, fileName, RequestBody.create(null, value));
        }
        // The wrapper forwards the upload's byte counts to resp.onProgress while OkHttp writes the
        // body.
        return new ProgressRequestBody(builder.build(), resp);
    }

    /**
     * post 请求，使用；content-type:application/x-www-form-urlencoded
     */
    private RequestBody getFormBody() {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : apiBaseParams.entrySet())
            builder.add(entry.getKey(), entry.getValue() != null ? entry.getValue() : "");

        for (Map.Entry<String, String> entry : apiDataParams.entrySet())
            builder.add(entry.getKey(), entry.getValue() != null ? entry.getValue() : "");

        return builder.build();
    }

    private static String encodeValue(String value) {
        try {
            // UTF-8 encoding turns spaces into "+" and escapes reserved characters such as "&" and
            // "=", so a value cannot split the query.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * True when any text parameter exists or at least one file or byte array would actually be
     * added as a part.
     */
    private boolean hasMultipartPart() {
        if (apiBaseParams.size() > 0 || apiDataParams.size() > 0)
            return true;
        for (File file : apiFileParams.values())
            if (file != null && file.exists() && file.length() > 0)
                return true;
        for (byte[] value : apiBytesParams.values())
            if (value != null && value.length > 0)
                return true;
        return false;
    }

    /**
     * 添加基本参数
     */
    private void initBaseParam() {
    }
}
