/*
 * Looks up the address list fragment's views in a source by resource id. It stores the loading and
 * error containers in the fragment's fields. Clicks on the error container, the header container
 * and the optional route-set button are routed to the fragment's handler methods. reset clears
 * only the two stored fields.
 */
package biz.sysazo.fleet.app.search.result;

import android.view.View;
import android.widget.LinearLayout;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ZalviRenAddressListFragment$$ViewInjector<T extends ZalviRenAddressListFragment>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mAddressLoadingContainer = finder.castView((View) finder.findRequiredView(source, R.id.spot_result_address_loading_container, "field 'mAddressLoadingContainer'"), R.id.spot_result_address_loading_container, "field 'mAddressLoadingContainer'");
    View view;
    // One lookup serves both the field and the click binding, so the error container is fetched
    // once and reused for its listener.
    view = finder.findRequiredView(source, R.id.spot_result_address_error_container, "field 'mAddressErrorContainer' and method 'handleAddressSearchErrorContainerClick'");
    target.mAddressErrorContainer = finder.castView(view, R.id.spot_result_address_error_container, "field 'mAddressErrorContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.handleAddressSearchErrorContainerClick();
      }
    });
    view = finder.findRequiredView(source, R.id.spot_result_address_header_container, "method 'handleAddressHeaderContainerClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.handleAddressHeaderContainerClick();
      }
    });
    // A missing button returns null and gets no listener, while the required lookups above fail on
    // a missing view.
    view = finder.findOptionalView(source, R.id.spot_result_list_item_route_set_button, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.handleAddressHeaderRouteSetClick();
        }
      });
    }
  }

  /**
   * The listeners stay on their views; only the field references are dropped.
   */
  @Override public void reset(T target) {
    target.mAddressLoadingContainer = null;
    target.mAddressErrorContainer = null;
  }
}
