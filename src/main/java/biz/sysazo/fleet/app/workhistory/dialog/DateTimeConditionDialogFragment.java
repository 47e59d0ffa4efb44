/*
 * Shows a dialog where the user picks a day and a 24-hour time for a status-history entry or a
 * delivery start or finish. Unless the delivery times conflict, it writes the chosen
 * yyyyMMddHHmmss string into the passed value and shows ModifyTelvaNiaDialogFragment with it.
 * showDialog packs the value and a type code into the arguments, and onCreate unpacks them.
 * onCreateDialog seeds both pickers from the value's stored timestamp. setupDatePicker and
 * applySelectedDateTime both count the four offered days from the date in the value's id, so they
 * must agree on that offset.
 */
package biz.sysazo.fleet.app.workhistory.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.util2.DateFormatUtils;

import app.workhistory.dialog.ModifyTelvaNiaDialogFragment;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.DetailedAddressValue;
import biz.sysazo.fleet.value.IdentifiedValue;
import biz.sysazo.fleet.value.SimpleSpotValue;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * ステータス履歴や荷物配送の時刻指定を行う画面を表示するダイアログFragment。
 */
public class DateTimeConditionDialogFragment extends DialogFragment {

    /**
     * Fragment tag, also used by showDialog to find a dialog that is already shown.
     */
    private static final String tag = DateTimeConditionDialogFragment.class.getName();
    @InjectView(R.id.datetime_text_picker)
    NumberPicker mDatePicker;
    @InjectView(R.id.timePicker)
    TimePicker mTimePicker;
    /** 編集対象の値. */
    private IdentifiedValue item;
    //　ダイアログのタイプ
    private int dialogType;

