/*
 * Edits map preferences. onCreateView and onStart read each control's starting state from
 * MapPreferences, and the listeners write each change straight back. settings is assigned in
 * onAttach, so it must come before onCreateView and before any handler runs. The font-size seek
 * bar scales the demo text live while it moves but saves the progress only when the touch ends.
 * The heading-up switch is refreshed in onStart, so it is set again each time the fragment starts.
 */
package biz.sysazo.fleet.app.setting;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;

import app.core.MapPreferences;

public class MapSettingFragment extends Fragment {

    @InjectView(R.id.map_setting_headingup_switch)
    Switch mHeadingUpSwitch;

    @InjectView(R.id.map_setting_font_size_text)
    TextView mFontSizeDemoText;

    /**
     * Set in onAttach; every handler and onCreateView dereference it.
     */
    private MapPreferences settings;
    /**
     * The demo text's size from the layout, in pixels, captured before any scaling; updateFontSize
     * multiplies it.
     */
    private float defaultFontSize;


    @OnCheckedChanged(R.id.map_setting_headingup_switch)
    void handleHeadingUpSwitchChanged(boolean isChecked) {
        settings.setHeadingUp(isChecked);
    }

    @OnCheckedChanged({
       R.id.map_setting_pallet_radio_button_auto,
       R.id.map_setting_pallet_radio_button_day,
       R.id.map_setting_pallet_radio_button_night})
    void handlePalletRadioGroupChanged(RadioButton buttonView, boolean isChecked) {
        // Switching buttons fires unchecked for the old one and checked for the new one. Skipping
        // the unchecked call means each change writes the preference only once.
        if (!isChecked) {
            return;
        }
        MapPreferences.PalletType checkedPallet = null;
        switch (buttonView.getId()) {
            case R.id.map_setting_pallet_radio_button_auto:
                checkedPallet = MapPreferences.PalletType.AUTO;
                break;
            case R.id.map_setting_pallet_radio_button_day:
                checkedPallet = MapPreferences.PalletType.DAY;
                break;
            case R.id.map_setting_pallet_radio_button_night:
                checkedPallet = MapPreferences.PalletType.NIGHT;
                break;
            default:
                break;
        }
        settings.setPalletType(checkedPallet);
    }

    /**
     * Maps a stored pallet to its radio button. Any value other than DAY or NIGHT, including AUTO
     * and null, selects the auto button.
     */
    private int palletRadioButtonId(MapPreferences.PalletType palletType) {
        if (palletType == MapPreferences.PalletType.DAY) {
            return R.id.map_setting_pallet_radio_button_day;
        } else if (palletType == MapPreferences.PalletType.NIGHT) {
            return R.id.map_setting_pallet_radio_button_night;
        } else {
            return R.id.map_setting_pallet_radio_button_auto;
        }
    }

    @OnCheckedChanged(R.id.map_setting_tracking_log_mark_switch)
    void handleShowTrackingLogMarkSwitchChanged(boolean isChecked) {
        settings.setTrackingLogMarkEnabled(isChecked);
    }

    @OnCheckedChanged(R.id.map_setting_back_light_switch)
    void handleAlwaysBackLightSwitchChanged(boolean isChecked) {
        settings.setBackLightOn(isChecked);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        settings = MapPreferences.getInstance(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_map_setting, container, false);
        ButterKnife.inject(this, view);

        // 昼夜パレット
        RadioGroup palletRadioGroup = ButterKnife.findById(view, R.id.map_setting_pallet_radio_group);
        // Checking a button here also fires its injected listener, which writes the same pallet
        // back.
        palletRadioGroup.check(palletRadioButtonId(settings.getPalletType()));

        // 文字サイズ
        SeekBar fontSizeSeekBar = ButterKnife.findById(view, R.id.map_setting_font_size_seek_bar);
        // Read before the first updateFontSize call, so the base size is the layout's size and not
        // an already scaled one.
        defaultFontSize = mFontSizeDemoText.getTextSize();
        final int savedTextSize = settings.getTextSize();
        // The listener is attached after setProgress, so this call does not preview; the explicit
        // updateFontSize below applies the saved size.
        fontSizeSeekBar.setProgress(savedTextSize);
        fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The preference is written only when the user releases the thumb, not on every
                // step.
                settings.setTextSize(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Previews every change, whether from the user or set by code.
                updateFontSize(progress);
            }
        });
        updateFontSize(savedTextSize);

        // 走行履歴
        Switch showTrackingLogMarksSwitch = ButterKnife.findById(view, R.id.map_setting_tracking_log_mark_switch);
        // setChecked fires the injected listener, so the current value is written back; the same
        // holds for the back-light switch below.
        showTrackingLogMarksSwitch.setChecked(settings.isTrackingLogMarkEnabled());

        // 画面常時点灯
        Switch alwaysBackLightSwitch = ButterKnife.findById(view, R.id.map_setting_back_light_switch);
        alwaysBackLightSwitch.setChecked(settings.isBackLightOn());

        return view;
    }

    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    /**
     * Scale factor = progress / 100 + 0.5. Progress 0 gives 0.5 times the base size, 50 gives 1.0
     * times and 100 gives 1.5 times, applied in pixels.
     */
    private void updateFontSize(int progress) {
        mFontSizeDemoText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            defaultFontSize * ((float) progress / 100 + 0.5f)
        );
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshed on each start so the switch shows the stored heading-up value. The call also
        // fires the handler, which saves the same value.
        mHeadingUpSwitch.setChecked(settings.isHeadingUp());
    }
}
