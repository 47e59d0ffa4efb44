/*
 * Confirmation dialog that deletes a temporary file by name. Companion.show passes the name as the
 * "fileName" argument and skips the call while a fragment with the same tag exists. onCreateDialog
 * uses the name as the title, and OK hands it to deleteTemporaryFile on a
 * MatterVisitDetailViewModel owned by the parent fragment, while Cancel only closes. Extending
 * HiltBaseFragment makes injection run when the fragment attaches.
 */
package fileupload2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStoreOwner;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.schedule.detail.MatterVisitDetailViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class FileDeleteByNameDialogFragment extends HiltBaseFragment {

    public static final Companion Companion = new Companion(null);
    /**
     * Simple class name from Kotlin reflection, used as the fragment tag for both the duplicate
     * check and show.
     */
    private static final String TAG = Reflection.getOrCreateKotlinClass(FileDeleteByNameDialogFragment.class).getSimpleName();
    /**
     * Resolved on first access only, so the parent fragment must still be attached when OK is
     * pressed.
     */
    private final Lazy viewModel;

    private final MatterVisitDetailViewModel getViewModel() {
        return (MatterVisitDetailViewModel) this.viewModel.getValue();
    }

    public FileDeleteByNameDialogFragment() {
        final class RequireParentFragment extends Lambda implements Function0 {
            RequireParentFragment() {
                super(0);
            }

            @Override
            public final ViewModelStoreOwner invoke() {
                // Throws IllegalStateException when this dialog has no parent fragment, so it must
                // be shown through a fragment's child manager.
                Fragment fragment = FileDeleteByNameDialogFragment.this.requireParentFragment();
                Intrinsics.checkNotNullExpressionValue(fragment, "requireParentFragment()");
                return fragment;
            }
        }
        final Function0 $extrasProducer = null;
        final Function0 provider = new RequireParentFragment();
        // NONE does no locking; the parent is looked up once and reused by the store, extras and
        // factory lambdas.
        final Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ParentFragmentOwner(provider));
        // Keying the view model to the parent's store means this dialog and the parent share one
        // MatterVisitDetailViewModel instance.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MatterVisitDetailViewModel.class), new ViewModelStoreProvider(ownerLazy), new DefaultCreationExtras($extrasProducer,  ownerLazy), new DefaultViewModelFactory(this,  ownerLazy));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String fileName = "";
        Bundle arguments = getArguments();
        // A missing bundle or key leaves the name empty, which gives an untitled dialog and passes
        // an empty name on delete.
        if (arguments != null) {
            fileName = arguments.getString("fileName");
            if (fileName == null) {
                fileName = "";
            }
        }
        final String selectedFileName = fileName;

        AlertDialog create = new AlertDialog.Builder(getActivity()).setTitle(fileName).setMessage(R.string.dialog_file_upload_delete_message).setPositiveButton(R.string.common_ok, (dialog, which) -> {
            FileDeleteByNameDialogFragment.deleteFile(FileDeleteByNameDialogFragment.this, selectedFileName, dialog, which);
        }).setNegativeButton(R.string.common_cancel, null).create();
        create.setCanceledOnTouchOutside(false);
        Dialog dialog = create;
        Intrinsics.checkNotNullExpressionValue(dialog, "Builder(activity)\n      \u2026side(false)\n            }");
        return dialog;
    }

    /**
     * Only the fragment and the captured name are used; the dialog and button index are ignored.
     */
    private static final void deleteFile(FileDeleteByNameDialogFragment this$0, String fileName, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(fileName, "$fileName");
        this$0.getViewModel().deleteTemporaryFile(fileName);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        private Companion() {
        }

        public final void show(FragmentManager fm, String fileName) {
            Intrinsics.checkNotNullParameter(fm, "fm");
            Intrinsics.checkNotNullParameter(fileName, "fileName");
            // Repeated calls while the dialog is showing do nothing, so taps cannot stack dialogs.
            if (fm.findFragmentByTag(getTag()) != null) {
                return;
            }
            FileDeleteByNameDialogFragment dialog = new FileDeleteByNameDialogFragment();
            dialog.setArguments(BundleKt.bundleOf(TuplesKt.to("fileName", fileName)));
            dialog.show(fm, getTag());
        }

        public static final String getTag() {
            return FileDeleteByNameDialogFragment.TAG;
        }
    }
}
