/*
 * Shows a floating status ball for pen uploads, with three states: uploading (green background,
 * animation and uploading text), failed (yellow background and fail text) and hidden. Every state
 * change goes through updateStatus, which cancels the pending auto-hide, stores the status and
 * sets the visibility of this view and its children. The uploading state schedules a hide after
 * six seconds through TimerHandler. Tapping the fail text restarts the upload and posts a send-all
 * request on LiveBus.
 */
package cn.com.dratavo.a_common.app.easyfloat.floatingview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.dratavo.a_common.R;
import cn.com.dratavo.a_common.app.event.LiveBus;
import cn.com.dratavo.a_common.app.event.LiveBusKey;

import java.lang.ref.WeakReference;

public class PenUploadView extends ConstraintLayout {
    /**
     * The auto-hide message code is the literal 1, kept separate from STATUS_UPLOAD_ING.
     * removeMessages and sendEmptyMessageDelayed must use the same code.
     */
    public static final int STATUS_HIDE_OR_SUCCESS = 0;
    public static final int STATUS_UPLOAD_FAIL = 2;
    public static final int STATUS_UPLOAD_ING = 1;
    private View lottie;
    private TimerHandler mHandler;
    private View rootView;
    /**
     * Written by updateStatus and by the retry click. Read by the click listener and by
     * isFailStatus.
     */
    private int status;
    private TextView tvUploadFail;
    private TextView tvUploading;

    public PenUploadView(Context context) {
        super(context);
        init(context);
    }

    public PenUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_float_pen_upload, this, true);
        this.rootView = findViewById(R.id.root_float_ball);
        this.lottie = this.rootView.findViewById(R.id.lottie);
        this.tvUploading = this.rootView.findViewById(R.id.tv_upload_ing);
        this.tvUploadFail = this.rootView.findViewById(R.id.tv_upload_fail);
        this.tvUploadFail.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Retry: switch back to uploading and ask the socket to resend everything
                if (PenUploadView.this.status == STATUS_UPLOAD_FAIL) {
                    PenUploadView.this.status = STATUS_UPLOAD_ING;
                    updateStatus(PenUploadView.this.status);
                    // The retry is only sent from the fail state, and only after the ball already
                    // shows uploading, so a second tap does nothing until the status becomes fail
                    // again.
                    LiveBus.get().postEvent(LiveBusKey.COMMON_SOCKET_SEND_ALL, true);
                }
            }
        });
        // Must run before updateStatus(STATUS_HIDE_OR_SUCCESS), which calls removeMessages on the
        // handler. Swapping these lines gives a NullPointerException.
        this.mHandler = new TimerHandler(this);
        updateStatus(STATUS_HIDE_OR_SUCCESS);
    }

    /**
     * True only while the last status set was STATUS_UPLOAD_FAIL.
     */
    public boolean isFailStatus() {
        return this.status == STATUS_UPLOAD_FAIL;
    }

    public void updateStatus(int status) {
        // Cancels an earlier auto-hide so it cannot override the new state. For example, uploading
        // at 0 s followed by fail at 3 s would, without this line, be hidden at 6 s.
        this.mHandler.removeMessages(1);
        this.status = status;
        if (status == STATUS_UPLOAD_ING) {
            // INVISIBLE children keep their space, so the ball does not resize when the text swaps.
            setVisibility(View.VISIBLE);
            this.rootView.setVisibility(View.VISIBLE);
            this.rootView.setBackground(getResources().getDrawable(R.drawable.bg_float_ball_green));
            this.lottie.setVisibility(View.VISIBLE);
            this.tvUploading.setVisibility(View.VISIBLE);
            this.tvUploadFail.setVisibility(View.INVISIBLE);
            // Hide the uploading indicator automatically after 6 seconds
            this.mHandler.sendEmptyMessageDelayed(1, 6000L);
        } else if (status == STATUS_UPLOAD_FAIL) {
            setVisibility(View.VISIBLE);
            this.rootView.setVisibility(View.VISIBLE);
            this.rootView.setBackground(getResources().getDrawable(R.drawable.bg_float_ball_yellow));
            this.lottie.setVisibility(View.INVISIBLE);
            this.tvUploading.setVisibility(View.INVISIBLE);
            this.tvUploadFail.setVisibility(View.VISIBLE);
        } else {
            // Any other value, not just STATUS_HIDE_OR_SUCCESS, hides this view and its root.
            setVisibility(View.GONE);
            this.rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates the view, and that thread must have one. The weak reference keeps a pending hide
     * message from holding the view alive.
     */
    private static final class TimerHandler extends Handler {
        private WeakReference closeViewWeakReference;

        private TimerHandler(PenUploadView view) {
            this.closeViewWeakReference = new WeakReference(view);
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            // Null once the view has been garbage-collected, in which case the message is dropped.
            PenUploadView view = (PenUploadView) this.closeViewWeakReference.get();
            if (view != null) {
                view.updateStatus(STATUS_HIDE_OR_SUCCESS);
            }
        }
    }
}
