package cn.com.dratavo.b_module_mine.upload;

import java.io.Serializable;

/**
 * The result of an uploaded slice: the file's address once its last slice is in.
 */
public class FileUploadBean implements Serializable {
    public String url;
}
