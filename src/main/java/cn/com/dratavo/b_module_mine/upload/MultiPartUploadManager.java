/*
 * Uploads a file to the /file/slice.do endpoint in 512 KiB chunks, one chunk per request, starting
 * the next only after the server accepts the previous one with status 0. executeUpload computes
 * size and MD5, then reads the resume offset stored in FileUploadDB; each accepted chunk advances
 * startOff, the offset is saved for resuming, and it is deleted on completion or rejection.
 * Progress, success and failure reach the FileUploadCallback through a main-looper Handler.
 * cancelUpload may be called at any time and cancels the request in flight and any chunk request
 * issued after it.
 */
package cn.com.dratavo.b_module_mine.upload;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.com.dratavo.a_common.app.application.BaseApplication;
import cn.com.dratavo.a_common.app.util.CacheUtil;
import cn.com.dratavo.b_module_mine.upload.core.ApiReqImpl;
import cn.com.dratavo.b_module_mine.upload.core.ApiResp;
import cn.com.dratavo.b_module_mine.upload.core.NetworkEngine;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 分段上传
 * chunks – 总分段数
 * chunk – 当前分段,从 0 开始编号。
 * uuid – 上传的唯一标记。使用文件内容的 MD5 做为此值。
 * size – 文件大小，单位是字节。
 * name – 文件名称。
 * type – 文件类型
 * file – 本片数据。
 * 服务器返回 status = 0 时表示本片上传成功，其余值表示失败。
 */

public class MultiPartUploadManager {

    /**
     * Holds only the most recent chunk request; each upload() call overwrites it.
     */
    private Call call;
    /**
     * volatile so a cancel set on one thread is seen when upload() issues the next chunk from
     * another.
     */
    private volatile boolean canceled;
    private File uploadFile;
    private FileUploadCallback callback;
    private FileLocalBean localBean;

    private int fileType = 3; //文件类型

    private String fileMD5;
    private long totalLength;
    private long startOff;//文件上传的偏移，用于分片上传
    /**
     * The chunk index sent to the server is startOff divided by this size, so a saved offset only
     * maps to a chunk start when it was produced with the same size.
     */
    public static int UPLOAD_PART_SIZE = 1024 * 512;//设置每段上传文件大小

    public static String TAG = "MultiPartUploadManager";

    private Handler mainHandler;

