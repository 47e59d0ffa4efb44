/*
 * Asks for a visit name, prefilled with a suggested name, before a new visit is saved. show stores
 * the name, address and coordinates in the arguments, onCreate copies them into fields, and
 * onCreateDialog builds an alert around an EditText. On register, an empty entry opens
 * VisitNameErrorDialogFragment with the original values and an error text. A non-empty entry
 * starts NewVisitSaveLoadingDialogFragment with the typed name and the stored address and
 * coordinates.
 */
package dialog3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.spotdetail.dialog.NewVisitSaveLoadingDialogFragment;

/**
 * 訪問の名前を入力してもらうためのダイアログ
 */
public class VisitNameInputDialogFragment extends DialogFragment {

    private static final String TAG = "w6.u";

    private String visitName;
    private String address;
    /**
     * Coordinates are carried as ints exactly as passed to show; this class does no conversion.
     */
    private int lat;
    private int lon;
    /**
     * Created anew in each onCreateDialog; the register listener reads it at click time.
     */
    private EditText nameInput;

    private DialogInterface.OnClickListener createRegisterListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (getDialog() == null) {
                    return;
                }
                // The typed text, not visitName, decides the branch; with an empty field the error
                // dialog gets the original visitName back.
                SpannableStringBuilder text = (SpannableStringBuilder) nameInput.getText();
                String name = text.toString();
                if (TextUtils.isEmpty(name)) {
                    VisitNameErrorDialogFragment.showErrorDialog(
                            getFragmentManager(), visitName, address,  lat, lon, false,
                            getString(R.string.dialog_visit_name_input_error_dialog));
                } else {
                    // 新規訪問の保存中処理開始.
                    NewVisitSaveLoadingDialogFragment.showIfNeeded(
                            getFragmentManager(), name, address, lat, lon, isResumed());
                }
            }
        };
    }

    public static boolean show(FragmentManager fragmentManager, String visitName, String address, int lat,
            int lon, boolean executePending) {
        // Returns false when the manager is null or visitName is empty, so dialogs opened through
        // show always have a name to prefill; returns true if a TAG instance exists or after
        // adding one.
        if (fragmentManager == null || TextUtils.isEmpty(visitName)) {
            return false;
        }
        Fragment existing = fragmentManager.findFragmentByTag(TAG);
        if (existing != null) {
            return true;
        }

        Bundle args = new Bundle();
        args.putString("visit_name", visitName);
        args.putString("address", address);
        args.putInt("lat", lat);
        args.putInt("lon", lon);
        VisitNameInputDialogFragment fragment = new VisitNameInputDialogFragment();
        fragment.setArguments(args);
        fragment.show(fragmentManager.beginTransaction(), TAG);
        if (executePending) {
            fragmentManager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        visitName = args.getString("visit_name");
        address = args.getString("address");
        lat = args.getInt("lat");
        lon = args.getInt("lon");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // 名前の入力欄
        nameInput = new EditText(getContext());
        // Prefilled with the suggested name, which the user may edit or clear.
        nameInput.setText(visitName);

        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setIcon((Drawable) null)
                .setTitle(R.string.dialog_register_visit_title)
                .setMessage(R.string.dialog_register_visit_message)
                .setView(nameInput)
                .setPositiveButton(R.string.common_register, createRegisterListener())
                .setNegativeButton(R.string.common_cancel, null)
                .create();
        // Outside touches do not close the dialog; the cancel button only dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
