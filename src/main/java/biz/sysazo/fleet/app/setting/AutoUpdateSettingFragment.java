/*
 * Shows the auto-update configuration read from AppDataStore. The TTS switch is the only control
 * that writes back. When auto update is enabled, every row is filled from the value object, with
 * status IDs turned into names through the store. When it is disabled, only the summary line is
 * set, to the "invalid" text, and the detail container is hidden. The screen is restricted while
 * driving.
 */
package biz.sysazo.fleet.app.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;
import biz.sysazo.fleet.value.TelvaNiaAutoUpdateValue;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;

import app.delivery.track.AutoUpdateController;

public class AutoUpdateSettingFragment extends LimitedWhileDrivingFragment {

    @InjectView(R.id.auto_update_setting_enable_status_tts)
    Switch mAutoUpdateStatusTtsSetting;

    @InjectView(R.id.auto_update_setting_enable_matter_status)
    TextView mAutoUpdateSetting;

    @InjectView(R.id.auto_update_setting_move_start_status)
    TextView mAutoUpdateSettingMoveStartStatus;

    @InjectView(R.id.auto_update_setting_arrival_status)
    TextView mAutoUpdateSettingArrivalStatus;

    @InjectView(R.id.auto_update_setting_departure_status)
    TextView mAutoUpdateSettingDepartureStatus;

    @InjectView(R.id.auto_update_setting_judge_distance)
    TextView mAutoUpdateSettingJudgeDistance;

    @InjectView(R.id.auto_update_setting_arrival_judge_time)
    TextView mAutoUpdateSettingArrivalJudgeTime;

    @InjectView(R.id.auto_update_setting_detail)
    LinearLayout mAutoUpdateSettingDetail;

    @OnCheckedChanged(R.id.auto_update_setting_enable_status_tts)
    void handleStatusAutoUpdateTtsSwitchChanged(boolean isChecked) {
        // Persists the toggle to the store at once; there is no separate save step.
        AppDataStore.getInstance().setStatusAutoUpdateTts(isChecked);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_auto_update_setting, container, false);
        ButterKnife.inject(this, view);

        TelvaNiaAutoUpdateValue value = AppDataStore.getInstance().getTelvaNiaAutoUpdate();
        if (value.isAutoUpdate()) {
            // The listener is already attached by injection, so this call also runs the handler
            // and writes the same value back.
            mAutoUpdateStatusTtsSetting.setChecked(AppDataStore.getInstance().isStatusAutoUpdateTts());
            mAutoUpdateSetting.setText(telvaNiaText(value));
            mAutoUpdateSettingMoveStartStatus.setText(moveStartStatusText(value));
            mAutoUpdateSettingArrivalStatus.setText(arrivalStatusText(value));
            mAutoUpdateSettingDepartureStatus.setText(departureStatusText(value));
            mAutoUpdateSettingJudgeDistance.setText(value.getJudgeDistance());
            mAutoUpdateSettingArrivalJudgeTime.setText(value.getJudgeStopTime());
        } else {
            // Here telvaNiaText takes its disabled branch, because isAutoUpdate is false.
            mAutoUpdateSetting.setText(telvaNiaText(value));
            mAutoUpdateSettingDetail.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Nulls the injected fields before the view hierarchy is released.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public boolean isDrivingRestricted() {
        return true;
    }

    /**
     * An empty work-start status ID means no update on arrival. Otherwise the name comes from
     * getTelvaNiaOrDefault.
     */
    private String arrivalStatusText(TelvaNiaAutoUpdateValue value) {
        // The ID is looked up through getTelvaNiaOrDefault, and the name of the returned entry is
        // shown.
        if (!value.getWorkStartStatusId().isEmpty()) {
            return AppDataStore.getInstance().getTelvaNiaOrDefault(value.getWorkStartStatusId()).getName();
        }
        return getString(R.string.auto_update_setting_un_update);
    }

    /**
     * Mirrors arrivalStatusText but uses the work-end status ID; an empty ID shows the "no update"
     * text.
     */
    private String departureStatusText(TelvaNiaAutoUpdateValue value) {
        if (!value.getWorkEndStatusId().isEmpty()) {
            return AppDataStore.getInstance().getTelvaNiaOrDefault(value.getWorkEndStatusId()).getName();
        }
        return getString(R.string.auto_update_setting_un_update);
    }

    /**
     * Only ORDER mode names a status at move start, and that status is the store's primary entry.
     * With no primary entry it shows "unset". Any other mode code shows "no update".
     */
    private String moveStartStatusText(TelvaNiaAutoUpdateValue value) {
        if (AutoUpdateController.AssignMode.ORDER.getCode().equals(value.getMatterUpdateType())) {
            if (AppDataStore.getInstance().getPrimaryTelvaNia() != null) {
                return AppDataStore.getInstance().getPrimaryTelvaNia().getName();
            }
            return getString(R.string.auto_update_setting_unset);
        } else {
            return getString(R.string.auto_update_setting_un_update);
        }
    }

    /**
     * Disabled auto update shows the "invalid" text. Otherwise a code equal to RANDOM's code shows
     * the random text, and any other code, including null, shows the order text, because equals is
     * called on the constant's code.
     */
    private String telvaNiaText(TelvaNiaAutoUpdateValue value) {
        if (!value.isAutoUpdate()) {
            return getString(R.string.setting_sync_master_list_invalid);
        }

        if (AutoUpdateController.AssignMode.RANDOM.getCode().equals(value.getMatterUpdateType())) {
            return getString(R.string.auto_update_setting_update_matter_type_random);
        } else {
            return getString(R.string.auto_update_setting_update_matter_type_order);
        }
    }
}
