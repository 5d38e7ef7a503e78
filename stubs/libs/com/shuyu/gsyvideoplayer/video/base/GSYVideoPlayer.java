// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer, not served here; its players decode video natively):
// only the members this app calls, written from its callers. No video is decoded: a player "plays" by
// going through its states and callbacks, and shows its title, time and buttons from the app's layout.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

/**
 * A player over the layout of getLayoutId(), whose views it finds by the names back, title,
 * fullscreen, start, current and total. States: 0 idle, 1 preparing, 2 playing, 5 paused.
 */
public abstract class GSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected ImageView mFullscreenButton;
    protected View mStartButton;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected VideoAllCallBack mVideoAllCallBack;
    protected LockClickListener mLockClickListener;
    private boolean startAfterPrepared = true;
    private boolean fullscreen;

    public GSYVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        mBackButton = find("back");
        mTitleTextView = find("title");
        mFullscreenButton = find("fullscreen");
        mStartButton = find("start");
        mCurrentTimeTextView = find("current");
        mTotalTimeTextView = find("total");
        if (mStartButton != null) {
            mStartButton.setOnClickListener(v -> clickStart());
        }
        showState();
    }

    public abstract int getLayoutId();

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    public void setUp(String url, String title, VideoAllCallBack callBack, LockClickListener lockClickListener) {
        mUrl = url;
        mVideoAllCallBack = callBack;
        mLockClickListener = lockClickListener;
        if (mTitleTextView != null && title != null) mTitleTextView.setText(title);
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public boolean isStartAfterPrepared() {
        return startAfterPrepared;
    }

    public void setStartAfterPrepared(boolean startAfterPrepared) {
        this.startAfterPrepared = startAfterPrepared;
    }

    /** Prepares the video; once prepared it plays, or waits paused when not started after prepared. */
    public void startPlayLogic() {
        mCurrentState = CURRENT_STATE_PREPAREING;
        showState();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mCurrentState != CURRENT_STATE_PREPAREING) return;
            mCurrentState = startAfterPrepared ? CURRENT_STATE_PLAYING : CURRENT_STATE_PAUSE;
            showState();
            if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitleTextView == null ? "" : mTitleTextView.getText());
        });
    }

    /** The start button: plays, pauses or resumes. */
    protected void clickStart() {
        if (mCurrentState == CURRENT_STATE_PLAYING) onVideoPause();
        else if (mCurrentState == CURRENT_STATE_PAUSE) onVideoResume(true);
        else startPlayLogic();
    }

    /** The length in ms; not known, as nothing is decoded. */
    public int getDuration() {
        return 0;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isInPlayingState() {
        return mCurrentState == CURRENT_STATE_PLAYING;
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) mCurrentState = CURRENT_STATE_PAUSE;
        showState();
    }

    public void onVideoResume(boolean seek) {
        if (mCurrentState == CURRENT_STATE_PAUSE) mCurrentState = CURRENT_STATE_PLAYING;
        showState();
    }

    public void release() {
        mCurrentState = CURRENT_STATE_NORMAL;
        showState();
    }

    public GSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    /** The player shown full-window: this one, while it is. */
    public GSYVideoPlayer getFullWindowPlayer() {
        return fullscreen ? this : null;
    }

    public boolean isIfCurrentIsFullscreen() {
        return fullscreen;
    }

    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        fullscreen = true;
        GSYVideoManager.setFullWindow(this);
        return this;
    }

    /** Back from full-window (GSYVideoManager.backFromWindowFull). */
    public void quitFullscreen() {
        fullscreen = false;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mUrl);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !fullscreen) {
            startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        }
    }

    /** The start button tells the state (no picture is shown). */
    private void showState() {
        if (mStartButton != null) {
            mStartButton.setContentDescription(mCurrentState == CURRENT_STATE_PLAYING ? "暂停"
                    : mCurrentState == CURRENT_STATE_PREPAREING ? "加载中" : "播放");
        }
    }
}
