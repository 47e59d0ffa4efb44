/*
 * A retained fragment with no view that, once its activity is created, shows LogoutConfirmDialog
 * if absent and then removes itself, so it acts once for each time it is added. setRetainInstance
 * keeps the same instance across configuration changes.
 */
package app.opinion.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ui.logout.LogoutConfirmDialog;

public class FragmentCleanup extends Fragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentManager fm = getFragmentManager();
        // 重複することはない
        LogoutConfirmDialog.showIfAbsent(fm, false);

        FragmentTransaction transaction = fm.beginTransaction();
        // Removing itself in its own commit keeps the fragment from running again on later
        // lifecycle passes.
        transaction.remove(this);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);
    }
}
