/*
 * Builds the account screen once in onCreateView from AppDataStore. It shows the user code, the
 * phone number, one numbered row per team, the app version and, when present, the car type name.
 * Clicking the phone row opens the phone-number dialog, and the screen reports itself as
 * restricted while driving.
 */
package biz.sysazo.fleet.app.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;
import biz.sysazo.fleet.app.setting.dialog.PhoneNumberSettingDialogFragment;
import biz.sysazo.fleet.value.AccountGroupValue;
import biz.sysazo.fleet.value.CarTypeValue;
import biz.sysazo.fleet.value.WorkerValue;

import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import util.AppVersionInfo;

public class AccountFragment extends LimitedWhileDrivingFragment {

    @OnClick(R.id.account_tel_to_phone_number_view)
    void handlePhoneNumberSettingViewClick() {
        // Passes the fragment's current resumed state along with the fragment manager to the
        // dialog helper.
        PhoneNumberSettingDialogFragment.showDialog(getFragmentManager(),isResumed());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        ButterKnife.inject(this, view);

        // 基本アカウント情報
        WorkerValue worker = AppDataStore.getInstance().getCurrentUser();
        TextView loginIdTextView = ButterKnife.findById(view, R.id.account_login_id_text);
        loginIdTextView.setText(worker.getUserCode());

        String telNumber = worker.getPhoneNumber();
        TextView telToPhoneNumberTextView = ButterKnife.findById(view, R.id.account_tel_to_phone_number_text);
        // An empty number shows the "unregistered" string instead. The number must be non-null,
        // because length() is called on it.
        telToPhoneNumberTextView.setText(telNumber.length() == 0 ? getString(R.string.common_unregistered) : telNumber);

        // 所属グループリスト
        LinearLayout groupListContainer = ButterKnife.findById(view, R.id.account_group_list_container);
        List<AccountGroupValue> teams = AppDataStore.getInstance().getTeams();
        // Hides the container's parent, not the container, so the whole group section disappears
        // when there are no teams or the list is null.
        if (teams == null || teams.isEmpty()) {
            // 所属グループがない場合項目自体を非表示にしておく
            ((View)groupListContainer.getParent()).setVisibility(View.GONE);
        } else {
            // Row labels count from 1; for three teams the title format receives 1, 2 and 3 in
            // list order.
            int groupNumber = 1;
            for (AccountGroupValue team : teams) {
                // Inflated with attachToRoot false so the container's layout params apply, then
                // added explicitly below.
                View groupView = inflater.inflate(R.layout.list_item_account_group, groupListContainer, false);
                TextView titleView = ButterKnife.findById(groupView, R.id.list_item_setting_label);
                titleView.setText(getString(R.string.account_group_list_row_title, groupNumber++));
                TextView groupName = ButterKnife.findById(groupView, R.id.list_item_setting_value);
                groupName.setText(team.getGroupName());
                groupListContainer.addView(groupView);
            }
        }

        // バージョン情報
        TextView appVersionTextView = ButterKnife.findById(view, R.id.app_version_number_text);
        appVersionTextView.setText(AppVersionInfo.getVersionName(getContext()));

        // 車両情報
        CarTypeValue carType = AppDataStore.getInstance().getCarType(worker.getCompanyCode());
        // The car type row is made visible only when a car type exists for the company code and
        // its name is non-empty. Otherwise it keeps the layout's own visibility.
        if (carType != null) {
            final String carTypeName = carType.getCarTypeName();
            final LinearLayout carTypeView = ButterKnife.findById(view, R.id.account_car_type_view);
            final TextView carTypeText = ButterKnife.findById(view, R.id.account_car_type_text);
            if (!carTypeName.isEmpty()) {
                carTypeView.setVisibility(View.VISIBLE);
                carTypeText.setText(carTypeName);
            }
        }

        return view;
    }

    @Override
    public boolean isDrivingRestricted() {
        return true;
    }
}
