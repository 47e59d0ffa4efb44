package biz.sysazo.fleet.app.planning.codescan;

import androidx.fragment.app.Fragment;

import pq.s_2;

/**
 * Supplies the fragment it was built with, for use as the view model store owner.
 */
public final class FragmentProvider extends s_2 implements oq.a_2 {
    final Fragment fragment;

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment a() {
        return this.fragment;
    }
}
