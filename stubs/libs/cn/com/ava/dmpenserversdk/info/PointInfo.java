// Stand-in for the unserved AVA dot-matrix pen SDK (a BLE device; JNI in the real one): a device
// stand-in with only the members this app calls. See AvaBleManager for how the stand-in pen behaves.
package cn.com.ava.dmpenserversdk.info;

import java.io.Serializable;

/**
 * One report from the pen. cmd: 1 move, 2 pen down, 3 pen up, 4 page (x then holds the page
 * address, see AvaPageUtil). resourcePage and responseSource are filled in by the app.
 */
public class PointInfo implements Serializable {
  private int x;
  private int y;
  private int cmd;
  private String resourcePage = "";
  private String responseSource = "";

  public PointInfo() {}

  public PointInfo(int x, int y, int cmd) {
    this.x = x;
    this.y = y;
    this.cmd = cmd;
  }

  public int getX() {
    return x;
  }

  public void setX(int x) {
    this.x = x;
  }

  public int getY() {
    return y;
  }

  public void setY(int y) {
    this.y = y;
  }

  public int getCmd() {
    return cmd;
  }

  public String getResourcePage() {
    return resourcePage;
  }

  public void setResourcePage(String resourcePage) {
    this.resourcePage = resourcePage;
  }

  public String getResponseSource() {
    return responseSource;
  }

  public void setResponseSource(String responseSource) {
    this.responseSource = responseSource;
  }

  @Override
  public String toString() {
    return "PointInfo{x=" + x + ", y=" + y + ", cmd=" + cmd + ", resourcePage=" + resourcePage + "}";
  }
}
