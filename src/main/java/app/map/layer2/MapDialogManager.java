/*
 * Shows and dismisses the route-search dialogs for the map activity, mapping each dialog type's
 * class to that dialog's static show or dismiss helper. While the flag named resumed is true (it
 * starts out true, is set by onPause and is cleared by onResume) a show request is held instead of
 * shown, and onResume shows it. Only one request is held, so a later request replaces an earlier
 * one. Dismiss calls drop a held request, and onDestroy dismisses every type. Exceptions inside
 * the helpers are logged and swallowed, so callers never see them.
 */
package app.map.layer2;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;

import app.log.Logger;
import app.mapcommon.MapFeatureHost;
import app.mapcommon.RouteSearchDialogType;
import navigation.dialogs.ConnectErrorDialog;
import navigation.dialogs.DataDownloadDialog;
import navigation.dialogs.OffRouteRerouteDialog;
import navigation.dialogs.RerouteRetryDialog;
import navigation.dialogs.RouteSearchErrorDialog;

public class MapDialogManager extends BaseMapController {

	// true の間はダイアログを表示せず保留する
	private boolean resumed = true;

	// 保留中に表示要求されたダイアログ（onResume で表示する）
	private RouteSearchDialogType pendingDialog = null;

	public MapDialogManager(MapFeatureHost host) {
		super(host);
	}

	/**
	 * Returns null when the host has no activity. Every public method then returns without doing
	 * anything, which also leaves any held request as it was and drops a show request without
	 * holding it.
	 */
	private FragmentManager obtainFragmentManager() {
		FragmentActivity activity = host.getMapActivity();
		if (activity == null) {
			return null;
		}
		return activity.getSupportFragmentManager();
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onDestroy() {
		dismissAllDialogs();
	}

	@Override
	public void onResume() {
		resumed = false;

		if (pendingDialog != null) {
			// The held request is cleared before showing. Because resumed is now false, showDialog
			// shows it directly instead of holding it again.
			RouteSearchDialogType pendingDialog0 = pendingDialog;
			pendingDialog = null;
			showDialog(pendingDialog0);
		}
	}

	@Override
	public void onPause() {
		resumed = true;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onRefresh() {
	}

	public void dismissAllDialogs() {
		FragmentManager manager = obtainFragmentManager();
		if (manager == null) {
			return;
		}

		// A held request is dropped so onResume does not later show a dialog that was dismissed.
		pendingDialog = null;

		// Each type is handled in its own try, so a failure on one dialog does not stop the others
		// from being dismissed.
		for (RouteSearchDialogType type : RouteSearchDialogType.values()) {
			try {
				Class dialogClass = type.getDialogClass();
				// Types whose dialog class matches none of these five are skipped silently. The
				// same chain appears in dismissDialog and showDialog, so a new dialog class has to
				// be added to all three.
				if (dialogClass == DataDownloadDialog.class) {
					DataDownloadDialog.dismissByTag(manager, resumed, !resumed);
				} else if (dialogClass == ConnectErrorDialog.class) {
					ConnectErrorDialog.dismissByTag(manager, resumed, !resumed);
				} else if (dialogClass == RouteSearchErrorDialog.class) {
					RouteSearchErrorDialog.dismissByTag(manager, resumed, !resumed);
				} else if (dialogClass == OffRouteRerouteDialog.class) {
					OffRouteRerouteDialog.dismissByTag(manager, resumed, !resumed);
				} else if (dialogClass == RerouteRetryDialog.class) {
					RerouteRetryDialog.dismissByTag(manager, resumed, !resumed);
				}
			} catch (final Exception e) {
				Logger.logWarningWithThrowable("MapDialogManager", "dismissAllDialogFragment", e);
			}
		}
	}

	public void dismissDialog(RouteSearchDialogType search) {
		if (search == null) {
			return;
		}

		FragmentManager manager = obtainFragmentManager();
		if (manager == null) {
			return;
		}

		// A held request of another type stays held and will still be shown on resume.
		if (pendingDialog == search) {
			pendingDialog = null;
		}

		try {
			Class dialogClass = search.getDialogClass();
			if (dialogClass == DataDownloadDialog.class) {
				DataDownloadDialog.dismissByTag(manager, resumed, !resumed);
			} else if (dialogClass == ConnectErrorDialog.class) {
				ConnectErrorDialog.dismissByTag(manager, resumed, !resumed);
			} else if (dialogClass == RouteSearchErrorDialog.class) {
				RouteSearchErrorDialog.dismissByTag(manager, resumed, !resumed);
			} else if (dialogClass == OffRouteRerouteDialog.class) {
				OffRouteRerouteDialog.dismissByTag(manager, resumed, !resumed);
			} else if (dialogClass == RerouteRetryDialog.class) {
				RerouteRetryDialog.dismissByTag(manager, resumed, !resumed);
			}
		} catch (final Exception e) {
			Logger.logWarningWithThrowable("MapDialogManager", "dismissDialogFragment", e);
		}
	}

	public void showDialog(RouteSearchDialogType search) {
		if (search == null) {
			return;
		}

		FragmentManager manager = obtainFragmentManager();
		if (manager == null) {
			return;
		}

		// The manager is looked up again when onResume replays the request, so the one found here
		// is not kept.
		if (resumed) {
			pendingDialog = search;
			return;
		}

		try {
			Class dialogClass = search.getDialogClass();
			if (dialogClass == DataDownloadDialog.class) {
				DataDownloadDialog.showIfAbsent(manager, true);
			} else if (dialogClass == ConnectErrorDialog.class) {
				ConnectErrorDialog.showIfAbsent(manager, true);
			} else if (dialogClass == RouteSearchErrorDialog.class) {
				RouteSearchErrorDialog.showIfAbsent(manager, true);
			} else if (dialogClass == OffRouteRerouteDialog.class) {
				OffRouteRerouteDialog.showIfAbsent(manager, true);
			} else if (dialogClass == RerouteRetryDialog.class) {
				RerouteRetryDialog.showIfAbsent(manager, true);
			}
		} catch (final Exception e) {
			Logger.logWarningWithThrowable("MapDialogManager", "showMapDialogFragment", e);
		}
	}

}
