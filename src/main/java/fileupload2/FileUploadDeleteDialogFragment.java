/*
 * Confirmation dialog that deletes an uploaded file by id. Companion.show passes the id and a
 * display name as arguments, skipping the call while a fragment with the same tag exists. The name
 * only serves as the title, and OK calls deleteFile with the id on a MatterVisitDetailViewModel
 * that lives in the parent fragment's store, while Cancel only closes. Unlike the by-name variant
 * it is a plain DialogFragment, so no injection runs on attach.
 */
package fileupload2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;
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

public final class FileUploadDeleteDialogFragment extends DialogFragment {

    public static final Companion Companion = new Companion(null);
    private static final String TAG = Reflection.getOrCreateKotlinClass(FileUploadDeleteDialogFragment.class).getSimpleName();
    /**
     * Created on first access, which happens only when OK is pressed.
     */
    private final Lazy viewModel;

    private final MatterVisitDetailViewModel getViewModel() {
        return (MatterVisitDetailViewModel) this.viewModel.getValue();
    }

    public FileUploadDeleteDialogFragment() {
        final class RequireParentFragment extends Lambda implements Function0 {
            RequireParentFragment() {
                super(0);
            }

            @Override
            public final ViewModelStoreOwner invoke() {
                // Throws IllegalStateException if there is no parent fragment, so show must
                // receive a fragment's child manager.
                androidx.fragment.app.Fragment fragment = FileUploadDeleteDialogFragment.this.requireParentFragment();
                Intrinsics.checkNotNullExpressionValue(fragment, "requireParentFragment()");
                return fragment;
            }
        }
        final Function0 provider = new RequireParentFragment();
        // The same lazy owner feeds the store, extras and factory, so the parent is looked up
        // once; NONE does no locking.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ParentFragmentOwner(provider));
        // The view model is stored in the parent's ViewModelStore, so this dialog works on the
        // same instance as its parent.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MatterVisitDetailViewModel.class), new ViewModelStoreProvider(ownerLazy), new DefaultCreationExtras(null, ownerLazy), new DefaultViewModelFactory(this, ownerLazy));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        long fileId = 0;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing bundle or key yields id 0, and OK then passes 0 to deleteFile.
            fileId = arguments.getLong("fileId");
        }
        String fileName = "";
        Bundle arguments2 = getArguments();
        if (arguments2 != null) {
            fileName = arguments2.getString("fileName");
            if (fileName == null) {
                fileName = "";
            }
        }
        // Only the id is captured, because the name is not needed after the title is set.
        final long selectedFileId = fileId;

        AlertDialog create = new AlertDialog.Builder(getActivity()).setTitle(fileName).setMessage(R.string.dialog_file_upload_delete_message).setPositiveButton(R.string.common_ok, (dialog, which) -> {
            // For example, show(fm, 7, "x.jpg") shows a dialog titled x.jpg whose OK calls
            // deleteFile(7).
            FileUploadDeleteDialogFragment.deleteFile(FileUploadDeleteDialogFragment.this, selectedFileId, dialog, which);
        }).setNegativeButton(R.string.common_cancel, null).create();
        // Outside touches do not close it.
        create.setCanceledOnTouchOutside(false);
        Dialog dialog = create;
        Intrinsics.checkNotNullExpressionValue(dialog, "Builder(activity)\n      \u2026side(false)\n            }");
        return dialog;
    }

    private static final void deleteFile(FileUploadDeleteDialogFragment this$0, long fileId, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getViewModel().deleteFile(fileId);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        private Companion() {
        }

        public final void show(FragmentManager fm, long fileId, String fileName) {
            Intrinsics.checkNotNullParameter(fm, "fm");
            Intrinsics.checkNotNullParameter(fileName, "fileName");
            // Repeated calls while the dialog exists do nothing, so the first id stays in effect.
            if (fm.findFragmentByTag(getTag()) != null) {
                return;
            }
            FileUploadDeleteDialogFragment dialog = new FileUploadDeleteDialogFragment();
            dialog.setArguments(BundleKt.bundleOf(TuplesKt.to("fileId", fileId), TuplesKt.to("fileName", fileName)));
            dialog.show(fm.beginTransaction(), getTag());
        }

        public static final String getTag() {
            return FileUploadDeleteDialogFragment.TAG;
        }
    }
}
