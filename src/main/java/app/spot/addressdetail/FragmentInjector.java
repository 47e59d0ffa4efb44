/*
 * Declares one method taking a ZalviRenAddressListFragment for injection.
 */
package app.spot.addressdetail;

public interface FragmentInjector {
  void injectZalviRenAddressListFragment(ZalviRenAddressListFragment fragment);
}
