/*
 * A bottom-anchored dialog that offers take-photo, album, save-photo and cancel actions. Both
 * constructors store the context and then call init, which inflates the layout, wires the four
 * text views to one click handler and sizes the window. The three photo actions are forwarded to
 * the optional BottomListener. Only cancel dismisses the dialog itself, so closing after a photo
 * action is left to the listener.
 */
package cn.com.dratavo.b_module_mine.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import cn.com.dratavo.b_module_mine.R
import me.hgj.jetpackmvvm.ext.util.setOnclickNoRepeat

/**
 * 更换图片布局
 */
class BottomDialog : Dialog {
    private lateinit var mContext: Context
    /**
     * Null when built with the one-argument constructor; in that case the take, album and save
     * taps do nothing.
     */
    private var listener: BottomListener? = null
    private var takePhotoTextView: TextView? = null
    private var selectPhotoTextView: TextView? = null
    private var savePhotoTextView: TextView? = null
    private var cancelTextView: TextView? = null

    constructor(context: Context) : super(context, R.style.NormalDialog) {
        this.mContext = context
        init()
    }

    constructor(context: Context, listener: BottomListener?) : super(
        context,
        R.style.NormalDialog
    ) {
        this.listener = listener
        this.mContext = context
        init()
    }


    private fun init() {
        val rootView = LayoutInflater.from(mContext).inflate(
            R.layout.dialog_select_head_photo, null
        )
        takePhotoTextView = rootView.findViewById(R.id.tv_take_photo)
        selectPhotoTextView = rootView.findViewById(R.id.tv_album)
        savePhotoTextView = rootView.findViewById(R.id.tv_save_photo)
        cancelTextView = rootView.findViewById(R.id.tv_cancel)
        // One shared handler picks the action by comparing the clicked view against each stored
        // text view.
        setOnclickNoRepeat(takePhotoTextView,selectPhotoTextView,savePhotoTextView,cancelTextView){
            when(it){
                takePhotoTextView->{
                    listener?.takePhoto()
                }
                selectPhotoTextView->{
                    listener?.selectFromAlbum()
                }
                savePhotoTextView->{
                    listener?.savePhoto()
                }
                cancelTextView->{
                    dismiss()
                }
            }


        }
        setContentView(rootView)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // The window spans the full width, wraps its content height and sits at the bottom of the
        // screen.
        val dialogWindow = window
        dialogWindow?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialogWindow?.setGravity(Gravity.BOTTOM)
    }

    interface BottomListener {
        fun takePhoto()
        fun selectFromAlbum()
        fun savePhoto()
    }
}
