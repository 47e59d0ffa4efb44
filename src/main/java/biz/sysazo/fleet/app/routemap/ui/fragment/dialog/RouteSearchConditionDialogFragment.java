/*
 * Shows a dialog for editing a route search condition: traffic and smart IC checkboxes, a car type
 * spinner and an expert route spinner. showDialog passes the condition as a parcelable argument,
 * and onCreate reads it back. onCreateDialog fills the controls from the condition, or from saved
 * state after recreation. OK writes the choices into that same condition object and hands it to
 * the host activity's BeldeNoListener, set in onAttach.
 */
package biz.sysazo.fleet.app.routemap.ui.fragment.dialog;

import app.routesearch.dialog.BeldeNoListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.value.CarTypeValue;
import biz.sysazo.fleet.value.RouteSearchValue;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sysazo.components.routesearch.search.NTCarSection;

import java.util.ArrayList;

/**
 * ルート検索条件設定ダイアログ
 */
public class RouteSearchConditionDialogFragment extends DialogFragment {

    private static final String TAG = RouteSearchConditionDialogFragment.class.getName();
    private BeldeNoListener listener;
    /**
     * Index 0 is traffic and index 1 is smart IC, matching the order of conditionNames. The
     * multi-choice listener keeps it in step with the checkboxes, and OK reads it.
     */
    private boolean[] checkedOptions = null;
    
    // 車種設定
    @InjectView(R.id.route_result_car_type_spinner) Spinner mCarTypeSpinner;
    @InjectView(R.id.route_result_expert_route_spinner) Spinner mExpertRouteSpinner;

    /**
     * Read from the arguments in onCreate and edited in place by the OK handler, so the listener
     * receives the same instance.
     */
    private RouteSearchValue searchCondition;

