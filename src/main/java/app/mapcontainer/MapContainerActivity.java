/*
 * Base activity for screens built around a map container. It routes every NavigationNotice to the
 * shared view model's back navigation and points the volume keys at the music stream. When
 * isAppAllowed() is false at state-save time, it covers the map container with a ButtonFragment
 * tagged DUMMY and pushes that onto the back stack. onStart pops it off again, so the covering
 * fragment lasts only while the activity is stopped.
 */
package app.mapcontainer;

import android.media.AudioManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.TwdBaseActivity;
import app.placeholder.ButtonFragment;
import notice.NavigationNotice;

public abstract class MapContainerActivity extends TwdBaseActivity {

    @Override
    public void handleNotice(NavigationNotice notice) {
        // The notice argument is not read; the notice is only reported as handled.
        sharedViewModel.navigateBack();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hardware volume keys on this activity change the music stream rather than the ringer.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // The map container is covered only when the app is not allowed; otherwise state is saved
        // untouched.
        if (!isAppAllowed()) {
            final FragmentManager manager = getSupportFragmentManager();

            Fragment fragment = manager.findFragmentByTag("DUMMY");
            if (fragment != null) {
                // DUMMYフラグメントが既にあれば重複して置かない

            } else {
                // DUMMYフラグメントを差し込む
                fragment = ButtonFragment.newInstance();
                // commitAllowingStateLoss lets the transaction go through while state is being
                // saved, skipping the state-loss check. The back-stack entry is what lets onStart
                // undo the replace with a single pop.
                manager.beginTransaction()
                        .replace(R.id.map_container, fragment, "DUMMY")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();

            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // DUMMYを解除
        final FragmentManager manager = getSupportFragmentManager();
        final Fragment fragment = manager.findFragmentByTag("DUMMY");
        if (fragment != null) {
            // popBackStack removes the newest back-stack entry, which undoes the DUMMY replace
            // when that is the latest transaction. executePendingTransactions applies the pop at
            // once instead of asynchronously.
            manager.popBackStack();
            manager.executePendingTransactions();
        }
    }
}
