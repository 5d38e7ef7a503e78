// Stand-in for the unserved AVA dot-matrix pen SDK (a BLE device; JNI in the real one): a device
// stand-in with only the members this app calls. See AvaBleManager for how the stand-in pen behaves.
package cn.com.ava.dmpenserversdk.info;

/** A battery change, in percent. */
public class BatteryInfo {
  public int battery;

  public BatteryInfo(int battery) {
    this.battery = battery;
  }
}
