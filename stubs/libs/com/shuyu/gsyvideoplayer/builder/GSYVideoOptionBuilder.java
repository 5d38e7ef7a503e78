// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer, not served here; its players decode video natively):
// only the members this app calls, written from its callers. No video is decoded: a player "plays" by
// going through its states and callbacks, and shows its title, time and buttons from the app's layout.
package com.shuyu.gsyvideoplayer.builder;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/** The options of a player, set on it by build. Only the address, title and listeners matter here. */
public class GSYVideoOptionBuilder {
    private String url;
    private String title;
    private VideoAllCallBack callBack;
    private LockClickListener lockClickListener;

    public GSYVideoOptionBuilder setIsTouchWiget(boolean b) {
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean b) {
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean b) {
        return this;
    }

    public GSYVideoOptionBuilder setAutoFullWithSize(boolean b) {
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean b) {
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean b) {
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean b) {
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String title) {
        this.title = title;
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public GSYVideoOptionBuilder setLockClickListener(LockClickListener listener) {
        this.lockClickListener = listener;
        return this;
    }

    public void build(GSYVideoPlayer player) {
        player.setUp(url, title, callBack, lockClickListener);
    }
}
