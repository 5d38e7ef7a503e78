/*
 * Carries the result of one socket request back to the client: its request type, message id, page
 * tag and a success flag with message. A pack starts as a success, and only setErrorMessage turns
 * it into a failure.
 */
package com.dratavo.socketmodule.pack;

import java.io.Serializable;

public class BaseReceivePack implements Serializable {
    private String msgId;
    private String resPage;
    // 执行成功或失败code：0成功，1失败
    private int status = 0;
    private String message;
    // 请求类型
    private int eventType;


    public BaseReceivePack(int eventType) {
        this.eventType = eventType;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }


    /**
     * Sets status and message together so isSuccess turns false, and nothing resets status to 0
     * afterwards.
     */
    public void setErrorMessage(String msg) {
        status = 1;
        message = msg;
    }

    public boolean isSuccess() {
        return status == 0;
    }

    public int getEventType() {
        return eventType;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMessage() {
        return message;
    }

    public String getResPage() {
        return resPage;
    }

    public void setResPage(String resPage) {
        this.resPage = resPage;
    }
}
