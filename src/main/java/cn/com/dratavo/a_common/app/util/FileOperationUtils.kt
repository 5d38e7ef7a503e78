/*
 * Reads only the first line of a text file and returns null when the file is absent, unreadable or
 * empty. The reader is always released through closeIO, which tolerates nulls and close failures.
 */
package cn.com.dratavo.a_common.app.util

import android.util.Log

import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileReader
import java.io.IOException

object FileOperationUtils {
    private const val TAG = "FileOperationUtils"

    /**
     * 读取文件第一行内容
     */
    fun readFile(filename: String): String? {
        var content: String? = null
        val file = File(filename)
        var reader: BufferedReader? = null
        try {
            if (!file.exists()) {
                Log.e(
                    "downLoadTrajectory",
                    file.absoluteFile.toString() + "文件不存在"
                )
                // The finally block still runs on this early return, while reader is still null.
                return null
            }
            reader = BufferedReader(FileReader(filename))
            // readLine returns null for an empty file, so callers also get null in that case.
            content = reader.readLine()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            closeIO(reader)
        }
        return content
    }

    /**
     * Close errors are printed and swallowed, so a failed close never escapes from readFile's
     * finally block.
     */
    private fun closeIO(vararg closeables: Closeable?) {
        for (r in closeables) {
            if (r == null) {
                continue
            }
            try {
                r.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
