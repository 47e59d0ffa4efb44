/*
 * Shows a title, a message and an OK button after a search that found nothing, and on view
 * teardown pops the back stack when the container still holds ZalviRenSlideFragment, so leaving
 * the dialog also leaves the result screen. showIfAbsent keeps at most one such dialog per manager
 * by looking it up under TAG.
 */
package app.search.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.search.result.ZalviRenSlideFragment;

/**
 * 検索結果が０件だった時のダイアログ。
 *
 */
public class NoResultDialogFragment extends DialogFragment {
    /**
     * Key for the duplicate check in showIfAbsent.
     */
    private static final String TAG = "d6.a";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // OK has no listener; the button's own dismiss ends the dialog and leads to onDestroyView.
        return new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.dialog_search_none_title)
                .setMessage(R.string.dialog_search_none_message)
                .setPositiveButton(R.string.common_ok, null)
                .create();
    }

    /**
     * When this dialog's view goes away, d1 is called on the manager, but only if the container
     * still holds a ZalviRenSlideFragment.
     */
    @Override
    public void onDestroyView() {
        // 検索結果表示画面が表示されている場合は画面を戻す。
        if (findResultSlideFragment() != null) {
            getFragmentManager().popBackStack();
        }
        super.onDestroyView();
    }

    /**
     * 検索結果表示画面を取得する。
     *
     * @return 検索結果表示画面
     */
    private ZalviRenSlideFragment findResultSlideFragment() {
        final FragmentManager manager = getFragmentManager();
        // Null while detached, treated as no result screen.
        if (manager == null) {
            return null;
        }
        final Fragment fragment = manager.findFragmentById(R.id.twende_fragment_container);
        if (fragment instanceof ZalviRenSlideFragment) {
            return (ZalviRenSlideFragment) fragment;
        } else {
            return null;
        }
    }

    /**
     * このダイアログを表示する。
     * 同じFragmentManager環境ですでに表示されている場合は表示しない。
     *
     * @param manager        FragmentManager
     * @param executePending trueの場合は表示後に保留中のトランザクションを実行する (Fragment#isResumedの値を渡す)
     * @return 表示中または表示した場合はtrue
     */
    public static boolean showIfAbsent(final FragmentManager manager, final boolean executePending) {
        if (manager == null) {
            return false;
        }
        Fragment fragment = manager.findFragmentByTag(TAG);
        // Already present: return true without adding a second dialog.
        if (fragment != null) {
            return true;
        }
        new NoResultDialogFragment().show(manager.beginTransaction(), TAG);
        // Passing isResumed() here runs the commit immediately only while the caller is resumed.
        if (executePending) {
            manager.executePendingTransactions();
        }
        return true;
    }
}
