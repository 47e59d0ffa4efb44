/*
 * Injection entry point BaseInjectedFragment calls once per fragment instance.
 */
package deliverymap;

public interface FragmentInjector {
  void injectDeliveryMapFragment(DeliveryMapFragment deliveryMapFragment);
}
