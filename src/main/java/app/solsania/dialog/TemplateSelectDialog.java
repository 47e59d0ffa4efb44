/*
 * Lets the user pick a route template from a list. When the pick differs from the current one, its
 * id is written into the current value in AppDataStore and the listener found by findListener is
 * notified. showIfAbsent fetches the route list, passes it through the arguments bundle and links
 * the calling fragment as target where it can. onCreate reads the list back and sorts it by
 * numeric id, and onCreateDialog shows it through an adapter. One click listener serves both the
 * rows and Cancel.
 */
package app.solsania.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.solsania.SolsaniaFragment;
import biz.sysazo.fleet.value.AlertValue;
import biz.sysazo.fleet.value.TemplateValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * バスロケーションテンプレート選択 ダイアログ
 */
public class TemplateSelectDialog extends DialogFragment {

    private static final String TAG = "g2.g";

    /**
     * Static and shared by all instances. showIfAbsent no longer stores the calling fragment here;
     * the dialog resolves its listener from its target or parent fragment.
     */
    private static OnTemplateSelectedListener listener;

    public interface OnTemplateSelectedListener {
        void onTemplateSelected();
    }

    static OnTemplateSelectedListener getListener() {
        return listener;
    }

    /**
     * Tries the target fragment first, then the parent. Returns null when neither implements the
     * interface, in which case a pick is still saved but nobody is notified.
     */
    private OnTemplateSelectedListener findListener() {
        Fragment target = getTargetFragment();
        if (target instanceof OnTemplateSelectedListener) return (OnTemplateSelectedListener) target;
        Fragment parent = getParentFragment();
        if (parent instanceof OnTemplateSelectedListener) return (OnTemplateSelectedListener) parent;
        return null;
    }

    // テンプレートリスト
    private ArrayList templates;

    // 現在のテンプレート
    private AlertValue currentTemplate;

    private DialogInterface.OnClickListener createClickListener() {

        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // ダイアログが取得できなければ何もしない
                if (getDialog() == null) return;

                // which is the row position for list items and BUTTON_NEGATIVE for Cancel. That
                // constant is below zero, so it never collides with a position.
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        onCancel(dialog);
                        break;

                    default:
                        // 選択されたアイテム
                        TemplateValue selectedValue = (TemplateValue) templates.get(which);

                        // Example: with the current text "3", picking the row with id "3" cancels
                        // and stores nothing. Picking "5" sets the text to "5", saves it and
                        // notifies the listener.
                        if (selectedValue.getId().equals(currentTemplate.getText())) {
                            // 表示中のテンプレートは選択できないようにする
                            onCancel(dialog);
                        }
                        else {
                            // 表示中のテンプレートIDを選択後のテンプレートで更新
                            currentTemplate.setText(selectedValue.getId());
                            // 選択後のテンプレートをバスロケーションに更新
                            AppDataStore.getInstance().setSolsaNiaValue(currentTemplate);
                            // バス位置情報を更新する
                            OnTemplateSelectedListener current = findListener();
                            if (current != null) current.onTemplateSelected();
                        }
                        break;
                }
            }
        };
    }

    /**
     * {@link TemplateSelectDialog} がまだ存在しなければ表示する<br>
     * すでに存在していれば何もしない
     *
     * @param fragmentManager
     * @param immediate       true を指定するとフラグメントをすぐに実行する
     * @param fragment        リスナ
     * @return {@link DialogFragment} が表示されたとき true
     */
    public static boolean showIfAbsent(FragmentManager fragmentManager, boolean immediate, SolsaniaFragment fragment) {

        // FragmentManager が無ければキャンセル
        if (fragmentManager == null) {
            return false;
        }
        // TemplateSelectDialog が存在していれば何もしない
        if (fragmentManager.findFragmentByTag(TAG) != null) {
            // Here an already shown dialog counts as success. False means either no manager or an
            // empty route list.
            return true;
        }
        // リスナ受け取り
        try {
            // リスナ設定
            OnTemplateSelectedListener checked = (OnTemplateSelectedListener)fragment;
        } catch (ClassCastException e) {
            // Nothing has been shown yet when this throws, and the message names the fragment.
            throw new ClassCastException(fragment.toString()
                    + " must implement TemplateSelectedListener");
        }
        // テンプレートリスト取得
        ArrayList templateList = AppDataStore.getInstance().getRouteList();
        if (templateList.isEmpty()) {
            // An empty list shows nothing.
            return false;
        }
        // 引数作成
        Bundle bundle = new Bundle();
        // Keyed by the TemplateValue class name, which onCreate uses to read the list back. The
        // list therefore comes back with the arguments when the dialog is recreated.
        bundle.putParcelableArrayList(TemplateValue.class.getSimpleName(), templateList);

        // テンプレート選択ダイアログ
        TemplateSelectDialog dialog = new TemplateSelectDialog();
        dialog.setArguments(bundle);
        // The target is linked only when the fragment belongs to the manager hosting the dialog.
        // Otherwise findListener can still reach the fragment if it is the dialog's parent.
        if (fragment.getFragmentManager() == fragmentManager) {
            dialog.setTargetFragment(fragment, 0);
        }
        dialog.show(fragmentManager.beginTransaction(), TAG);

        // フラグメントに変更分を実行させる
        if (immediate) {
            fragmentManager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // パラメータ取得
        templates = getArguments().getParcelableArrayList(TemplateValue.class.getSimpleName());
        // 現在のテンプレート取得
        currentTemplate = AppDataStore.getInstance().getSolsaNiaValue();

        // テンプレートを番号で昇順にソート
        Collections.sort(templates, new Comparator() {

            // Ids are parsed as integers, so a non-numeric id throws NumberFormatException during
            // the sort. Example: ids "10", "9" and "2" sort to 2, 9, 10, where text order would
            // give 10, 2, 9.
            public int compareByNumber(TemplateValue left, TemplateValue right) {
                // 比較用テンプレートの番号取得
                int leftId = Integer.parseInt(left.getId());
                int rightId = Integer.parseInt(right.getId());
                // 比較を最小値から最大値で行う
                if (leftId > rightId) {
                    return 1;
                } else if (leftId == rightId) {
                    return 0;
                } else {
                    return -1;
                }
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareByNumber((TemplateValue)o1, (TemplateValue)o2);
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // テンプレートリストアダプター生成
        ArrayAdapter listAdapter = new ArrayAdapter(
                getActivity(), R.layout.list_item_worker_status, templates);

        DialogInterface.OnClickListener listener = createClickListener();

        // テンプレート選択ダイアログ生成
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.dialog_solsania_delivery_select_message)
                .setAdapter(listAdapter, listener)
                .setNegativeButton(R.string.common_cancel, listener)
                .create();

        // タッチによるキャンセル不可
        dialog.setCanceledOnTouchOutside(false);

        // テンプレート選択ダイアログ返却
        return dialog;
    }
}
