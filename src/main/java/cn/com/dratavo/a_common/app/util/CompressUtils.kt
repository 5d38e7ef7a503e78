/*
 * Decodes an image at a power-of-two reduced size based on its width, then writes a bitmap out as
 * JPEG and recycles it.
 */
package cn.com.dratavo.a_common.app.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * 图片压缩：按宽度缩小，写成 JPEG
 */
object CompressUtils {

    private const val MAX_WIDTH = 720

    /**
     * 读出图片，宽度超过 MAX_WIDTH 时按 2 的倍数缩小
     */
    fun compressWithWidth(path: String): Bitmap? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // Bounds-only decode: fills outWidth without allocating pixels.
        BitmapFactory.decodeFile(path, options)
        var sample = 1
        // Example: 3000 px wide gives sample 2 (1500 >= 720), then 4 (750 >= 720), and stops at 8
        // (375 < 720), so the result is 750 px; 1000 px stays at sample 1. A reduced image is
        // never narrower than MAX_WIDTH.
        while (options.outWidth / (sample * 2) >= MAX_WIDTH) sample *= 2
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    fun writeToFileAndRelease(bitmap: Bitmap?, path: String, quality: Int) {
        bitmap ?: return
        File(path).parentFile?.mkdirs()
        FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        // Recycled after writing, so the caller must not use the bitmap again.
        bitmap.recycle()
    }
}
