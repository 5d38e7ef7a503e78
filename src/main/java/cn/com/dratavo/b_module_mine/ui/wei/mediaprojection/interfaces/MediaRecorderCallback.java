/*
 * Recording event hooks with empty bodies, so subclasses override only the start, finished-file or
 * failure events they need.
 */
package cn.com.dratavo.b_module_mine.ui.wei.mediaprojection.interfaces;

import java.io.File;

public abstract class MediaRecorderCallback {

    public void onStart() {

    }

    public void onSuccess(File recodeFile) {

    }

    public void onFail(String msg) {

    }


}
