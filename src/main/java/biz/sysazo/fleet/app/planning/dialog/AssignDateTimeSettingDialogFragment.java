/*
 * Shows an alert dialog whose number picker lists 91 days, from today to 90 days ahead, based on
 * DateFormatUtils.getNowWithOffset. The picker index is the day offset. On OK, that offset is
 * added to a freshly read current date, and the result is sent to the host activity as a yyyyMMdd
 * string through OnDateSelectedListener. onAttach checks the host's type. The Today and Tomorrow
 * buttons only move the picker to index 0 or 1, and Cancel sends nothing.
 */
package biz.sysazo.fleet.app.planning.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import app.base.MainScreenCallback;
import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.util2.DateFormatUtils;

public class AssignDateTimeSettingDialogFragment extends DialogFragment {

    @InjectView(R.id.assign_datetime_text_picker)
    NumberPicker mPicker;
    @InjectView(R.id.date_picker_today_btn)
    Button mTodayButton;
    @InjectView(R.id.date_picker_tomorrow_btn)
    Button mTomorrowButton;

    /**
     * Set in onAttach from the host activity and used only by the OK button listener.
     */
    private OnDateSelectedListener listener;

    public AssignDateTimeSettingDialogFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host activity that does not implement OnDateSelectedListener fails here at attach
        // time, instead of later when OK is pressed.
        try {
            listener = (OnDateSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnAssignDateTimeSettingDialogFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        LayoutInflater inflater = LayoutInflater.from(context);
        // No parent is passed, because the AlertDialog supplies the container through setView.
        View view = inflater.inflate(R.layout.dialog_assign_datetime_setting, null);
        // Must run before mPicker and the buttons are touched below.
        ButterKnife.inject(this, view);
        String[] dayOfWeekItems = getResources().getStringArray(R.array.day_of_week_items);

        List<String> dateList = new ArrayList<>();
        // The inclusive bound 0..90 gives 91 labels, matching setMinValue(0) and setMaxValue(90).
        for (int i = 0; i <= 90; i++) {
            Calendar calendar = Calendar.getInstance();
            Date now = DateFormatUtils.getNowWithOffset();
            calendar.setTime(now);
            // Calendar.add rolls over month and year; with now on March 30 and i = 3, the row
            // shows month 04 and day 02.
            calendar.add(Calendar.DAY_OF_MONTH, i);
            int month = calendar.get(Calendar.MONTH) + 1;
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0..6, and
            // day_of_week_items needs seven entries starting with Sunday.
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            StringBuilder dateString = new StringBuilder();
            // Rows after tomorrow use two space strings where the other rows have the today or
            // tomorrow prefix.
            if (i == 0) {
                dateString.append(getString(R.string.setting_assign_datetime_info_today));
            } else if (i == 1) {
                dateString.append(getString(R.string.setting_assign_datetime_info_tomorrow));
            } else {
                dateString.append(getString(R.string.setting_assign_datetime_info_space));
                dateString.append(getString(R.string.setting_assign_datetime_info_space));
            }
            dateString.append(getString(R.string.setting_assign_datetime_info_space));
            dateString.append(String.format("%02d", month));
            dateString.append(getString(R.string.setting_assign_datetime_info_month));
            dateString.append(String.format("%02d", dayOfMonth));
            dateString.append(getString(R.string.setting_assign_datetime_info_date));
            dateString.append(dayOfWeekItems[dayOfWeek]);

            dateList.add(dateString.toString());

        }

        mPicker.setMinValue(0);
        mPicker.setMaxValue(90);
        // The displayed array length must equal max - min + 1, which the loop guarantees at 91.
        mPicker.setDisplayedValues(dateList.toArray(new String[0]));
        // Without wrapping, scrolling stops at today and at day 90.
        mPicker.setWrapSelectorWheel(false);
        // 1で明日
        mPicker.setValue(1);
        // 子ビューにフォーカスさせない
        mPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        DialogInterface.OnClickListener positiveClickListener = createDateSelectedClickListener();

        Dialog dialog = new AlertDialog.Builder(context)
                .setIcon(null)
                .setTitle(R.string.setting_assign_datetime_title)
                .setView(view)
                .setPositiveButton(R.string.common_ok, positiveClickListener)
                .setNegativeButton(R.string.common_cancel, null)
                .create();
        // Touches outside the dialog do not close it; only the buttons do.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // キャンセル時は何もしない
    }

    private DialogInterface.OnClickListener createDateSelectedClickListener() {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Nothing is reported if the fragment no longer has a dialog.
                if (getDialog() == null) {
                    return;
                }

                // The date is recomputed at click time instead of reusing the labels, so picker
                // value 2 pressed on March 30 reports April 1, formatted as the year followed by
                // 0401.
                Calendar calendar = Calendar.getInstance();
                Date now = DateFormatUtils.getNowWithOffset();
                calendar.setTime(now);
                calendar.add(Calendar.DAY_OF_MONTH, mPicker.getValue());
                Date date = calendar.getTime();
                DateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                String dateStr = format.format(date);
                listener.onDateSelected(dateStr);
            }
        };
    }

    @OnClick(R.id.date_picker_today_btn)
    void onClickTodayButton(View view) {
        // mPicker is null after ButterKnife.reset in onDestroyView, so a late click does nothing.
        if (mPicker != null) {
            // 0が今日
            mPicker.setValue(0);
        }
    }

    @OnClick(R.id.date_picker_tomorrow_btn)
    void onClickTomorrowButton(View view) {
        if (mPicker != null) {
            // 1が明日
            mPicker.setValue(1);
        }
    }

    /**
     * Clearing the injected views before the parent teardown stops the fragment from holding the
     * old view tree.
     */
    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    /**
     * Contract the host activity must implement; it also extends MainScreenCallback.
     */
    public interface OnDateSelectedListener extends MainScreenCallback {
        void onDateSelected(String dateStr);
    }

}
