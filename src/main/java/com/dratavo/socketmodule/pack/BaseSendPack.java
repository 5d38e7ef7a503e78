/*
 * Describes one outgoing socket request: who sends it, its request type and message id, the page
 * that made it, a serial value and its creation time. The request type decides whether a simulated
 * reply is needed and which reply type it gets. The message id keys the pending entry, the page
 * comes back in the reply, and the creation time starts the timeout.
 */
package com.dratavo.socketmodule.pack;

import java.io.Serializable;
import com.dratavo.socketmodule.netty.SocketEventType;

public class BaseSendPack implements Serializable {
    // 用户id
    private String userId;
    // 请求类型
    private int eventType;
    // 消息id
    private String msgId;
    private String schoolKey;
    // 客户端所在的页面标记，模拟的Ack会带回该标记
    private String page;
    // Mac地址
    private String sieral_num;
    // 发起请求的时间戳
    private long createTime;

    public BaseSendPack(int eventType, String sieral_num) {
        this.eventType = eventType;
        this.sieral_num = sieral_num;
        // The timeout clock starts here, and setCreateTime can move it.
        createTime = System.currentTimeMillis();
    }

    // 是否需要模拟回调
    public boolean needMockAck() {
        // Only these two request types are tracked for a reply, and every other type passes
        // through without one.
        return this.eventType == SocketEventType.EVENT_TYPE_CHECK_ANSWER || this.eventType == SocketEventType.EVENT_TYPE_POINT;
    }

    public int getAckCmd() {
        // Any type other than the check-answer request maps to the point reply, so the result only
        // means something after needMockAck returned true.
        return this.eventType == SocketEventType.EVENT_TYPE_CHECK_ANSWER ? SocketEventType.EVENT_TYPE_CHECK_ANSWER_ACK : SocketEventType.EVENT_TYPE_POINT_ACK;
    }

    public String getSchoolKey() {
        return schoolKey;
    }

    public void setSchoolKey(String schoolKey) {
        this.schoolKey = schoolKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getMac() {
        return sieral_num;
    }

    public void setMac(String sieral_num) {
        this.sieral_num = sieral_num;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
