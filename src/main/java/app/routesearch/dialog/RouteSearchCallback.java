/*
 * Receives route search results for a RouteSearchProgressDialog. On success it hands the route to
 * the RouteResultFragment in the container; on failure it shows an error dialog. In both cases it
 * then dismisses the progress dialog.
 */
package app.routesearch.dialog;

import biz.sysazo.fleet.app.routemap.ui.fragment.RouteResultFragment;
import biz.sysazo.fleet.value.RouteSearchValue;

import app.dialog5.ConnectErrorDialog;
import app.route.RouteGuidance;
import app.route.RouteRequest;

import com.sysazo.components.routesearch.search.NTCarSection;
import com.sysazo.components.routesearch.search.NTRouteSection;

final class RouteSearchCallback extends RouteRequest {
    final RouteSearchProgressDialog progressDialog;

    RouteSearchCallback(NTCarSection carSection, RouteSearchProgressDialog progressDialog) {
        super(carSection);
        this.progressDialog = progressDialog;
    }

    @Override
    public void onRouteReady(RouteGuidance route) {
        // Null when the container holds another fragment. The route is then dropped, but the
        // dialog is still dismissed.
        RouteResultFragment fragment = RouteSearchProgressDialog.getRouteResultFragment(this.progressDialog);
        if (fragment != null) {
            fragment.onRouteSearchResult(route);
        }

        this.progressDialog.dismiss();
    }

    @Override
    public void onRouteFailed(NTRouteSection section, int errorCode) {
        // Only error code 1011 gets the route search error dialog; every other code shows the
        // connection error dialog. isResumed is passed as the immediate-execution flag.
        if (errorCode == 1011) {
            RouteSearchErrorDialog.show(this.progressDialog.getFragmentManager(), RouteSearchValue.RouteResultCode.ERROR_ROUTE_SEARCH, this.progressDialog.isResumed());
        } else {
            ConnectErrorDialog.show(this.progressDialog.getFragmentManager(), this.progressDialog.isResumed());
        }

        this.progressDialog.dismiss();
    }

    @Override
    public void onRequestStarted(NTRouteSection section) {
    }
}