    /**
     * ダイアログ生成後、アタッチ時に呼び出します。
     *
     * @param activity ダイアログをアタッチするAcitvity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement BeldeNoListener, which receives the edited
            // condition when OK is pressed.
            listener = (BeldeNoListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnRouteSearchConditionInteractionListener");
        }
    }

    /**
     * ダイアログ生成時に呼び出します。
     *
     * @param savedInstanceState 復帰用のデータ
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same key that showDialog uses when it stores the condition.
        searchCondition = getArguments().getParcelable(RouteSearchValue.class.getSimpleName());
    }

    /**
     * ダイアログを生成します。
     *
     * @param savedInstanceState 復帰用のデータ
     * @return 生成したダイアログ
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_routesearch_condition_spinner, null);
        ButterKnife.inject(this, contentView);

        final String[] conditionNames = {
                getString(R.string.setting_route_traffic_text),
                getString(R.string.setting_route_smartic_text)
        };
        // On first creation the checkboxes come from the condition. After recreation they come
        // from onSaveInstanceState, which keeps unconfirmed edits.
        if (savedInstanceState == null) {
            checkedOptions = new boolean[] {
                    searchCondition.isTrafficEnabled(), searchCondition.isSmartIcEnabled()
            };
        } else {
            checkedOptions = savedInstanceState.getBooleanArray("searchCondition");
        }

        // 車種の設定
        int carTypeSelected = 0;
        // Spinner positions index this list. The OK handler fetches the list again and indexes it
        // by the selected position, so both reads must return the same order.
        ArrayList<CarTypeValue> carTypeList = AppDataStore.getInstance().getCarTypes();
        ArrayAdapter<CarTypeValue> adapter = new ArrayAdapter <CarTypeValue>
                            (activity, R.layout.layout_car_type_spinner_text, carTypeList);
        adapter.setDropDownViewResource(R.layout.layout_car_type_spinner_dropdown);
        mCarTypeSpinner.setAdapter(adapter);
        if (savedInstanceState == null) {
            String selectedCarTypeName = searchCondition.getCarTypeValue().getCarTypeCode();
            // Matches by car type code. If no entry matches, the selection stays at 0, the first
            // car type.
            for (int i = 0; i < carTypeList.size(); i++) {
                if (carTypeList.get(i).getCarTypeCode().equals(selectedCarTypeName)) {
                    carTypeSelected = i;
                    break;
                }
            }
        } else {
            carTypeSelected = savedInstanceState.getInt("carTypeSelected");
        }
        mCarTypeSpinner.setSelection(carTypeSelected);

        // エキスパートルートの設定
        int expertRouteSelected = 0;
        ArrayList<String> expertRouteList = new ArrayList<>();
        // Three entries in fixed order. The expert route value picks the position, and OK converts
        // the selected position back through NTCarSection.AlwaysMode.a.
        expertRouteList.add(getString(R.string.route_search_setting_expert_route) + getString(R.string.expert_route_unuse));
        expertRouteList.add(getString(R.string.route_search_setting_expert_route) + getString(R.string.expert_route_normal));
        expertRouteList.add(getString(R.string.route_search_setting_expert_route) + getString(R.string.expert_route_much));
        ArrayAdapter<String> expertRouteAdapter = new ArrayAdapter <String>
                (activity, R.layout.layout_car_type_spinner_text, expertRouteList);
        expertRouteAdapter.setDropDownViewResource(R.layout.layout_car_type_spinner_dropdown);
        mExpertRouteSpinner.setAdapter(expertRouteAdapter);
        if (savedInstanceState == null) {
            expertRouteSelected = searchCondition.getExpertRoute().getValue();
        } else {
            expertRouteSelected = savedInstanceState.getInt("expertRouteSelected");
        }
        mExpertRouteSpinner.setSelection(expertRouteSelected);

        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setIcon(null)
                .setTitle(R.string.dialog_route_search_condition_title)
                .setMultiChoiceItems(conditionNames, checkedOptions, createMultiChoiceListener())
                .setView(contentView) // 車種の設定をする部分のViewをセット
                .setPositiveButton(R.string.common_ok, createPositiveListener())
                .setNegativeButton(R.string.common_cancel, null)
                .create();
        Dialog dialog = alertDialog;
        // Touching outside does not dismiss, so the dialog closes only through its buttons or a
        // back press.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Clears both spinner fields through the injector's reset.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These three keys are the ones onCreateDialog reads back when savedInstanceState is not
        // null.
        outState.putBooleanArray("searchCondition", checkedOptions);
        outState.putInt("carTypeSelected", mCarTypeSpinner.getSelectedItemPosition());
        outState.putInt("expertRouteSelected", mExpertRouteSpinner.getSelectedItemPosition());
    }

    private DialogInterface.OnClickListener createPositiveListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Does nothing once the dialog is gone or if no condition was read.
                if (getDialog() == null || searchCondition == null) {
                    return;
                }
                searchCondition.setUseTraffic(checkedOptions[0]);
                searchCondition.setUseSmartIc(checkedOptions[1]);
                ArrayList carList = AppDataStore.getInstance().getCarTypes();
                CarTypeValue selectedItem = (CarTypeValue)carList.get(mCarTypeSpinner.getSelectedItemPosition());
                searchCondition.setCarType(selectedItem);
                searchCondition.setExpertRoute(NTCarSection.AlwaysMode.a(mExpertRouteSpinner.getSelectedItemPosition()));
                // The listener receives the edited original object, not a copy.
                listener.onItemSelected(searchCondition);
            }
        };
    }

    private DialogInterface.OnMultiChoiceClickListener createMultiChoiceListener() {
        return new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // which is the checkbox index, matching the checkedOptions slots.
                if (checkedOptions != null) {
                    checkedOptions[which] = isChecked;
                }
            }
        };
    }

    /**
     * Returns false for a null manager or condition. It returns true without adding anything if a
     * dialog with this tag already exists, and true after showing a new one.
     * executePendingTransactions makes the show take effect before returning.
     */
    public static boolean showDialog(FragmentManager fm, RouteSearchValue condition, boolean executePendingTransactions) {
        if (fm == null || condition == null) {
            return false;
        }

        Fragment existingFragment = fm.findFragmentByTag(TAG);
        if (existingFragment != null) {
            return true;
        }

        Bundle args = new Bundle();
        args.putParcelable(RouteSearchValue.class.getSimpleName(), condition);
        DialogFragment dialogFragment = new RouteSearchConditionDialogFragment();
        dialogFragment.setArguments(args);
        dialogFragment.show(fm.beginTransaction(), TAG);
        if (executePendingTransactions) {
            fm.executePendingTransactions();
        }

        return true;
    }
}
