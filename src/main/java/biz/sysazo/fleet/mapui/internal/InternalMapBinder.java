/*
 * A MapBinder base whose nested lifecycle observer keeps a TrafficMapFragment in a container view.
 * On start it adds a fresh fragment only when the container holds none. On destroy it first clears
 * the shared view model state by passing null, and then puts a new fragment into the container.
 */
package biz.sysazo.fleet.mapui.internal;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import biz.sysazo.fleet.mapui.MapCoreSharedViewModel;

import app.mapscreen.TrafficMapFragment;

import binding.MapBinder;

public abstract class InternalMapBinder implements MapBinder {

	public static final FragmentManager getFragmentManager(InternalMapBinder binder) {
		throw null;
	}

	public static final int getContainerId(InternalMapBinder binder) {
		throw null;
	}

	public static final MapCoreSharedViewModel getSharedViewModel(InternalMapBinder binder) {
		throw null;
	}

	public final class MapFragmentLifecycleObserver implements DefaultLifecycleObserver {

		private final void fetchMapData() {
			// Each call creates a new fragment instance and uses replace, so a fragment already in
			// the container is swapped out rather than stacked on top.
			TrafficMapFragment fragment = TrafficMapFragment.Companion.newInstance();
			InternalMapBinder.getFragmentManager(null).beginTransaction()
				.replace(InternalMapBinder.getContainerId(null), fragment)
				.commit();
		}

		@Override
		public void onDestroy(LifecycleOwner owner) {
			DefaultLifecycleObserver.super.onDestroy(owner);
			InternalMapBinder.getSharedViewModel(null).updateState(null);
			fetchMapData();
		}

		@Override
		public void onStart(LifecycleOwner owner) {
			DefaultLifecycleObserver.super.onStart(owner);
			if (InternalMapBinder.getFragmentManager(null).findFragmentById(InternalMapBinder.getContainerId(null)) == null) {
				fetchMapData();
			}
		}

		@Override
		public void onStop(LifecycleOwner owner) {
			DefaultLifecycleObserver.super.onStop(owner);
			throw null;
		}
	}
}
