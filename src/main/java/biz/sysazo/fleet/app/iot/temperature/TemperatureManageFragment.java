/*
 * Lists nearby BLE temperature devices and lets the user choose which ones are send targets,
 * marked persisted and stored through `TemperatureContentAccess`. The fragment registers itself as
 * the `TemperatureLogger` listener between attach and detach. Each record callback updates
 * `devices`; `refreshDeviceList` then re-sorts that list and reloads `filteredDevices` from the
 * store, and `refreshViews` derives the explanation text, last upload time, upload state and
 * searching indicator from both lists. Views are bound in `onCreateView` but the lists and adapter
 * are filled in `onActivityCreated`, so the first `refreshViews` sees the initial empty lists.
 * Every adapter action and dialog result ends with `refreshDeviceList` followed by `refreshViews`.
 */
package biz.sysazo.fleet.app.iot.temperature;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;
import biz.sysazo.fleet.content.ContentProviderAccessor;
import biz.sysazo.fleet.content.TemperatureContentAccess;
import biz.sysazo.fleet.value.WorkerStatusValue;
import biz.sysazo.fleet.view.iot.TemperatureDeviceAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;

import device.ble.TemperatureDevice;
import dialog.ConfirmDialog;
import dialog.RangeSettingDialog;
import dialog4.ConfirmDialogType;
import app.events.Events;
import app.ui.footer.FooterSpacerAdapter;
import app.temperature.TemperatureLogger;
import app.scan.NetworkStatus;
import app.util2.DateFormatUtils;
import app.util2.WorkerNotificationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class TemperatureManageFragment extends LimitedWhileDrivingFragment
        implements TemperatureLogger.TemperatureListener, TemperatureDeviceAdapter.OnDeviceActionListener {

    /**
     * Pattern given to `DateFormatUtils.formatDateOrBlank` for the latest upload time: four-digit
     * year first, then a 24-hour clock with seconds.
     */
    private static final String DATE_FORMAT = "yyyy/MM/dd HH:mm:ss";

    @InjectView(R.id.iot_explain_text)
    TextView mExplainText;
    @InjectView(R.id.iot_temperature_in_searching)
    LinearLayout mDeviceSearching;
    @InjectView(R.id.temperature_latest_upload_time)
    TextView mLatestUploadTime;
    @InjectView(R.id.temperature_is_uploading)
    TextView mIsUploading;
    @InjectView(R.id.temperature_catch_target_device_list)
    RecyclerView mDeviceListRecyclerView;
    @InjectView(R.id.iot_temperature_debug_info_space)
    LinearLayout mDebugInfoSpace;
    @InjectView(R.id.iot_temperature_debug_target_device_count)
    TextView mDebugTargetDeviceCount;
    @InjectView(R.id.iot_temperature_debug_data_count)
    TextView mDebugDataCount;

    /**
     * Every device this screen shows. It is loaded from the store in `onActivityCreated` and
     * handed to the adapter there; after that it is only changed in place, by add, remove and
     * sort.
     */
    ArrayList devices = new ArrayList();
    /**
     * The stored send-target devices. `refreshDeviceList` replaces it wholesale on each call.
     * `onTemperatureRecord` uses it for membership checks, and the debug counter shows its size.
     */
    ArrayList filteredDevices = new ArrayList();
    /**
     * Null until `onActivityCreated`, which is why `refreshDeviceList` checks it before notifying.
     */
    RecyclerView.Adapter adapter;

    /**
     * Orders `devices` with persisted devices first, then by ascending serial number. Afterwards
     * it reloads the stored targets and tells the adapter that the whole data set changed.
     */
    private void refreshDeviceList() {
        // 配信対象の端末を先頭に、その後はシリアル番号順に並べる
        Collections.sort(devices, new Comparator<TemperatureDevice>() {
            @Override
            public int compare(TemperatureDevice lhs, TemperatureDevice rhs) {
                if (lhs.isPersisted() && !rhs.isPersisted()) {
                    return -1;
                }
                if (!lhs.isPersisted() && rhs.isPersisted()) {
                    return 1;
                }
                // The difference of the serial numbers is narrowed to `int`. For example, serials
                // 7 and 12 give -5, so 7 sorts before 12.
                return (int) (lhs.getSerialNumber() - rhs.getSerialNumber());
            }
        });
        // A fresh list from the store replaces the previous object on every call. Later `contains`
        // checks therefore reflect the stored targets as of the last refresh.
        filteredDevices = TemperatureContentAccess.getInstance().getAllDevices();
        // デバイスリストのリフレッシュ
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void refreshViews() {
        // Logger callbacks and reset events can arrive when the fragment has no activity.
        // `getContext` and `getString` below need one, so the method returns early.
        if (isDetached() || getActivity() == null) {
            // デタッチ済みまたはアクティビティがない場合
            return;
        }

        final WorkerStatusValue workerStatus = AppDataStore.getInstance().getCurrentWorker();
        // The first matching branch wins. If the worker is off duty or on a break, the
        // connection-action text shows. Otherwise, if notifications are disabled, the Bluetooth
        // text shows. Otherwise, if devices have been seen but none is stored, the
        // device-connection text shows; for example, 3 seen and 0 stored. In every other case the
        // text is hidden.
        if (workerStatus == null || workerStatus.isOutside() || workerStatus.isOnBreak()) {
            // 乗務していないまたは休憩している場合
            // 乗務を開始してから接続するように説明
            mExplainText.setVisibility(View.VISIBLE);
            mExplainText.setText(R.string.iot_explain_device_connection_action);
        } else if (!WorkerNotificationUtils.isNotificationEnabled(getContext())) {
            mExplainText.setVisibility(View.VISIBLE);
            mExplainText.setText(R.string.iot_explain_bluetooth_connection_action);
        } else if (!devices.isEmpty() && filteredDevices.isEmpty()) {
            mExplainText.setVisibility(View.VISIBLE);
            mExplainText.setText(R.string.iot_explain_device_connection);
        } else {
            mExplainText.setVisibility(View.GONE);
        }

        Date latestDate = TemperatureLogger.getInstance().getLatestLoggingTime();
        // A null time means the logger has recorded nothing yet, so a fixed "no upload" string
        // replaces the formatted date.
        if (latestDate == null) {
            mLatestUploadTime.setText(R.string.iot_no_latest_upload_time);
        } else {
            mLatestUploadTime.setText(
                    getString(R.string.iot_latest_upload_time,
                            DateFormatUtils.formatDateOrBlank(latestDate, DATE_FORMAT)));
        }
        // The uploading/waiting label depends only on the current `NetworkStatus`, not on whether
        // any device is stored.
        mIsUploading.setText(NetworkStatus.isConnected()
                ? R.string.iot_uploading
                : R.string.iot_waiting);
        // The searching indicator shows only while the list is empty and the logger's scan runs.
        mDeviceSearching.setVisibility(
                devices.isEmpty() && NetworkStatus.isConnected()
                        ? View.VISIBLE
                        : View.GONE);

        updateDebugInfo();
    }

    private void updateDebugInfo() {
        // The debug panel is hidden on every refresh, yet its counters below are still updated.
        mDebugInfoSpace.setVisibility(View.GONE);
        mDebugTargetDeviceCount.setText("対象デバイス：" + filteredDevices.size());
        // The stored temperature list can be null; in that case the data count keeps its previous
        // text.
        if (TemperatureContentAccess.getInstance().getAllTemperatures() != null) {
            mDebugDataCount.setText("データカウント：" + TemperatureContentAccess.getInstance().getAllTemperatures().size());
        }
    }

    @Override
    public boolean isDrivingRestricted() {
        // Returns true unconditionally, marking this screen as restricted while driving.
        return true;
    }

    /**
     * A record from a stored target marks that device persisted and moves it to the end of
     * `devices`. A record from any other device appends it if new, or moves it to the end if it
     * was already seen. Because `remove` matches by `equals`, the move swaps an equal older entry
     * for the incoming object. The sort in `refreshDeviceList` then fixes the final order.
     */
    @Override
    public void onTemperatureRecord(TemperatureDevice device) {
        // 監視対象からの端末か判断してリストを更新
        if (filteredDevices.contains(device)) {
            // Sets the flag on the incoming object, which the comparator and adapter read, since
            // it may be a different instance from the one already listed.
            device.setPersisted(true);
            devices.remove(device);
            devices.add(device);
            refreshDeviceList();
            refreshViews();
        } else {
            // まだ監視対象端末に含まれていない場合
            if (!devices.contains(device)) {
                // 新たなデバイスを発見
                devices.add(device);
            } else {
                // 既に見つかったデバイスの更新
                devices.remove(device);
                devices.add(device);
            }
            refreshDeviceList();
            refreshViews();
        }
    }

    /**
     * An unpersisted device becomes a target immediately and is inserted into the store. Tapping a
     * device that is already a target only opens a confirmation dialog; it leaves the target list
     * unchanged unless `removeDevice` is later called with that device. The refresh runs in both
     * cases.
     */
    @Override
    public void onSendTargetClick(TemperatureDevice device) {
        // 配信・削除対象決定
        if (!device.isPersisted()) {
            device.setPersisted(true);
            // Once inserted, the device appears in `filteredDevices` when `refreshDeviceList`
            // reloads the store just below.
            TemperatureContentAccess.getInstance().insertDevice(device);
        } else {
            // すでに配信対象の場合、削除するか確認
            ConfirmDialog.showConfirmDialog(getChildFragmentManager(), ConfirmDialogType.CONFIRM_REMOVE_FROM_FILTERED_LIST, device, isResumed());
        }
        refreshDeviceList();
        refreshViews();
    }

    @Override
    public void onRangeSettingClick(TemperatureDevice device) {
        // レンジ設定ダイアログ表示
        ArrayList ranges = (ArrayList) ContentProviderAccessor.getInstance().getTemperatureRanges();
        RangeSettingDialog.showRangeSettingDialog(getChildFragmentManager(), ranges, device);
    }

    @Override
    public void onAlertCloseClick(TemperatureDevice device) {
        // Clears the device's alert state, then refreshes so the adapter redraws the row.
        device.clearAlertArea();
        refreshDeviceList();
        refreshViews();
    }

    /**
     * Accepts any `Parcelable` and ignores anything that is not a `TemperatureDevice`. The device
     * stays in `devices`; it is reset and deleted from the store by its MAC address, so the next
     * reload drops it from `filteredDevices`.
     */
    public void removeDevice(Parcelable device) {
        if (!(device instanceof TemperatureDevice)) {
            return;
        }
        // 配信対象から除外
        TemperatureDevice targetDevice = (TemperatureDevice) device;
        targetDevice.resetState();
        TemperatureContentAccess.getInstance().deleteDeviceByMac(targetDevice.getMacAddress());
        refreshDeviceList();
        refreshViews();
    }

    /**
     * Stores `selected` as the device's range id. Only the in-memory device changes here; nothing
     * is written to `TemperatureContentAccess`.
     */
    public void setDeviceOrder(int selected, TemperatureDevice device) {
        // 配信対象の範囲IDの割り当て
        device.setRangeId(selected);
        refreshDeviceList();
        refreshViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 配信対象の保持しているリストを取得
        devices = TemperatureContentAccess.getInstance().getAllDevices();
        // Starts as a copy of the loaded devices, so at first every listed device counts as a
        // target. `refreshDeviceList` below replaces it with a fresh store read.
        filteredDevices = new ArrayList(devices);
        adapter = new TemperatureDeviceAdapter(getContext(), devices, this);
        FooterSpacerAdapter footerAdapter = new FooterSpacerAdapter();
        // The concatenation places one footer spacer after the device rows. `notifyDataSetChanged`
        // on the inner adapter only affects the device section.
        ConcatAdapter mergeAdapter = new ConcatAdapter(adapter, footerAdapter);
        mDeviceListRecyclerView.setAdapter(mergeAdapter);
        refreshDeviceList();
        refreshViews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Listener registration is tied to attachment. `onDetach` passes null so that the logger
        // stops calling a detached fragment.
        TemperatureLogger.getInstance().setListener(this);
    }

    @Override
    public void onDetach() {
        // The listener is cleared before `super.onDetach()`, so no record callback can arrive once
        // the fragment is detached.
        TemperatureLogger.getInstance().setListener(null);
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_temperature_manage, container, false);
        // Fills the `@InjectView` fields through the generated ViewInjector;
        // `mDeviceListRecyclerView` and the other views are null before this call.
        ButterKnife.inject(this, view);
        mDeviceListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The fresh `LinearLayoutManager` only supplies its default vertical orientation, so the
        // dividers are drawn between rows.
        DividerItemDecoration decoration = new DividerItemDecoration(mDeviceListRecyclerView.getContext(), new LinearLayoutManager(getActivity()).getOrientation());
        mDeviceListRecyclerView.addItemDecoration(decoration);

        // This runs before `onActivityCreated` loads the lists, so it renders against the empty
        // initial lists.
        refreshViews();
        // Paired with `removeStickyIfPresent` in `onDestroyView`, so the call's effect spans the
        // view's lifetime.
        Events.postStickyIfAbsent(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Events.removeStickyIfPresent(this);
    }

    /**
     * On a reset event the views refresh first and the list second. The explanation text and debug
     * counts therefore use the `filteredDevices` from the previous refresh until the next refresh.
     */
    public void onEventMainThread(Events.ResetEvent event) {
        refreshViews();
        refreshDeviceList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Creates the fragment with no arguments; all state is loaded later from the stores.
     */
    public static TemperatureManageFragment newInstance() {
        TemperatureManageFragment fragment = new TemperatureManageFragment();
        return fragment;
    }

}
