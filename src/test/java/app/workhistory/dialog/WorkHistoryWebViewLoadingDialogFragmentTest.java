/*
 * Drives the static show and dismiss helpers of the work-history loading dialog against a real
 * fragment manager from a Robolectric activity. It checks that a second show adds nothing, that
 * the dialog can't be cancelled, that dismissal removes it, and that a null manager is refused.
 */
package app.workhistory.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Work history job: the page's loading indicator shows once, can't be cancelled, and goes away
 * on dismiss.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkHistoryWebViewLoadingDialogFragmentTest {
    /**
     * Must match the tag the fragment is added under, or the lookups below find nothing.
     */
    private static final String TAG = "WorkHistoryWebViewLoadingDialogFragment";

    @Test
    public void loadingShowsOnceAndIsDismissed() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();

        WorkHistoryWebViewLoadingDialogFragment.showLoading(fm, true);
        // The second call must not add a second dialog, so the manager holds exactly one fragment.
        WorkHistoryWebViewLoadingDialogFragment.showLoading(fm, true);
        assertEquals(1, fm.getFragments().size());
        WorkHistoryWebViewLoadingDialogFragment shown =
                (WorkHistoryWebViewLoadingDialogFragment) fm.findFragmentByTag(TAG);
        assertNotNull(shown);
        assertFalse(shown.isCancelable());

        WorkHistoryWebViewLoadingDialogFragment.dismissLoading(fm);
        // Runs whatever transaction the dismissal queued, so the lookup sees the fragment gone.
        fm.executePendingTransactions();
        assertNull(fm.findFragmentByTag(TAG));
        // With no manager, showLoading reports false.
        assertFalse(WorkHistoryWebViewLoadingDialogFragment.showLoading(null, true));
    }
}
