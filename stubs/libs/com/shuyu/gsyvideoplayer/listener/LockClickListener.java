// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer, not served here; its players decode video natively):
// only the members this app calls, written from its callers. No video is decoded: a player "plays" by
// going through its states and callbacks, and shows its title, time and buttons from the app's layout.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
