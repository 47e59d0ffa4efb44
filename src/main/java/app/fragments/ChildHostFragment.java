/*
 * Child fragment that shows a NavigationMapPartsView built from its parent fragment's map
 * presenter. The view is created once, on the first onCreateView or ensureView, and that same
 * instance is returned on later view creations.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.mapcommon.MapFeatureHost;

import app.map.parts.NavigationMapPartsView;

import map2.BaseMapFragment;

public class ChildHostFragment extends Fragment {
    protected MapFeatureHost presenter;
    private NavigationMapPartsView view;

    private void createView() {
        // The parent fragment must be a BaseMapFragment, and the view and its managers use its
        // presenter.
        presenter = ((BaseMapFragment) getParentFragment()).getPresenter();
        view = new NavigationMapPartsView(presenter);
        view.initManagers();
    }

    public static ChildHostFragment newInstance() {
        return new ChildHostFragment();
    }

    public NavigationMapPartsView getMapPartsView() {
        return view;
    }

    public void ensureView() {
        // Lets callers obtain getMapPartsView before the fragment has created its view.
        if (presenter == null) {
            createView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (presenter == null) {
            createView();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // The reused view may still sit in the previous container; removing it lets the next
        // onCreateView attach it again, because a View can have only one parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        super.onDestroyView();
    }
}
