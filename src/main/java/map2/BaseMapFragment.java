/*
 * Hosts a map view in a fragment and passes the fragment's lifecycle callbacks to it through a
 * MapDelegate. onCreateView makes a fresh MapFrameLayout. onDestroyView destroys that view and
 * clears both the delegate's reference and the cached MapController, so map access is tied to the
 * view lifecycle. getMap returns null until the map has been initialized through initMap, then
 * caches the controller. Subclasses supply the presenter through getPresenter.
 */
package map2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mapview.MapFrameLayout;

import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;

import app.map.control.MapController;

import com.sysazo.components.map3.options.NTMapOptions;

import app.mapcommon.MapFeatureHost;

public abstract class BaseMapFragment extends LimitedWhileDrivingFragment {

    /**
     * Holds one MapFrameLayout per view lifecycle. map is null before createView and after destroy, and
     * any NullPointerException, including one from a call other than lowMemory in that window, is
     * rethrown as a RuntimeException.
     */
    static class MapDelegate {
        private MapFrameLayout map;
        public void attachView(final View self) {
            try {
                map.attachView(self);
            } catch (NullPointerException e) {
                throw new RuntimeException();
            }
        }
        public boolean initMap(final NTMapOptions options) {
            try {
                // A call after initialization returns false and leaves the existing map as it is;
                // true means this call did the initialization.
                if (map.isInitialized()) {
                    return false;
                }
                map.initialize(options);
                return true;
            } catch (NullPointerException e) {
                // Only this method prints the stack trace before rethrowing.
                e.printStackTrace();
                throw new RuntimeException();
            }
        }
        public MapController getMap() {
            try {
                return map.getMap();
            } catch (NullPointerException e) {
                throw new RuntimeException();
            }
        }
        public boolean isInitialized() {
            try {
                return map.isInitialized();
            } catch (NullPointerException e) {
                throw new RuntimeException();
            }
        }

        //
        // Fragment lifecycle
        //

        public void create(final Context ctx, final Bundle savedInstanceState) {
            // NOOP
        }
        /**
         * Makes a new MapFrameLayout on every call; onCreate runs before onCreateView with the same
         * saved state.
         */
        public View createView(final LayoutInflater inflater,
                               final ViewGroup container,
                               final Bundle savedInstanceState) {
            try {
                // The old reference is overwritten without calling onDestroy, so destroy must have
                // run for the previous view first.
                map = new MapFrameLayout(inflater.getContext());
                map.onCreate(savedInstanceState);
                return map.onCreateView(inflater, container, savedInstanceState);
            } catch (NullPointerException e) {
                throw new RuntimeException();
            }
        }
        public void release() {
            // NOOP
        }
        public void destroy() {
            try {
                map.onDestroy();
                map = null;
            } catch (NullPointerException e) {
                throw new RuntimeException();
            }
        }
        public void lowMemory() {
            try {
                // The null check lets a low-memory callback that arrives with no view pass quietly
                // instead of throwing.
                if (map != null) {
                    map.onLowMemory();
                }
            } catch (NullPointerException e) {
                throw new RuntimeException();
            }
        }
        public void pause() {
            try {
                map.onPause();
            } catch (NullPointerException e) {
                throw new RuntimeException();
            }
        }
        public void resume() {
            try {
                map.onResume();
            } catch (NullPointerException e) {
                throw new RuntimeException();
            }
        }
        /**
         * Nothing is written to outState; the map view only sees the saved state passed to it at
         * creation.
         */
        public void saveState(final Bundle outState) {

        }
        public void start() {
            try {
                map.onStart();
            } catch (NullPointerException e) {
                throw new RuntimeException();
            }
        }
        public void stop() {
            try {
                map.onStop();
            } catch (NullPointerException e) {
                throw new RuntimeException();
            }
        }
    }

    /**
     * One delegate lasts for the fragment's lifetime; only the map view inside it is replaced with
     * each new view.
     */
    private final MapDelegate delegate = new MapDelegate();
    /**
     * Controller cached by getMap and cleared in onDestroyView, so the controller of a new view is
     * fetched fresh.
     */
    private MapController map;

    public abstract MapFeatureHost getPresenter();

    public void attachView(final View self) {
        delegate.attachView(self);
    }

    public void initMap(final NTMapOptions options) {
        delegate.initMap(options);
    }

    public MapController getMap() {
        if (null != map) {
            return map;
        }
        // Before initMap, returns null without caching, so a later call after initialization still
        // reaches the delegate; with no view at all, the delegate's isInitialized throws instead
        // of returning false.
        if (!delegate.isInitialized()) {
            return null;
        }
        return map = delegate.getMap();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.create(getActivity(), savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return delegate.createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The delegate is torn down and the cached controller dropped before super runs, so getMap
        // cannot return the controller of a destroyed view.
        delegate.destroy();
        map = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        delegate.release();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        delegate.lowMemory();
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        // The map is paused before super.onPause, the reverse of onResume, which resumes it after
        // super.
        delegate.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.resume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        delegate.saveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Start and stop both reach the map after super; start relies on the view made in
        // createView.
        delegate.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        delegate.stop();
    }
}
