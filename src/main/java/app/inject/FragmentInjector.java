/*
 * Supplies a Hilt fragment component once a Fragment is bound through withFragment.
 */
package app.inject;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;

public interface FragmentInjector {
    FragmentComponent getComponent();

    FragmentInjector withFragment(Fragment fragment);
}
