/*
 * Shows a list dialog of IxroVikUiModel entries and reports the one the user taps to the
 * FragmentManager as a fragment result. The Companion's show puts the list into fragment
 * arguments, so it survives recreation. onCreateDialog reads it back into an adapter, and
 * publishResult sends the chosen matter id under a fixed result key. show and dismissIfShowing
 * share TAG, which stops show from adding a second instance while one is found under that tag.
 */
package ixrovik;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentKt;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Reflection;

public final class IxroVikListDialogFragment extends HiltBaseFragment {

   public static final Companion Companion = new Companion(null);
   private static final String TAG = Reflection.getOrCreateKotlinClass(IxroVikListDialogFragment.class).getSimpleName();

   public static final class Companion {

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final void dismissIfShowing(FragmentManager fm) {
         Intrinsics.checkNotNullParameter(fm, "fm");
         // Does nothing when no fragment has the tag or when that fragment is not a
         // DialogFragment.
         Fragment f; if ((f = fm.findFragmentByTag(IxroVikListDialogFragment.access$getTAG$cp())) != null) {
            DialogFragment target;
            DialogFragment candidate; if (f instanceof DialogFragment) {
               candidate = (DialogFragment)f;
            } else {
               candidate = null;
            }

            if ((target = candidate) != null) {
               target.dismiss();
            }
         }

      }

      public final void show(FragmentManager fm, List itemList) {
         Intrinsics.checkNotNullParameter(fm, "fm");
         Intrinsics.checkNotNullParameter(itemList, "itemList");
         // Returns early, so repeated calls do not stack dialogs.
         if (fm.findFragmentByTag(IxroVikListDialogFragment.access$getTAG$cp()) != null) {
            return;
         } else {
            IxroVikListDialogFragment dialogFragment = new IxroVikListDialogFragment();
            // The list is copied into an ArrayList under the key that onCreateDialog reads back.
            dialogFragment.setArguments(BundleKt.bundleOf(new Pair[]{TuplesKt.to("itemList", new ArrayList(itemList))}));
            dialogFragment.show(fm, IxroVikListDialogFragment.access$getTAG$cp());
         }
      }
   }

   public static final String access$getTAG$cp() {
      return TAG;
   }

   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Bundle args = this.getArguments();
      List provideItemList;
      // Missing arguments or a missing list both fall back to an empty list, which gives an empty
      // dialog rather than an exception.
      if (args != null) {
         ArrayList parcelableList = args.getParcelableArrayList("itemList");
         if (parcelableList != null) {
            provideItemList = (List)parcelableList;
         } else {
            provideItemList = CollectionsKt.emptyList();
         }
      } else {
         provideItemList = CollectionsKt.emptyList();
      }

      List itemList = provideItemList;
      // The tap handler indexes the same list the adapter shows, so which maps straight to the
      // tapped row; the close button has no listener.
      Dialog dialog = new AlertDialog.Builder(this.getActivity()).setTitle(R.string.dialog_merged_matter_list_title).setAdapter(new IxroVikAdapter(provideItemList), (dialogInterface, which) -> this.publishResult((IxroVikUiModel)itemList.get(which))).setNegativeButton(R.string.close, null).create();
      dialog.setCanceledOnTouchOutside(true);
      Intrinsics.checkNotNullExpressionValue(dialog, "dialog");
      return dialog;
   }

   private final void publishResult(IxroVikUiModel item) {
      // A listener registered for this request key receives the tapped item's matter id under
      // "matterIdResult".
      FragmentKt.setFragmentResult(this, "DeliveryMapIxroVikListDialogFragment_result", BundleKt.bundleOf(new Pair[]{TuplesKt.to("matterIdResult", item.getMatterId())}));
      // The result is set either way; dismiss is skipped when the fragment is not resumed.
      if (this.isResumed()) {
         this.dismiss();
      }

   }

}
