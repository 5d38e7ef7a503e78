package cn.com.dratavo.b_module_mine.upload;

public abstract class FileUploadCallback {

    /**
     * Set by executeUpload before the first slice is sent.
     */
    public FileLocalBean fileLocalBean;

    public FileLocalBean getFileLocalBean() {
        return fileLocalBean;
    }

    public void setFileLocalBean(FileLocalBean fileLocalBean) {
        this.fileLocalBean = fileLocalBean;
    }
    /**
     * 请求上传的进度
     *
     * @param progress
     * @param max
     * @param done
     */
    public abstract void onMainProgress(long progress, long max, boolean done);

    /**
     * 上传成功后回调
     *
     * @param fileUploadBean
     */
    public abstract void onMainSuccess(FileUploadBean fileUploadBean);

    /**
     * 上传失败后回调
     *
     * @param status
     * @param msg
     */
    public abstract void onMainFail(int status, String msg);

}