    /**
     * Positiveのリスナーを設定.
     *
     * @return Positiveリスナー。
     */
    private DialogInterface.OnClickListener createPositiveListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // The edit is applied only while the dialog exists and an item was passed in;
                // otherwise OK just closes the dialog.
                if (getDialog() != null) {
                    if (item != null) {
                        applySelectedDateTime();
                    }
                }
            }
        };
    }

    /**
     * 日付ピッカーの領域を作成する。
     */
    private void setupDatePicker(Calendar selectedCal) {
        String[] dateJp = getResources().getStringArray(R.array.day_of_week_items);
        // The item's id holds the base day as yyyyMMdd, and every entry is an offset from that day
        // rather than from the current date.
        Date baseFormatDate = DateFormatUtils.parseDate(item.getId(), "yyyyMMdd");
        mDatePicker.setMinValue(0);
        mDatePicker.setMaxValue(3);
        // デフォルト値は当日をセットする。
        mDatePicker.setValue(1);
        List<String> formatedDateList = new ArrayList<String>();
        // Builds four labels for offsets -1 to 2, giving picker indexes 0 to 3; for example, index
        // 3 shows the base day plus two.
        for (int i = -1; i <= 2; i++) {
            Calendar cal = new GregorianCalendar();
            cal.setTime(baseFormatDate);
            cal.add(Calendar.DATE, i);
            int monthInt = cal.get(Calendar.MONTH) + 1;
            int date = cal.get(Calendar.DATE);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so the array is read at index 0 for Sunday
            // through 6 for Saturday.
            int dateNum = cal.get(Calendar.DAY_OF_WEEK) - 1;
            String formattedDate = String.format("%02d", monthInt) + getString(R.string.setting_assign_datetime_info_month)
                    + String.format("%02d", date) + getString(R.string.setting_assign_datetime_info_date)
                    + dateJp[dateNum];
            formatedDateList.add(formattedDate);
            // If the stored day is among the four, its index replaces the default. Only the day is
            // compared here; the time is set separately on the TimePicker.
            if (DateFormatUtils.isSameDay(cal.getTime(), selectedCal.getTime())) {
                mDatePicker.setValue(i + 1);
            }
        }
        String[] formatedDates = formatedDateList.toArray(new String[0]);
        mDatePicker.setDisplayedValues(formatedDates);
    }

    /**
     * ダイアログを表示する。
     *
     * @param fragmentManager マネージャー
     * @param time            対象の値
     */
    public static boolean showDialog(FragmentManager fragmentManager, IdentifiedValue time, int type, boolean stateLost) {
        // Returns false when nothing can be shown. It returns true both after showing a dialog and
        // when one with this tag already exists, so a repeated call never adds a second dialog.
        if (fragmentManager == null || time == null) {
            return false;
        }

        if (fragmentManager.findFragmentByTag(tag) != null) {
            return true;
        }
        Bundle args = new Bundle();
        args.putParcelable(IdentifiedValue.class.getSimpleName(), time);
        args.putInt("dialogType", type);
        DateTimeConditionDialogFragment dialog = new DateTimeConditionDialogFragment();
        dialog.setArguments(args);
        dialog.show(fragmentManager.beginTransaction(), tag);
        // When stateLost is set, the pending transaction runs at once, so the fragment is added
        // before this method returns.
        if (stateLost) {
            fragmentManager.executePendingTransactions();
        }
        return true;
    }

    /**
     * 選択された日付、時間をセットする。
     */
    private void applySelectedDateTime() {
        // 選択された日時を作成
        Calendar date = new GregorianCalendar();
        date.setTime(DateFormatUtils.parseDate(item.getId(), "yyyyMMdd"));
        // The picker index minus one is the same day offset used in setupDatePicker: index 0 gives
        // the day before the base day, and index 3 gives two days after it.
        date.add(Calendar.DATE, mDatePicker.getValue() - 1); // 選択された日をセット
        // Produces a 14-digit yyyyMMddHHmmss string; for example, hour 9 and minute 5 give the
        // date followed by 090500.
        String selectedDateTime = String.format(
                "%s%02d%02d00",  // 秒は00秒とする
                DateFormatUtils.formatDateOrBlank(date.getTime(), "yyyyMMdd"),
                mTimePicker.getCurrentHour(),
                mTimePicker.getCurrentMinute());
        // ダイアログの種類毎に処理を行う。
        switch (dialogType) {
            case R.string.dialog_modify_matter_status_history_title:
            case R.string.dialog_modify_matter_status_history_add_title:
                // ステータス履歴
                DetailedAddressValue statusHistory = (DetailedAddressValue) item;
                statusHistory.setPostalCode(selectedDateTime);
                ModifyTelvaNiaDialogFragment.show(getFragmentManager(), statusHistory, isResumed());
                break;

            // 以降荷物のステータス変更ダイアログの処理↓↓
            case R.string.dialog_modify_delivery_start_datetime_title:
                SimpleSpotValue start = (SimpleSpotValue) item;
                //配送開始時刻と配送完了時刻の矛盾が無いかチェック
                if (start.getAddress().compareTo(selectedDateTime) < 0) {
                    Toast.makeText(getContext(), R.string.toast_modify_delivery_datetime_error, Toast.LENGTH_LONG).show();
                    break;
                }
                start.setName(selectedDateTime);
                ModifyTelvaNiaDialogFragment.show(getFragmentManager(), start, isResumed());
                break;
            case R.string.dialog_modify_delivery_finish_datetime_title:
                SimpleSpotValue finish = (SimpleSpotValue) item;
                //配送完了時刻と配送開始時刻の矛盾が無いかチェック
                if (finish.getName().compareTo(selectedDateTime) > 0) {
                    Toast.makeText(getContext(), R.string.toast_modify_delivery_datetime_error, Toast.LENGTH_LONG).show();
                    break;
                }
                finish.setAddress(selectedDateTime);
                ModifyTelvaNiaDialogFragment.show(getFragmentManager(), finish, isResumed());
                break;
            // 以降は処理無し↓↓
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects the arguments written by showDialog; item and dialogType are read back under the
        // same keys.
        Bundle args = getArguments();
        item = args.getParcelable(IdentifiedValue.class.getSimpleName());
        dialogType = args.getInt("dialogType");
    }


    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_modify_workhistory_datetime, null);
        // Binds mDatePicker and mTimePicker from the inflated view; everything below uses them, so
        // this must come first.
        ButterKnife.inject(this, view);
        // 詳細の種類毎に時刻の設定方法が異なる。
        String dateTime = null;
        // Each dialog type reads its current timestamp from a different field of the value.
        switch (dialogType) {
            case R.string.dialog_modify_matter_status_history_title:
            case R.string.dialog_modify_matter_status_history_add_title:
                // ステータス履歴
                DetailedAddressValue statusHistory = (DetailedAddressValue) item;
                dateTime = statusHistory.getCity();
                break;
            case R.string.dialog_modify_delivery_start_datetime_title:
                // 配送開始(SimpleSpotValueにデータを格納)
                SimpleSpotValue start = (SimpleSpotValue) item;
                dateTime = start.getName();
                break;
            case R.string.dialog_modify_delivery_finish_datetime_title:
                // 配送完了(SimpleSpotValueにデータを格納)
                SimpleSpotValue finish = (SimpleSpotValue) item;
                dateTime = finish.getAddress();
                break;
            default:
                break;
        }

        Calendar selectedCal = new GregorianCalendar();
        // With no stored timestamp, or with an unhandled type, the calendar keeps the current
        // time, so the time picker opens on the current time.
        if (!TextUtils.isEmpty(dateTime)) {
            Date date = DateFormatUtils.parseDate(dateTime, "yyyyMMddHHmmss");
            selectedCal.setTime(date);
        }
        setupDatePicker(selectedCal);
        // Stops the four days from wrapping around, so the first and last are not shown as
        // neighbours. FOCUS_BLOCK_DESCENDANTS keeps the inner text field from taking focus and
        // opening the keyboard.
        mDatePicker.setWrapSelectorWheel(false);
        mDatePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        /** TimePickerの初期化 */
        mTimePicker.setIs24HourView(true);
        // In 24-hour mode, the calendar's 0–23 hour maps straight onto the picker and back into
        // the HH of the saved string.
        mTimePicker.setCurrentHour(selectedCal.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setCurrentMinute(selectedCal.get(Calendar.MINUTE));
        mTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        // 日時選択ダイアログ作成
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(dialogType)
                .setView(view)
                .setPositiveButton(R.string.common_ok, createPositiveListener())
                .setNegativeButton(R.string.common_cancel, null)
                .create();
        // Touching outside does not close the dialog; the user must choose OK or Cancel.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Clears the injected picker fields when the view is destroyed.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

}
