/*
 * Binds the dialog's two spinner fields from the inflated content view by id, with
 * findRequiredView failing if either is missing, and clears both fields on reset.
 */
package biz.sysazo.fleet.app.routemap.ui.fragment.dialog;

import android.view.View;
import android.widget.Spinner;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class RouteSearchConditionDialogFragment$$ViewInjector<T extends RouteSearchConditionDialogFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    	View ownView = (View)finder.findRequiredView(source, R.id.route_result_car_type_spinner, "field 'mCarTypeSpinner'");
    	target.mCarTypeSpinner = (Spinner) finder.castView(ownView, R.id.route_result_car_type_spinner, "field 'mCarTypeSpinner'");
    	
    	ownView = (View)finder.findRequiredView(source, R.id.route_result_expert_route_spinner, "field 'mExpertRouteSpinner'");
        target.mExpertRouteSpinner = (Spinner) finder.castView(ownView, R.id.route_result_expert_route_spinner, "field 'mExpertRouteSpinner'");
      }

      /**
       * Reached through ButterKnife.reset in the dialog's onDestroyView, so the fields drop their
       * views with the dialog's view.
       */
      @Override public void reset(final T target) {
    	  target.mCarTypeSpinner = null;
          target.mExpertRouteSpinner = null;
      }
}
