/*
 * Serializable record of one file in a chunked upload: its local path, content MD5 and total size,
 * plus a didLength count. MultiPartUploadManager builds it at the start of each upload and hands
 * it to the callback.
 */
package cn.com.dratavo.b_module_mine.upload;

import java.io.Serializable;

/**
 *  分段上传的本地文件对象
 */

public class FileLocalBean implements Serializable {
    private String localFilePath;
    private String MD5;
    private long totalLength;
    private long didLength;

    /**
     * didLength is not a constructor argument, so it starts at 0.
     */
    public FileLocalBean(String localFilePath, String MD5, long totalLength) {
        this.localFilePath = localFilePath;
        this.MD5 = MD5;
        this.totalLength = totalLength;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    @Override
    public String toString() {
        return "FileLocalBean{" +
                "localFilePath='" + localFilePath + '\'' +
                ", MD5='" + MD5 + '\'' +
                ", totalLength=" + totalLength +
                ", didLength=" + didLength +
                '}';
    }
}
