/*
 * Holds the state of one image-editing session. launch stores the data and listener and then opens
 * IMGEditActivity. The getters serve session data by page index, and onCompleteBitmap takes
 * finished results and notifies the listener. launch must run first, because every getter reads
 * imageEditWrapper, which is null until then.
 */
package me.alnerix.imaging;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.com.dratavo.a_common.data.model.bean.StudentInfo;

import java.util.concurrent.locks.ReentrantLock;

public class ImageEditHelper {
    private static ImageEditHelper instance;
    private static final ReentrantLock lock = new ReentrantLock();

    private ImageEditWrapper imageEditWrapper;
    private ImageEditListener editListener;

    private ImageEditHelper() {}

    /**
     * Double-checked creation under a ReentrantLock, so concurrent first calls build only one
     * instance.
     */
    public static ImageEditHelper getInstance() {
        if (instance == null) {
            lock.lock();
            try {
                if (instance == null) {
                    instance = new ImageEditHelper();
                }
            } finally {
                lock.unlock();
            }
        }
        return instance;
    }

    public void launch(Context context,ImageEditWrapper imageEditWrapper, ImageEditListener listener){
        // A new launch replaces the previous wrapper and listener, so the singleton serves one
        // session at a time.
        this.imageEditWrapper = imageEditWrapper;
        this.editListener = listener;
        Intent intent = new Intent(context,IMGEditActivity.class);
        context.startActivity(intent);
    }

    public void onCompleteBitmap(Bitmap bitmap,int index){
        // Writes into the list the caller passed in, since the wrapper keeps it by reference, and
        // an index outside the list makes ArrayList.set throw.
        imageEditWrapper.getBitmapList().set(index,bitmap);
        if (editListener != null) {
            editListener.onComplete(bitmap,index);
        }
    }

    public StudentInfo getStudentInfo(){
        return imageEditWrapper.getStudent();
    }

    public String getPage(int index){
        return imageEditWrapper.getPageList().get(index);
    }

    public Bitmap getBitmap(int index){
        return imageEditWrapper.getBitmapList().get(index);
    }

    public Bitmap getBackgroundBitmap(int index){
        return imageEditWrapper.getBackgroundBitmapList().get(index);
    }

    public int getPageSize(){
        return imageEditWrapper.getBackgroundBitmapList().size();
    }

    public ImageEditListener getEditListener() {
        return editListener;
    }
}
