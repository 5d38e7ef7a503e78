/*
 * Static wrappers over CacheUtil that store, read and delete the number of bytes already uploaded
 * for a file, keyed by its local path, so MultiPartUploadManager can resume.
 */
package cn.com.dratavo.b_module_mine.upload;

import cn.com.dratavo.a_common.app.util.CacheUtil;

public class FileUploadDB {

    public static long getUploadLength(String localPath) {
        return CacheUtil.INSTANCE.getUploadLength(localPath);
    }

    public static void updateOrSave(String localPath, long uploadLen) {
        CacheUtil.INSTANCE.saveUploadLength(localPath, uploadLen);
    }

    public static void del(String localPath) {
        CacheUtil.INSTANCE.delUploadLength(localPath);
    }

}
