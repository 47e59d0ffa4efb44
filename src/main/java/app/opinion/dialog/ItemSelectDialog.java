/*
 * Shows a cancellable list of opinion item labels and reports the chosen row to the host activity.
 * A static helper adds the fragment under its own fixed tag only if none exists. onAttach requires
 * the activity to implement OpinionSelectListener, onCreateDialog builds the rows from OpinionItem
 * label resource ids, and a click calls onItemSelected with the row number plus one.
 */
package app.opinion.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.opinion.OpinionItem;

import biz.sysazo.fleet.R;

import java.util.ArrayList;
import java.util.List;

public class ItemSelectDialog extends DialogFragment {

    // イベント通知用リスナ
    private OpinionSelectListener listener;

    // アイテムクリック時のリスナ
    private DialogInterface.OnClickListener createItemClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The position is zero-based, so the first row reports 1 and the fifth row (id 4)
                // reports 5.
                listener.onItemSelected(id + 1);
            }
        };
    }

    // リストを表示したダイアログを表示する
    public static boolean showItemSelectIfAbsent(FragmentManager fm, boolean execute) {
        // False means nothing could be shown because there is no manager; true covers both a new
        // dialog and one already present.
        if (fm == null) {
            return false;
        }
        String fragmentTag = "AppOpinionItemSelectDialogFragment";
        Fragment fragment = fm.findFragmentByTag(fragmentTag);
        // Skips adding when this tag is already registered, which keeps one list on screen.
        if (null != fragment) {
            return true;
        }

        DialogFragment dialog = new ItemSelectDialog();
        dialog.setCancelable(true);
        dialog.show(fm.beginTransaction(), fragmentTag);
        // Passing true makes the transaction run now instead of at the next main-loop pass.
        if (execute) {
            fm.executePendingTransactions();
        }

        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // コールバックリスナのセット
        try {
            // The host activity must implement OpinionSelectListener; any other activity makes
            // attach throw a ClassCastException.
            listener = (OpinionSelectListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString() + " must implement Listener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<Integer> idList = OpinionItem.getLabelIds();
        List<String> labelList = new ArrayList<>();
        // Row order follows getLabelIds, so changing that list's order changes the numbers
        // reported.
        for (Integer id : idList) {
            labelList.add(getString(id));
        }
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.app_opinion_item_title)
                .setAdapter(new ArrayAdapter<>(
                                getActivity(),
                                R.layout.list_item_matter_status,
                                labelList),
                        createItemClickListener()
                )
                .create();

        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }
}
