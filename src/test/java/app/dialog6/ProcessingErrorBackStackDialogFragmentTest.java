/*
 * Robolectric test of ProcessingErrorBackStackDialogFragment. Two named entries are pushed onto a
 * real activity's back stack, the dialog is shown with the message "failed", and its negative
 * button is pressed. After the main looper runs, the back stack must be empty.
 */
package app.dialog6;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ProcessingErrorBackStackDialogFragmentTest {

    @Test
    public void okGoesBackToTheFirstScreenOfTheBackStack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        // Each replace is executed at once, so both entries, "first" and "second", are on the
        // stack before the dialog opens.
        for (String name : new String[]{"first", "second"}) {
            fm.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(name).commit();
            fm.executePendingTransactions();
        }
        assertEquals(2, fm.getBackStackEntryCount());

        ProcessingErrorBackStackDialogFragment.showDialog(fm, true, "failed");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the back-stack pop that the click posted.
        ShadowLooper.idleMainLooper();

        // Zero entries means the entry named "first" is popped as well, leaving the screen from
        // before any entry was added.
        assertEquals(0, fm.getBackStackEntryCount());
    }
}