    public MultiPartUploadManager(File file, FileUploadCallback callback) {
        this.uploadFile = file;
        this.callback = callback;
        // Callback methods are posted through this Handler, so FileUploadCallback always runs on
        // the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * A null file returns without any callback. The whole-file MD5 is computed on the calling
     * thread before the first request and sent as uuid with every chunk.
     */
    public void executeUpload() {
        if (uploadFile == null) return;
        totalLength = uploadFile.length();
        fileMD5 = EncryptUtils.encryptMD5File2String(uploadFile);
        localBean = new FileLocalBean(uploadFile.getAbsolutePath(), fileMD5, totalLength);
        callback.setFileLocalBean(localBean);
        // The stored offset decides which chunk is sent first, so an interrupted upload of the
        // same path resumes mid-file.
        startOff = FileUploadDB.getUploadLength(uploadFile.getAbsolutePath());//读取本地记录的已上传字节下标，用于断点续传
        // Reset so a manager that was cancelled before can run again.
        canceled = false;
        upload();
    }

    /**
     * The flag is set before cancelling so a chunk request created after this point is cancelled
     * by upload() as soon as it exists.
     */
    public void cancelUpload() {
        canceled = true;
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    /**
     * Sends one chunk read at startOff; an accepted response calls upload() again, so chunks go
     * strictly one after another with the same metadata fields.
     */
    private void upload() {
        ApiReqImpl apiReq = new ApiReqImpl("/file/slice.do", 2);
        if (CacheUtil.INSTANCE.getUser() != null && CacheUtil.INSTANCE.isLogin()) {
            apiReq.setHeaderParam("token", CacheUtil.INSTANCE.getUser().getJsessionid());
        }
        apiReq.setParam("isAppLogon", true);
        apiReq.setParam("versionCode", AppUtils.getAppVersionCode());
        apiReq.setParam("ssl", "1");
        apiReq.setFileName(uploadFile.getName()); //需要上传的文件名称
        apiReq.setParam("name", uploadFile.getName());
        apiReq.setParam("type", String.valueOf(fileType));
        apiReq.setParam("size", totalLength);
        apiReq.setParam("uuid", fileMD5);
        byte[] bytes = getBlock(startOff, uploadFile, UPLOAD_PART_SIZE);
        // Null means the offset is at or past the end of the file or the read failed; an empty
        // file therefore fails here on its first chunk.
        if (bytes == null) {
            mainHandler.post(() -> callback.onMainFail(-1, "upload fail"));
            return;
        }
        // Worked example: 1,300,000 / 524,288 rounded up gives 3 chunks.
        int uploadCount = safeIntegerValueOf((totalLength + UPLOAD_PART_SIZE - 1) / UPLOAD_PART_SIZE + "");//总分段
        apiReq.setParam("chunks", uploadCount);//总分段数(int)
        // Offsets advance in whole chunks, so this is exact: offset 1,048,576 gives chunk 2, whose
        // block is the last 251,424 bytes of a 1,300,000-byte file.
        int currentCount = safeIntegerValueOf(startOff / UPLOAD_PART_SIZE + "");
        apiReq.setParam("chunk", currentCount); //当前分段,从 0 开始编号。(int)
        apiReq.setParam("file", bytes);
        apiReq.setParam("isUpload", true);
        call = NetworkEngine.getInstance(BaseApplication.app).execute(apiReq, new ApiResp() {
            @Override
            public void onProgress(long progress, long max, boolean done) {
                if (callback != null) {
                    // Adding startOff turns this request's progress into whole-file progress,
                    // reported as done once it reaches totalLength.
                    progress += startOff;
                    long finalProgress = progress;
                    mainHandler.post(() -> callback.onMainProgress(finalProgress, totalLength, finalProgress >= totalLength));
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Saving the offset of the failed chunk lets the next executeUpload resend it; at
                // offset 0 nothing is written.
                if (startOff > 0) {
                    FileUploadDB.updateOrSave(localBean.getLocalFilePath(), startOff);
                }
                if (callback != null) {
                    mainHandler.post(() -> callback.onMainFail(-1, e.toString()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();
                JsonObject resultJson;
                try {
                    resultJson = new Gson().fromJson(data, JsonObject.class);
                } catch (Exception e) {
                    // An unparsable body becomes an empty object, whose missing status leaves the
                    // default -1 and takes the failure path below.
                    resultJson = new Gson().fromJson("{}", JsonObject.class);
                    LogUtils.eTag(TAG, "MultiPartUploadManager上传服务器报错");
                }

                int status = -1;
                String msg = "";
                try {
                    status = resultJson.get("status").getAsInt();
                    msg = resultJson.get("msg").getAsString();
                } catch (Exception e) {
                }
                // Any non-zero status, including that -1 default, reports failure and drops the
                // saved resume offset.
                if (status != 0) {
                    int finalStatus = status;
                    String finalMsg = msg;
                    mainHandler.post(() -> callback.onMainFail(finalStatus, finalMsg));
                    FileUploadDB.del(localBean.getLocalFilePath());
                } else {
                    JsonObject resultBody = resultJson.getAsJsonObject("result");
                    FileUploadBean fileUploadBean = new Gson().fromJson(resultBody, FileUploadBean.class);
                    // startOff grows by the bytes actually sent, so the short final block lands
                    // exactly on totalLength.
                    startOff += bytes.length;
                    if (startOff < totalLength) {//这里记下一次上传完成的字节下标，同时存到本地，用于断点续传
                        upload();
                        FileUploadDB.updateOrSave(localBean.getLocalFilePath(), startOff);
                    } else {//认为上传完成
                        // Only the last chunk's result reaches onMainSuccess; results of earlier
                        // chunks are parsed and dropped.
                        FileUploadDB.del(localBean.getLocalFilePath());
                        if (callback != null) {
                            mainHandler.post(() -> callback.onMainSuccess(fileUploadBean));
                        }
                    }
                }
            }
        });
        // A cancel that arrived while this chunk was being prepared is applied to the fresh call
        // here.
        if (canceled) {
            call.cancel();
        }
    }

    /**
     * Returns 0 when the text is not a valid int, such as a value above 2,147,483,647.
     */
    private static Integer safeIntegerValueOf(String string) {
        try {
            return Integer.valueOf(string);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Reads at most blockSize bytes from offset with a single read call; returns the buffer, a
     * right-sized copy for a shorter block, or null on end of file or IOException.
     */
    public static byte[] getBlock(long offset, File file, int blockSize) {
        byte[] result = new byte[blockSize];
        RandomAccessFile accessFile = null;
        try {
            accessFile = new RandomAccessFile(file, "r");
            accessFile.seek(offset);
            int readSize = accessFile.read(result);
            if (readSize == -1) {
                return null;
            } else if (readSize == blockSize) {
                return result;
            } else {
                // A 251,424-byte tail is copied out of the 524,288-byte buffer so no trailing
                // zeros are uploaded.
                byte[] tmpByte = new byte[readSize];
                System.arraycopy(result, 0, tmpByte, 0, readSize);
                return tmpByte;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (accessFile != null) {
                try {
                    accessFile.close();
                } catch (IOException e1) {
                }
            }
        }
        return null;
    }

    /**
     * @param videoPath 文件路径
     * @return Bitmap 视频中的一帧图像，失败时为 null
     */
    public static Bitmap getFrameByte(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return null;
        }
        // The retriever is released on both the failure and the success path; a path it cannot
        // open yields null.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(videoPath);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                media.release();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return null;
        }
        // With no time argument the retriever picks the frame itself, and the result may be null.
        Bitmap bitmap = media.getFrameAtTime();
        try {
            media.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
