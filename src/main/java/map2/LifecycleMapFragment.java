/*
 * Adds to the map fragment a presenter that is created once per fragment instance and told about
 * each host lifecycle step. onActivityCreated creates the presenter on its first call and reports
 * a re-creation on later calls. The other callbacks pass start, resume, pause, stop and
 * configuration changes to the presenter after the base class has handled the map. Destroy is the
 * exception: the presenter hears it first.
 */
package map2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.mapcommon.MapFeatureHost;

/**
 * 地図のアクティビティライフサイクルに合わせるタイプ
 */
public abstract class LifecycleMapFragment extends BaseMapFragment {

    /**
     * Kept when the view is re-created; null means onActivityCreated has not run yet.
     */
    private MapFeatureHost presenter;

    public abstract MapFeatureHost createPresenter();

    @Override
    public MapFeatureHost getPresenter() {
        return presenter;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first call creates the presenter and sends onHostCreate; a later call on the same
        // instance, after a new view, sends onHostRecreate instead.
        if (null == presenter) {
            presenter = createPresenter();
            presenter.onHostCreate();
        } else {
            presenter.onHostRecreate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes that arrive before onActivityCreated are not passed on.
        if (null != presenter) {
            presenter.onHostConfigChanged(newConfig);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The presenter hears destroy before the base class runs its own onDestroy.
        presenter.onHostDestroy();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onHostStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onHostResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onHostPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onHostStop();
    }

    /**
     * Returns the same MapController as getMap, so it is null until the map is initialized.
     */
    public app.map.control.MapController getMapOptions() {
        return getMap();
    }
}
