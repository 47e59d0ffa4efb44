/*
 * Shows an alert that a weather request failed; its one positive button asks the dialog's own view
 * model to retry the request. Unlike DefinedRegulationDialog, the owner here is the dialog itself,
 * so the view model lives in this fragment's store. Launcher.showIfAbsent adds the dialog, tagged
 * with the class's simple name, only when none is present yet. Launcher.dismiss closes it by the
 * same tag.
 */
package app.dialog4;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;

import biz.sysazo.fleet.mapui.dialog.RequestWeatherErrorDialogViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import app.mapscreen.Strings;

/**
 * 天気の取得に失敗したことを伝えるダイアログ。
 */
public final class RequestWeatherErrorDialog extends HiltBaseFragment {

    public static final Launcher launcher = new Launcher();
    private final Lazy viewModelDelegate;
    private static final String tag = Reflection.getOrCreateKotlinClass(RequestWeatherErrorDialog.class).getSimpleName();

    /**
     * Returns the tag name of the Fragment.
     */
    public static final String getFragmentTag() {
        return tag;
    }

    {
        // The owner chain is FragmentProducer wrapped in OwnerProducer, so the store, extras and
        // factory all come from this fragment.
        Function0 ownerProducer = new FragmentProducer(RequestWeatherErrorDialog.this);
        ownerProducer = new OwnerProducer(ownerProducer);
        Lazy ownerDelegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, ownerProducer);

        final KClass<RequestWeatherErrorDialogViewModel> viewModelClass = Reflection.getOrCreateKotlinClass(RequestWeatherErrorDialogViewModel.class);
        var storeProducer = new ViewModelStoreProducer(ownerDelegate);
        Fragment fragment = RequestWeatherErrorDialog.this;
        // With a null extras provider, the extras fall back to this fragment's defaults. The
        // factory comes from this fragment, whether through the owner path or the fallback path.
        viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(fragment, viewModelClass, storeProducer,
                new CreationExtrasProducer(null, ownerDelegate),
                new ViewModelFactoryProducer(fragment, ownerDelegate));
    }


    @NonNull
    private RequestWeatherErrorDialogViewModel getViewModel() {
        return (RequestWeatherErrorDialogViewModel) viewModelDelegate.getValue();
    }

    /**
     * An override of this method is required before displaying the dialog.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Title, message and button text all come from Strings, and the icon is cleared.
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(Strings.requestWeatherErrorTitle)
                .setMessage(Strings.requestWeatherErrorMessage)
                .setPositiveButton(Strings.requestWeatherErrorPositiveButton, (dialog1, which) -> onPositiveClick(this, dialog1, which))
                .create();
        Intrinsics.checkNotNullExpressionValue(dialog, "Builder(activity)\n      \u2026                .create()");

        // Touches outside the dialog window don't cancel it.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }


    /**
     * The constructor is private, so the only instance is the static launcher field.
     */
    public static final class Launcher {

        private Launcher() {
        }

        /**
         * Show a Weather error dialog, if it has not yet been displayed.
         *
         * @param fragmentManager FragmentManager of the current view
         * @return always true
         */
        public final boolean showIfAbsent(@NonNull FragmentManager fragmentManager) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fm");
            // Returns true both when it finds an existing dialog and when it shows a new one, so
            // callers can't tell the two cases apart.
            Fragment dialog = fragmentManager.findFragmentByTag(getFragmentTag());
            if (dialog != null) {
                return true;
            }

            // Shown through a fresh transaction, which DialogFragment.show commits.
            new RequestWeatherErrorDialog()
                    .show(fragmentManager.beginTransaction(), getFragmentTag());

            return true;
        }

        public final void dismiss(@NonNull FragmentManager fm) {
            Intrinsics.checkNotNullParameter(fm, "fm");
            Fragment fragment = fm.findFragmentByTag(getFragmentTag());
            // A fragment under this tag that isn't a DialogFragment is treated as absent.
            if (!(fragment instanceof DialogFragment)) {
                fragment = null;
            }
            DialogFragment dialog = (DialogFragment) fragment;
            if (dialog != null) {
                dialog.dismiss();
            }

        }

    }


    /**
     * Positive button handler; dialogInterface and which are not used, and the AlertDialog closes
     * itself after the button click.
     */
    private static void onPositiveClick(RequestWeatherErrorDialog this$0, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getViewModel().retryWeatherRequest();
    }

}
