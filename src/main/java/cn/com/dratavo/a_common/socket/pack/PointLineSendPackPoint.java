package cn.com.dratavo.a_common.socket.pack;

/**
 * 笔迹中的一个点，随 PointLineSendPack 以 json 发给服务器
 */
public class PointLineSendPackPoint {
    private int x;
    private int y;
    /**
     * 1 move, 2 down, 3 up
     */
    private int cmd;

    public PointLineSendPackPoint(int x, int y, int cmd) {
        this.x = x;
        this.y = y;
        this.cmd = cmd;
    }
}
