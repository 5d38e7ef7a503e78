/*
 * Callback that also receives upload progress byte counts.
 */
package cn.com.dratavo.b_module_mine.upload.core;

import okhttp3.Callback;

/**
 * 接口返回
 */

public interface ApiResp extends Callback {

    void onProgress(long currentLength, long totalLength, boolean done);
}
