/*
 * Builds one outgoing stroke packet for the pen named by a MAC string. The constructor passes the
 * point event type to the base, copies the school key and user ID from the cached user when one
 * exists, and takes the next message ID. Callers then fill in the page location fields and the
 * point list through the setters before the packet is sent.
 */
package cn.com.dratavo.a_common.socket.pack;

import cn.com.dratavo.a_common.app.util.CacheUtil;
import cn.com.dratavo.a_common.data.model.bean.UserInfo;
import cn.com.dratavo.a_common.data.room.entity.MockMsgIdUtil;

import com.dratavo.socketmodule.pack.BaseSendPack;
import com.dratavo.socketmodule.netty.SocketEventType;

import java.util.ArrayList;

/**
 * description ： 点阵笔的笔迹数据包
 */

public class PointLineSendPack extends BaseSendPack {
    public PointLineSendPack(String mac) {
        super(SocketEventType.EVENT_TYPE_POINT, mac);
        UserInfo user =  CacheUtil.INSTANCE.getUser();
        if (user != null) {
            setSchoolKey(user.getSchoolKey());
            setUserId(user.getUserId());

        }
        // This runs on every construction, even when no user is cached, so each packet takes the
        // next value from MockMsgIdUtil.
        setMsgId(MockMsgIdUtil.get().nextMockMsgId());

    }
    /**
     * 逻辑页号
     */
    private int pageIndex = -1;
    /**
     * 实体书ID
     */
    private int book = -1;
    /**
     * 切片ID
     */
    private int shelf = -1;
    /**
     * 层Id
     */
    private int segment = -1;
    /**
     * 点阵的点集合
     */
    private ArrayList<PointLineSendPackPoint> pointList = new ArrayList<>();


    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getBook() {
        return book;
    }

    public void setBook(int book) {
        this.book = book;
    }

    public int getShelf() {
        return shelf;
    }

    public void setShelf(int shelf) {
        this.shelf = shelf;
    }

    public int getSegment() {
        return segment;
    }

    public void setSegment(int segment) {
        this.segment = segment;
    }

    /**
     * Returns the held list itself, so callers can append points to it directly. It starts empty,
     * not null.
     */
    public ArrayList<PointLineSendPackPoint> getPointList() {
        return pointList;
    }

    /**
     * Stores the given reference without copying it. Passing null makes getPointList return null.
     */
    public void setPointList(ArrayList<PointLineSendPackPoint> pointList) {
        this.pointList = pointList;
    }
}
