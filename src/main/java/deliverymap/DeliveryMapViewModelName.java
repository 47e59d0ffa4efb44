/*
 * Returns a fixed, fully qualified class name string.
 */
package deliverymap;

public abstract class DeliveryMapViewModelName {
  public static String getClassName() {
    return "biz.sysazo.fleet.app.schedule.deliverymap.DeliveryMapViewModel";
  }
}
