/*
 * Wraps another request body so that writing it reports cumulative upload progress. Content type
 * and length come from the wrapped body. Each writeTo routes the output through a fresh
 * CountingSink, which adds up the bytes passed on and calls ApiResp.onProgress after every write.
 */
package cn.com.dratavo.b_module_mine.upload.core;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 上传进度
 */

class ProgressRequestBody extends RequestBody {
    //实际的待包装请求体
    protected RequestBody delegate;
    //进度回调接口
    protected ApiResp callback;
    //统计写入字节数的Sink
    protected CountingSink countingSink;


    private long previousTime;


    public ProgressRequestBody(RequestBody delegate, ApiResp callback) {
        this.delegate = delegate;
        this.callback = callback;
    }


    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        // An IOException yields -1, meaning unknown length.
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }


    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        previousTime = System.currentTimeMillis();

        //包装完成的BufferedSink
        countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        //写入
        delegate.writeTo(bufferedSink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }


    protected final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;
        long contentLength = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // The length is fetched on the first write only; if it is -1, the done flag never
            // becomes true.
            if (contentLength == 0) {
                //获得contentLength的值，后续不再调用
                contentLength = contentLength();
            }

            //增加当前写入的字节数
            bytesWritten += byteCount;
            //回调
            if (callback != null) {
                // E.g. a 1000-byte body written as 600 then 400 gives (600, 1000, false) and
                // (1000, 1000, true).
                callback.onProgress(bytesWritten, contentLength, bytesWritten == contentLength);
            }
        }
    }
}
