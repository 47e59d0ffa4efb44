/*
 * Shows an error alert for a failed typhoon map request; its only button retries the request
 * through a TyphoonMapRequestErrorDialogViewModel. Unlike the regulation dialogs, the view model
 * lives in this dialog's own store, because the fragment provider hands back the dialog itself as
 * the owner. The companion keeps at most one copy under its tag. A touch outside the alert does
 * not cancel it.
 */
package app.dialog4;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;

import app.mapscreen.Strings;

import biz.sysazo.fleet.mapui.dialog.TyphoonMapRequestErrorDialogViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class TyphoonMapRequestErrorDialog extends HiltBaseFragmentB {

    public static final Companion Companion = new Companion(null);

    private static final String TAG = Reflection.getOrCreateKotlinClass(TyphoonMapRequestErrorDialog.class).getSimpleName();
    private final Lazy viewModelDelegate;

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns true both when a dialog already exists and when a new one is added, so the
         * result does not tell the caller which case happened.
         */
        public final boolean show(FragmentManager fragmentManager) {
            Fragment existing = fragmentManager.findFragmentByTag(TyphoonMapRequestErrorDialog.getDialogTag());
            if (existing != null) {
                return true;
            }
            new TyphoonMapRequestErrorDialog().show(fragmentManager.beginTransaction(), TyphoonMapRequestErrorDialog.getDialogTag());
            return true;
        }

        public final void dismissDialog(FragmentManager fragmentManager) {
            Fragment it = fragmentManager.findFragmentByTag(TyphoonMapRequestErrorDialog.getDialogTag());
            if (it != null) {
                Fragment fragment = it;
                DialogFragment dialogFragment = (DialogFragment) (fragment instanceof DialogFragment ? fragment : null);
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
            }
        }

        private Companion() {
        }
    }

    public static final String getDialogTag() {
        return TAG;
    }

    public TyphoonMapRequestErrorDialog() {
        // The dialog is its own store owner, so its view model is not shared with the parent
        // fragment.
        final TyphoonMapRequestErrorDialogFragmentProvider ownerProducer = new TyphoonMapRequestErrorDialogFragmentProvider(this);
        final Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new TyphoonMapRequestErrorDialogOwnerProvider(ownerProducer));
        // The store, extras and factory providers all read the one lazy owner, which is this
        // dialog.
        this.viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(TyphoonMapRequestErrorDialogViewModel.class), new TyphoonMapRequestErrorDialogViewModelStoreProvider(owner), new TyphoonMapRequestErrorDialogCreationExtrasProvider(null, owner), new TyphoonMapRequestErrorDialogFactoryProvider(this, owner));
    }

    private final TyphoonMapRequestErrorDialogViewModel getViewModel() {
        return (TyphoonMapRequestErrorDialogViewModel) this.viewModelDelegate.getValue();
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TyphoonMapRequestErrorDialog errorDialog = this;
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setIcon(null).setTitle(Strings.TYPHOON_MAP_REQUEST_ERROR_TITLE).setMessage(Strings.TYPHOON_MAP_REQUEST_ERROR_MESSAGE).setPositiveButton(Strings.POSITIVE_BUTTON, (di, which) -> onPositiveClick(errorDialog, di, which)).create();
        Intrinsics.checkNotNullExpressionValue(dialog, "Builder(activity)\n      …                .create()");
        dialog.setCanceledOnTouchOutside(false);
        return (Dialog) dialog;
    }

    private static final void onPositiveClick(TyphoonMapRequestErrorDialog typhoonMapRequestErrorDialog, DialogInterface dialog, int which) {
        // The retry goes through this dialog's own view model, and the alert button then closes
        // the dialog.
        typhoonMapRequestErrorDialog.getViewModel().retryTyphoonMapRequest();
    }
}
