/*
 * Lists matters and reports the one the user taps back to the caller as a fragment result.
 * Companion.show copies the menu type and matter list into arguments. onCreateDialog reads them
 * back and builds both the IxroVikAdapter and the click listener over the same list, so the tapped
 * position indexes that list. The dialog dismisses itself before the selected matter and menu type
 * are sent under the request key.
 */
package app.dialog7;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListAdapter;

import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentKt;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import kotlin.TuplesKt;

import app.matter.description.MatterMenuType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.matter.menu.IxroVikListItemUiModel;

/** マージされた案件の一覧を表示するダイアログ */
public final class IxroVikListDialog extends DialogFragment {
    public static final Companion companion = new Companion(null);
    private static final String tag = Reflection.getOrCreateKotlinClass(IxroVikListDialog.class).getSimpleName();

    public static final String getFragmentTag() {
        return IxroVikListDialog.tag;
    }

    /**
     * Dismisses even when nothing can be reported. A result is sent only when the list exists and
     * the item at the position is non-null.
     */
    private static final void onItemClick(IxroVikListDialog mergedSchedulesDialog, List list, MatterMenuType detailItem, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(mergedSchedulesDialog, "this$0");
        mergedSchedulesDialog.dismiss();
        if (list != null) {
            // which is the adapter position. It matches the list index because the adapter was
            // built from this same list.
            IxroVikListItemUiModel item = (IxroVikListItemUiModel) list.get(which);
            if (item != null) {
                // Delivered through the parent FragmentManager to a listener registered for this
                // key. menuType is null if the argument was not a MatterMenuType.
                FragmentKt.setFragmentResult(mergedSchedulesDialog, "IxroVikScheduleListDialogFragment_request", BundleKt.bundleOf(TuplesKt.to("selectedMatter", item.getMatter()), TuplesKt.to("menuType", detailItem)));
            }
        }
    }

    private final ListAdapter createAdapter(MatterMenuType matterMenuType, List<IxroVikListItemUiModel> uiModels) {
        // A missing argument leaves the dialog without an adapter.
        if (matterMenuType == null || uiModels == null) {
            return null;
        }
        return new IxroVikAdapter(matterMenuType, uiModels);
    }

    private final DialogInterface.OnClickListener createClickListener(MatterMenuType matterMenuType, List<IxroVikListItemUiModel> matterList) {
        return (dialog, which) -> onItemClick(IxroVikListDialog.this, matterList, matterMenuType, dialog, which);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        MatterMenuType matterMenuType;
        Object listType = requireArguments().getSerializable("ixroVikListType");
        if (listType instanceof MatterMenuType) {
            matterMenuType = (MatterMenuType) listType;
        } else {
            matterMenuType = null;
        }
        // A missing key gives null, which is passed on to both the adapter and the listener.
        List<IxroVikListItemUiModel> destination$iv$iv = requireArguments().getParcelableArrayList("matterList");
        Dialog dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.dialog_merged_matter_list_title).setAdapter(createAdapter(matterMenuType, destination$iv$iv), createClickListener(matterMenuType, destination$iv$iv)).setNegativeButton(R.string.close, null).create();
        // Unlike the other dialogs in this package, a tap outside closes this one.
        dialog.setCanceledOnTouchOutside(true);
        Intrinsics.checkNotNullExpressionValue(dialog, "dialog");
        return dialog;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) { this(); }

        private Companion() {
        }

        public final void show(FragmentManager fm, MatterMenuType ixroVikListType, List<IxroVikListItemUiModel> uiModelList) {
            Intrinsics.checkNotNullParameter(fm, "fm");
            Intrinsics.checkNotNullParameter(ixroVikListType, "ixroVikListType");
            Intrinsics.checkNotNullParameter(uiModelList, "uiModelList");
            if (fm.findFragmentByTag(getFragmentTag()) != null) {
                return;
            }
            IxroVikListDialog scheduleMergedSchedulesDialog = new IxroVikListDialog();
            // The list is copied into an ArrayList so it can be stored as a parcelable list for
            // getParcelableArrayList.
            Bundle bundle = BundleKt.bundleOf(TuplesKt.to("ixroVikListType", ixroVikListType), TuplesKt.to("matterList", new ArrayList<>((Collection) uiModelList)));
            scheduleMergedSchedulesDialog.setArguments(bundle);
            // This overload takes the manager and starts its own transaction.
            scheduleMergedSchedulesDialog.show(fm, getFragmentTag());
        }
    }
}
