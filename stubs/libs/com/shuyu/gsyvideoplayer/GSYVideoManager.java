// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer, not served here; its players decode video natively):
// only the members this app calls, written from its callers. No video is decoded: a player "plays" by
// going through its states and callbacks, and shows its title, time and buttons from the app's layout.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class GSYVideoManager {
    /** The player shown full-window, if any. */
    static GSYVideoPlayer fullWindow;

    public static void setFullWindow(GSYVideoPlayer player) {
        fullWindow = player;
    }

    /** Leaves the full-window player, if one is shown: true when it did (the back press is used up). */
    public static boolean backFromWindowFull(Context context) {
        GSYVideoPlayer p = fullWindow;
        if (p == null) return false;
        fullWindow = null;
        p.quitFullscreen();
        return true;
    }
}
