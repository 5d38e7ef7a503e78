/*
 * Records the screen to an MP4 file by feeding a MediaRecorder's input surface from a
 * VirtualDisplay that mirrors the screen through a MediaProjection. Clients bind, reach the
 * service through MediaProjectionBinder, optionally set a notification engine, pass the
 * screen-capture permission result to createVirtualDisplay, and then pair startRecording with
 * stopRecording. The recorder, its callback, the output file and the isRecording flag are shared
 * between those calls and the recorder's error listener, and each recording builds a fresh
 * recorder. onDestroy runs destroyResources, which stops any recording and releases the display
 * and projection.
 */
package cn.com.dratavo.b_module_mine.ui.wei.mediaprojection.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.com.dratavo.a_common.app.config.ENV;
import cn.com.dratavo.a_common.app.config.FilePathUtils;
import cn.com.dratavo.b_module_mine.ui.wei.mediaprojection.interfaces.MediaProjectionNotificationEngine;
import cn.com.dratavo.b_module_mine.ui.wei.mediaprojection.interfaces.MediaRecorderCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MediaProjectionService extends Service {
    /**
     * Notification ID passed to startForeground; destroyResources removes that notification with
     * stopForeground(true).
     */
    private static final int ID_MEDIA_PROJECTION = 10086;
    private MediaRecorderCallback mediaRecorderCallback;
    private MediaRecorder mediaRecorder;
    private MediaProjection mediaProjection;
    private MediaProjectionManager mediaProjectionManager;
    private DisplayMetrics displayMetrics;
    private VirtualDisplay virtualDisplayMediaRecorder;
    /**
     * True only between a successful mediaRecorder.start() and stopRecording or the error
     * listener; startRecording refuses to start while it is set.
     */
    private boolean isRecording = false;
    private boolean isRecordAudio = true;
    /**
     * Set anew by each createMediaRecorder call and handed to onSuccess when the recording stops.
     */
    private File mediaFile;
    private MediaProjectionNotificationEngine notificationEngine;

    @Override
    public IBinder onBind(Intent intent) {
        return new MediaProjectionBinder();
    }

    @Override
    public void onDestroy() {
        destroyResources();
        super.onDestroy();
    }

    private void destroyResources() {
        // stopRecording runs first so the recorder is finished, and its callback gets onSuccess or
        // onFail, before the display feeding its surface is released; with nothing recording it
        // reports onFail to any callback still set.
        stopRecording();
        if (virtualDisplayMediaRecorder != null) {
            virtualDisplayMediaRecorder.release();
            virtualDisplayMediaRecorder = null;
        }
        if (mediaProjection != null) {
            // Stopping the projection ends the capture; with the field null, createVirtualDisplay
            // must be called again before another recording.
            mediaProjection.stop();
            mediaProjection = null;
        }
        if (mediaProjectionManager != null) {
            mediaProjectionManager = null;
        }
        // true also removes the foreground notification posted by createVirtualDisplay.
        stopForeground(true);
    }

    /**
     * Builds headStr + "_yyyyMMdd_HHmmss" in the default locale; with a null or empty headStr only
     * the timestamp is returned.
     */
    private String getDateName(String headStr) {
        Date date = new Date();
        long l = System.currentTimeMillis();
        date.setTime(l);
        String dateFormat = "yyyyMMdd_HHmmss";
        String mDateFormat = new SimpleDateFormat(dateFormat, Locale.getDefault()).format(date);
        if (!TextUtils.isEmpty(headStr)) {
            mDateFormat = headStr + "_" + mDateFormat;
        }
        return mDateFormat;
    }

    /**
     * Needs a successful createVirtualDisplay first, because it reads displayMetrics and
     * mediaProjection; on failure mediaRecorder is left null for startRecording to detect.
     */
    @SuppressLint("WrongConstant")
    private void createMediaRecorder() {
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int dpi = displayMetrics.densityDpi;
        // Five bits per pixel per second: a 1080 x 2340 screen gives 1080 * 5 * 2340 = 12,636,000
        // bps.
        int bitRate = (width * 5) * height;
        File videoDir = new File(FilePathUtils.INSTANCE.getWeiVideo(this));
        // Debug builds get a different prefix, giving names like Dev_WeiKe_yyyyMMdd_HHmmss.mp4 in
        // the video directory.
        mediaFile = new File(videoDir, getDateName(ENV.INSTANCE.getDEBUG() ? "Dev_WeiKe" : "WeiKe") + ".mp4");
        mediaRecorder = new MediaRecorder();
        // MediaRecorder needs its sources set before the output format, and encoders, size and
        // rates after it; reordering these calls makes them throw IllegalStateException.
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(mediaFile.getAbsolutePath());
        mediaRecorder.setVideoSize(width, height);
        mediaRecorder.setVideoFrameRate(30);
        mediaRecorder.setVideoEncodingBitRate(bitRate);
        mediaRecorder.setAudioEncodingBitRate(20 * 1024);// 音频编码比特率 20Kbps
        mediaRecorder.setAudioSamplingRate(16000);// 音频采样率16kHz
        // On error the recorder is released and isRecording is cleared before the error is
        // reported.
        mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                mr.reset();
                mr.release();
                mediaRecorder = null;
                isRecording = false;
                if (mediaRecorderCallback != null) {
                    mediaRecorderCallback.onFail("录制失败");
                }
            }
        });
        try {
            // prepare must succeed before getSurface can be used for the virtual display below.
            mediaRecorder.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            if (mediaRecorderCallback != null) {
                mediaRecorderCallback.onFail("录制失败");
            }
            return;
        }
        // The first recording creates the mirroring display; later recordings only point the
        // existing display at the new recorder's surface, since every recording gets a new
        // recorder.
        if (virtualDisplayMediaRecorder == null) {
            virtualDisplayMediaRecorder = mediaProjection.createVirtualDisplay("MediaRecorder", width, height, dpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
        } else {
            virtualDisplayMediaRecorder.setSurface(mediaRecorder.getSurface());
        }
    }

    public void setNotificationEngine(MediaProjectionNotificationEngine notificationEngine) {
        this.notificationEngine = notificationEngine;
    }

    /**
     * Must be called with the screen-capture permission result before startRecording. A null data
     * Intent, a missing manager or a null projection stops the service and returns false. No
     * display is made here; the first startRecording creates it.
     */
    public boolean createVirtualDisplay(int resultCode, Intent data, DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
        if (data == null) {
            stopSelf();
            return false;
        }
        // On Android 10 and later the service enters the foreground before the projection is
        // requested, but only if setNotificationEngine was called first; without an engine no
        // foreground call is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (notificationEngine != null)
                startForeground(ID_MEDIA_PROJECTION, notificationEngine.getNotification());
        }
        mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        if (mediaProjectionManager == null) {
            stopSelf();
            return false;
        }
        mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
        if (mediaProjection == null) {
            stopSelf();
            return false;
        }
        return true;
    }

    /**
     * The callback is replaced only after the busy check, so a rejected call leaves the running
     * recording's callback in place.
     */
    public void startRecording(MediaRecorderCallback mediaRecorderCallback) {
        // A refused call reports onFail to the callback it was given, not to the one of the
        // running recording.
        if (isRecording) {
            if (mediaRecorderCallback != null)
                mediaRecorderCallback.onFail("正在录制");
            return;
        }
        this.mediaRecorderCallback = mediaRecorderCallback;
        createMediaRecorder();//重新赋值录屏文件
        // Null means prepare failed and onFail was already sent, so isRecording stays false and
        // nothing starts.
        if (mediaRecorder == null) {
            return;
        }
        mediaRecorder.start();
        isRecording = true;
        if (this.mediaRecorderCallback != null) {
            this.mediaRecorderCallback.onStart();
        }
    }


    /**
     * Callbacks fire before the state is cleared, so a callback that calls startRecording from
     * onSuccess still sees isRecording true and is refused.
     */
    public void stopRecording() {
        if (mediaRecorder == null) {
            if (mediaRecorderCallback != null)
                mediaRecorderCallback.onFail("MediaRecorder为空");
            return;
        }
        if (!isRecording) {
            if (mediaRecorderCallback != null)
                mediaRecorderCallback.onFail("没有在录制");
            return;
        }
        boolean stopped = true;
        try {
            // stop throws RuntimeException when no valid data was recorded, for example when
            // called right after start; the file is then reported through onFail instead of
            // onSuccess.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
            stopped = false;
        }
        mediaRecorder.reset();
        mediaRecorder.release();
        mediaRecorder = null;
        if (mediaRecorderCallback != null) {
            if (stopped) {
                mediaRecorderCallback.onSuccess(mediaFile);
            } else {
                mediaRecorderCallback.onFail("录制失败");
            }
        }
        // With the callback cleared, later stop calls, including the one from onDestroy, report
        // nothing.
        mediaRecorderCallback = null;
        mediaFile = null;
        isRecording = false;
    }

    /**
     * Returned by onBind so a client bound in the same process can call the service's methods
     * directly.
     */
    public class MediaProjectionBinder extends Binder {
        public MediaProjectionService getService() {
            return MediaProjectionService.this;
        }

    }
}
