package me.alnerix.imaging;

import android.graphics.Bitmap;

/**
 * Told by ImageEditHelper how an image-edit session ended: the edited bitmap and its page index, or
 * a cancel.
 */
public interface ImageEditListener {
    void onComplete(Bitmap bitmap, int mainIndex);

    void onCancel();
}
