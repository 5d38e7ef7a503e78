// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer, not served here; its players decode video natively):
// only the members this app calls, written from its callers. No video is decoded: a player "plays" by
// going through its states and callbacks, and shows its title, time and buttons from the app's layout.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/** The player with the standard controls; a subclass names its layout. */
public abstract class StandardGSYVideoPlayer extends GSYVideoPlayer {
    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
