/*
 * Runs category searches around a location and shows the results as category markers on the map
 * controller, or an error kind as spot markers when the request fails. Each new search and each
 * pause first cancel requests tagged with the search request class. Unsupported categories are
 * rejected with an exception before any request is made.
 */
package app.map.layer2;

import api.ApiException;
import app.network.NetworkClient;
import app.network.ResponseListener;
import biz.sysazo.fleet.value.CategoryValue.CategoryType;
import com.sysazo.components.common.location.NTGeoLocation;
import app.mapcommon.AppErrorKind;
import app.mapcommon.MapFeatureHost;
import fleet.request.CategorySearchRequest;
import java.util.ArrayList;
import map.MapController;

public class CategorySearchController extends BaseMapController {

	private MapController searchHandler;

	public CategorySearchController(MapFeatureHost host) {
		super(host);
	}

	@Override
	public void onCreate() {
		searchHandler = host.getMapController();
	}

	public void cancelSearch() {
		NetworkClient.INSTANCE.cancelByTag(CategorySearchRequest.class);
	}

	@Override
	public void onPause() {
		cancelSearch();
	}

	@Override
	public void onRefresh() {
	}

	public void search(final CategoryType type, NTGeoLocation location) {

		// 対応できないカテゴリーは例外
		if (!CategoryType.contains(type)) {
			throw new IllegalStateException("No set category type");
		}

		// 既に通信中の場合は一度キャンセル
		NetworkClient.INSTANCE.cancelByTag(CategorySearchRequest.class);

		// クリックしたカテゴリーを保持
		searchHandler.selectCategory(type);

		// The callback captures the requested type, so the markers are shown under the category
		// that was searched even if another is selected later.
		new CategorySearchRequest(host, type, location, createCallback(type)).execute();
	}

	/**
	 * onSuccess casts the result to ArrayList and forwards it. An ApiException maps to a content
	 * error and any other exception to a connection error, and forced logout and forced update map
	 * to their own kinds.
	 */
	private ResponseListener createCallback(final CategoryType type) {
		return new ResponseListener() {

			@SuppressWarnings("unchecked")
			public void handleResult(final ArrayList data) {
				searchHandler.showCategoryMarkers(data, type);
			}

			@Override
			public void onError(final Exception e) {
				if (e instanceof ApiException) {
					searchHandler.showSpotMarkers(AppErrorKind.CONTENT_ERROR);
				} else {
					searchHandler.showSpotMarkers(AppErrorKind.CONNECTION_ERROR);
				}
			}

			@Override
			public void onForceLogout() {
				searchHandler.showSpotMarkers(AppErrorKind.FORCE_LOGOUT);
			}

			@Override
			public void onForceUpdate() {
				searchHandler.showSpotMarkers(AppErrorKind.FORCE_UPDATE);
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(final Object result) {
				handleResult((ArrayList) result);
			}
		};
	}

}
