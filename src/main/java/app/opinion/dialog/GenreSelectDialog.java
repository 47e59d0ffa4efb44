/*
 * Shows a cancellable list of opinion genre labels and reports the tapped row to the host
 * activity. The static helper adds the fragment under a fixed tag only when no fragment with that
 * tag exists. onAttach casts the activity to OpinionSelectListener, onCreateDialog turns the label
 * resource ids from OpinionGenre into strings, and the click listener sends the one-based row
 * number back through that listener.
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

import app.opinion.OpinionGenre;

import biz.sysazo.fleet.R;

import java.util.ArrayList;
import java.util.List;

public class GenreSelectDialog extends DialogFragment {

    // イベント通知用リスナ
    private OpinionSelectListener listener;

    // アイテムクリック時のリスナ
    private DialogInterface.OnClickListener createGenreClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The builder passes the zero-based row position, so the number sent is the row
                // plus one: tapping the third row (id 2) reports 3.
                listener.onGenreSelected(id + 1);
            }
        };
    }

    // リストを表示したダイアログを表示する
    public static boolean showGenreSelectIfAbsent(FragmentManager fm, boolean execute) {
        // Returns false only when there is no manager; an already-shown dialog and a newly added
        // one both return true, so callers cannot tell them apart.
        if (fm == null) {
            return false;
        }
        String fragmentTag = "AppOpinionGenreSelectDialogFragment";
        Fragment fragment = fm.findFragmentByTag(fragmentTag);
        // A fragment already registered under this tag means the list is up, so repeated taps do
        // not stack a second copy.
        if (null != fragment) {
            return true;
        }

        DialogFragment dialog = new GenreSelectDialog();
        dialog.setCancelable(true);
        dialog.show(fm.beginTransaction(), fragmentTag);
        // With execute true the show commit runs at once and the fragment is findable by tag right
        // after; with false it is only queued.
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
            // Every host activity must implement OpinionSelectListener, or attaching fails with a
            // ClassCastException naming the activity.
            listener = (OpinionSelectListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString() + " must implement Listener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<Integer> idList = OpinionGenre.getLabelIds();
        List<String> labelList = new ArrayList<>();
        // Labels are read in getLabelIds order, and that order fixes which number each row
        // reports.
        for (Integer id : idList) {
            labelList.add(getString(id));
        }
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.app_opinion_genre_title)
                .setAdapter(new ArrayAdapter<>(
                                getActivity(),
                                R.layout.list_item_matter_status,
                                labelList),
                        createGenreClickListener()
                )
                .create();

        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }
}
