/*
 * Sends ApiReq requests through one shared OkHttpClient held in a lazily created process-wide
 * singleton. getRequest turns a request into a GET with a query URL or a POST with a body. The
 * asynchronous execute enqueues the call, so the same ApiResp gets both the response callbacks and
 * upload progress; the synchronous execute passes no callback, so no progress is reported.
 */
package cn.com.dratavo.b_module_mine.upload.core;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkEngine {

    private static final String TAG = "NetworkEngine";
    private OkHttpClient okHttpClient;
    /**
     * 30*1000 ms, i.e. 30 seconds each for writing, reading and connecting.
     */
    private static final long WRITE_TIMEOUT = 30*1000L;
    private static final long READ_TIMEOUT = 30*1000L;
    private static final long CONNECT_TIMEOUT = 30*1000L;

    private static volatile NetworkEngine mInstance;



    /**
     * Double-checked locking: the volatile field lets later calls return without locking, and the
     * second null check inside the lock stops two threads from each creating an instance.
     */
    public static NetworkEngine getInstance(Context context) {
        if(mInstance != null) return mInstance;
        synchronized (NetworkEngine.class) {
            if(mInstance == null) {
                mInstance = new NetworkEngine(context);
            }
        }
        return mInstance;
    }

    private NetworkEngine(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
        okHttpClient = builder.build();
    }


    /**
     * execute request with the given callback. 异步Api
     */
    public Call execute(final ApiReq model, final ApiResp callback) {
        Call call = okHttpClient.newCall(getRequest(model, callback));
        // enqueue runs the call on OkHttp's worker threads and reports to callback there; the
        // returned Call can be used to cancel it.
        call.enqueue(callback);
        return call;
    }




    /**
     * 同步请求到目前为止没有定义进度处理监听
     * @param model 请求
     * @return response
     */
    public Response execute(final ApiReq model) throws IOException {
        // With a null callback the progress wrapper still counts bytes but calls nothing.
        return okHttpClient.newCall(getRequest(model, null)).execute();
    }

    private Request getRequest(ApiReq model, ApiResp callback) {
        Request.Builder builder = new Request.Builder();
        // Headers are applied in both branches; only non-GET requests get a body.
        if (model.getMethod() == ApiReq.GET)
            builder.url(model.getApiGetUrl()).headers(model.getHeader());
        else
            builder.url(model.getApiPostUrl()).headers(model.getHeader()).post(model.getBody(callback));
        return builder.build();
    }

}
