// Stand-in for the unserved AVA dot-matrix pen SDK (a BLE device; JNI in the real one): a device
// stand-in with only the members this app calls. See AvaBleManager for how the stand-in pen behaves.
package cn.com.ava.dmpenserversdk.info;

/** The pen's state as reported after connecting: battery percent, firmware version, free space. */
public class BaseInfo {
  public int battery;
  public String sw_ver;
  public int remain_space;

  public BaseInfo(int battery, String sw_ver, int remain_space) {
    this.battery = battery;
    this.sw_ver = sw_ver;
    this.remain_space = remain_space;
  }
}
