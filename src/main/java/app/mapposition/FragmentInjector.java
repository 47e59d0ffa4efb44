/*
 * Member-injection entry point that HiltBaseFragment calls with a PositionAddressDetailFragment.
 */
package app.mapposition;

public interface FragmentInjector {
    void injectFragment(PositionAddressDetailFragment fragment);
}
