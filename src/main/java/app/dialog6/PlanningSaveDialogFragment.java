/*
 * Asks the user to confirm saving a chosen list of parcelable values. On OK it finishes the host
 * activity with result code 100 and an intent whose action extra is "switch" and which carries a
 * copy of the list. showPlanningSave puts the list into the arguments, onCreate reads it back into
 * planningValues, and the OK listener made in onCreateDialog sends it on.
 */
package app.dialog6;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 登録済み仕分けの保存確認ダイアログ
 */
public class PlanningSaveDialogFragment extends DialogFragment {
    /**
     * One fixed tag serves both the duplicate check and show.
     */
    private static final String TAG = "v4.y";
    private static final String PLANNING_VALUE_ARRAY_LIST = "planningValueArrayList";

    private List planningValues;

    private DialogInterface.OnClickListener createSwitchClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // A click that arrives after the dialog is gone is ignored.
                if (getDialog() == null) {
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("action", "switch");
                // A new ArrayList is built because putParcelableArrayListExtra takes an ArrayList,
                // while the field is typed as a plain List.
                intent.putParcelableArrayListExtra("planningValueList", new ArrayList(planningValues));
                // The result is set before finish so that the calling activity receives it.
                getActivity().setResult(100, intent);
                getActivity().finish();
            }
        };
    }

    public static boolean showPlanningSave(FragmentManager fragmentManager, ArrayList planningValueList, boolean executePendingTransactions) {
        // An empty list fails as well as a null manager; the list itself must not be null, since
        // size() is called on it.
        if (fragmentManager == null || planningValueList.size() == 0) {
            return false;
        }

        // A dialog that is already shown counts as success.
        if (fragmentManager.findFragmentByTag(TAG) != null) {
            return true;
        }

        // 選択された登録済み仕分けのオブジェクトリストを引数にセットする
        Bundle arg = new Bundle();
        arg.putParcelableArrayList(PLANNING_VALUE_ARRAY_LIST, planningValueList);

        // ダイアログを新しく作成して表示
        PlanningSaveDialogFragment dialog = new PlanningSaveDialogFragment();
        dialog.setArguments(arg);
        dialog.show(fragmentManager.beginTransaction(), TAG);

        if (executePendingTransactions) {
            fragmentManager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bundle から選択された登録済み仕分けのオブジェクトを受け取る
        Bundle args = getArguments();
        // The list comes from the same key that showPlanningSave wrote.
        planningValues = args.getParcelableArrayList(PLANNING_VALUE_ARRAY_LIST);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.dialog_matter_sort_save_title)
                .setMessage(R.string.dialog_matter_sort_save_message)
                .setPositiveButton(R.string.common_ok, createSwitchClickListener())
                .setNegativeButton(R.string.common_cancel, null)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
