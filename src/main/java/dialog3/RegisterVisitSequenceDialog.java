/*
 * Error alert that shows the message from its arguments with one OK button. On dismissal it resets
 * the search in a RegisterVisitSequenceViewModel taken from the parent fragment. The store, extras
 * and factory suppliers all read the same lazy owner, so the view model is created only when
 * getViewModel first runs. Companion.show adds at most one instance per FragmentManager by tag.
 */
package dialog3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStoreOwner;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.spotdetail.RegisterVisitSequenceViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class RegisterVisitSequenceDialog extends HiltDeliveryOrderFragmentBase {
    public static final Companion Companion = new Companion(null);

    /** The same companion under the lower-case name the Kotlin callers use (a static show would clash with DialogFragment.show). */
    public static final Companion companion = Companion;

    /**
     * The class name is the fragment tag, which is how show detects an instance that is already
     * added.
     */
    private static final String TAG = RegisterVisitSequenceDialog.class.getName();
    private final Lazy viewModelDelegate;

    public RegisterVisitSequenceDialog() {
        // The view model is shared with the parent fragment.
        final class ParentFragmentProvider extends Lambda implements Function0 {
            ParentFragmentProvider() {
                super(0);
            }

            @Override
            public final ViewModelStoreOwner invoke() {
                Fragment fragment = RegisterVisitSequenceDialog.this.requireParentFragment();
                return fragment;
            }
        }
        final ParentFragmentProvider parentFragmentProvider = new ParentFragmentProvider();
        // NONE skips synchronisation, so the lazy relies on being read from one thread;
        // requireParentFragment throws if the dialog has no parent fragment.
        final Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerProvider(parentFragmentProvider));
        this.viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(RegisterVisitSequenceViewModel.class), new ViewModelStoreProvider(lazy), new CreationExtrasProvider(null, lazy), new ViewModelFactoryProvider(this, lazy));
    }

    private final RegisterVisitSequenceViewModel getViewModel() {
        return (RegisterVisitSequenceViewModel) this.viewModelDelegate.getValue();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String string;
        Bundle arguments = getArguments();
        // Missing arguments or a missing or null message give an empty message instead of failing.
        if (arguments == null || (string = arguments.getString("message")) == null) {
            string = "";
        }
        // The OK button has no listener, so clicking it only closes the dialog, which still
        // reaches onDismiss.
        AlertDialog create = new AlertDialog.Builder(getActivity()).setIcon((Drawable) null).setTitle(R.string.error).setMessage(string).setPositiveButton(R.string.common_ok, (DialogInterface.OnClickListener) null).create();
        create.setCanceledOnTouchOutside(false);
        return create;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The view model is first resolved here, so a parent fragment must still be attached when
        // the dialog is dismissed.
        getViewModel().resetSearch();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * The method returns true both when a dialog is already present and when a new one is
         * shown, so callers cannot tell the two cases apart.
         */
        public final boolean show(FragmentManager fm, String message) {
            if (fm.findFragmentByTag(TAG) != null) {
                return true;
            }
            RegisterVisitSequenceDialog dialog = new RegisterVisitSequenceDialog();
            dialog.setArguments(BundleKt.bundleOf(TuplesKt.to("message", message)));
            // The transaction is committed by show without executing pending transactions, so the
            // fragment is added on a later frame.
            dialog.show(fm.beginTransaction(), TAG);
            return true;
        }
    }
}
