/*
 * Shows temperature devices as RecyclerView rows and passes row clicks to a listener.
 * onCreateViewHolder inflates list_temperature_device, and the holder binds its views.
 * onBindViewHolder passes each position to bindDevice, which fills the texts, visibility and
 * colours from the device at that index and installs three click handlers. The device list is kept
 * by reference and read both at bind time and again when a click arrives.
 */
package biz.sysazo.fleet.view.iot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.InjectView;

import app.scan.NetworkStatus;

import java.util.ArrayList;

import device.ble.TemperatureDevice;

import app.util2.WorkerNotificationUtils;

public class TemperatureDeviceAdapter extends RecyclerView.Adapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Kept as passed, not copied. Every element must be a TemperatureDevice because getDevice
	 * casts, and a null list counts as empty in getItemCount.
	 */
	private ArrayList devices;

	/**
	 * Callbacks for the three clickable parts of a row. Each receives the device found at the
	 * row's bound position.
	 */
	public interface OnDeviceActionListener {
		void onSendTargetClick(TemperatureDevice device);

		void onRangeSettingClick(TemperatureDevice device);

		void onAlertCloseClick(TemperatureDevice device);
	}

	/**
	 * May be null; each click handler then does nothing.
	 */
	private OnDeviceActionListener listener;

	public TemperatureDeviceAdapter(Context context, ArrayList devices, OnDeviceActionListener listener) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.devices = devices;
		this.listener = listener;
	}

	private int getDisabledTextColor() {
		return ContextCompat.getColor(context, R.color.iot_disabled_text_color);
	}

	private int getBlackColor() {
		return ContextCompat.getColor(context, android.R.color.black);
	}

	private int getSubTextColor() {
		return ContextCompat.getColor(context, R.color.iot_sub_text_color);
	}

	public TemperatureDevice getDevice(int position) {
		// Throws when position is outside the list or the element is not a TemperatureDevice.
		return (TemperatureDevice) devices.get(position);
	}

	public void bindDevice(DeviceViewHolder holder, final int position) {
		// ビューにデバイスの情報を貼り付ける
		TemperatureDevice device = getDevice(position);
		// A persisted device counts as chosen: its check box is ticked and its range button and
		// range text are shown.
		boolean isChoosed = device.isPersisted();
		boolean isConnected = NetworkStatus.isConnected();
		boolean isAlertDevice = device.isShowAlertArea();

		// The alert look needs both the device's alert flag and the chosen state. An alert on a
		// device that is not chosen shows as a plain row.
		if (isAlertDevice && isChoosed) {
			// 警告中の場合は警告用の色を付与する
			holder.deviceContainer.setBackgroundColor(this.context.getResources().getColor(R.color.iot_alert_color));
			// The alert time is set only in this branch. The other branch hides the whole area, so
			// stale text from a recycled row is never seen.
			holder.temperatureAlertTime.setText(device.formatCoolTimeStart(this.context));
			holder.temperatureAlertArea.setVisibility(View.VISIBLE);
		} else {
			// それ以外は背景を白にして警告エリアを隠す
			holder.deviceContainer.setBackgroundColor(this.context.getResources().getColor(android.R.color.white));
			holder.temperatureAlertArea.setVisibility(View.GONE);
		}

		holder.deviceNameView.setText(device.deviceType.name());
		holder.deviceSerialNumberView.setText(device.getSerialNumberHex());
		holder.deviceTemperatureView.setText(device.getTemperatureText(this.context));
		holder.deviceSendTargetCheckBox.setChecked(isChoosed);
		holder.deviceLatestReceivedTimeView.setText(device.getLatestReceivedText(context));
		// INVISIBLE keeps the button's space in the row when the device is not chosen. The range
		// text below uses GONE and frees its space.
		holder.temperatureRangeSettingButton.setVisibility(isChoosed ? View.VISIBLE : View.INVISIBLE);
		holder.displayRangeValue.setText(device.getRangeText(context));
		holder.displayRangeValue.setVisibility(isChoosed ? View.VISIBLE : View.GONE);

		/**
		 * 温度範囲設定ボタンが押された時に、リスナーへ通知する
		 */
		holder.temperatureRangeSettingButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					// position is the one captured at bind time, so the device is looked up again
					// when the click arrives. It is whatever the list holds at that index by then.
					listener.onRangeSettingClick(getDevice(position));
				}
			}
		});
		// Handlers are replaced on every bind, so a recycled row never keeps the callbacks of the
		// device it showed before.
		holder.alertCloseBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onAlertCloseClick(getDevice(position));
				}
			}
		});

		// 送信対象変更リスナーを登録
		holder.deviceSendTargetCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					// The check box toggles its own checked state on click. The next bind resets
					// it from isPersisted, so the listener must persist the change for the tick to
					// stay.
					listener.onSendTargetClick(getDevice(position));
				}
			}
		});

		// Text is greyed when notifications are off or the logger's scan doesn't run, and both must
		// hold for normal colours.
		boolean isEnable = WorkerNotificationUtils.isNotificationEnabled(this.context) && isConnected;
		// Example: with notifications on but no connection, isEnable is false. Both colours then
		// become the disabled text colour, and every text in the row looks the same.
		int labelColor = isEnable ? getBlackColor() : getDisabledTextColor();
		int expColor = isEnable ? getSubTextColor() : getDisabledTextColor();

		// Name, range text and received time take the secondary colour; serial number, temperature
		// and unit take the label colour.
		holder.deviceNameView.setTextColor(expColor);
		holder.deviceSerialNumberView.setTextColor(labelColor);
		holder.displayRangeValue.setTextColor(expColor);
		holder.deviceTemperatureView.setTextColor(labelColor);
		holder.deviceLatestReceivedTimeView.setTextColor(expColor);
		holder.deviceTemperatureUnitView.setTextColor(labelColor);
	}

	@Override
	public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the row itself. The parent is still
		// passed so that the root's layout parameters are resolved.
		View view = inflater.inflate(R.layout.list_temperature_device, parent, false);
		return new DeviceViewHolder(view);
	}

	@Override
	public int getItemCount() {
		// A null list yields zero rows, so no bind runs against it.
		return devices != null ? devices.size() : 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// The adapter has a single view type, so every holder arriving here came from
		// onCreateViewHolder and the cast holds.
		bindDevice((DeviceViewHolder) viewHolder, position);
	}

	/**
	 * As a non-static inner class, each holder keeps a reference to its adapter. Its fields are
	 * package-visible so the injector can assign them.
	 */
	class DeviceViewHolder extends RecyclerView.ViewHolder {

		@InjectView(R.id.device_container)
		LinearLayout deviceContainer;
		@InjectView(R.id.device_send_target)
		CheckBox deviceSendTargetCheckBox;
		@InjectView(R.id.device_name)
		TextView deviceNameView;
		@InjectView(R.id.device_serial_number)
		TextView deviceSerialNumberView;
		@InjectView(R.id.device_temperature_unit)
		TextView deviceTemperatureUnitView;
		@InjectView(R.id.device_temperature)
		TextView deviceTemperatureView;
		@InjectView(R.id.device_latest_received_time)
		TextView deviceLatestReceivedTimeView;
		@InjectView(R.id.temperature_range_setting_button)
		ImageButton temperatureRangeSettingButton;
		@InjectView(R.id.display_range_value)
		TextView displayRangeValue;
		@InjectView(R.id.temperature_alert_area)
		LinearLayout temperatureAlertArea;
		@InjectView(R.id.temperature_alert_time)
		TextView temperatureAlertTime;
		@InjectView(R.id.alert_close_btn)
		Button alertCloseBtn;

		public DeviceViewHolder(View view) {
			super(view);
			// Fills every annotated field from view. A missing view, or one of the wrong type,
			// fails here when the holder is created.
			ButterKnife.inject(this, view);
		}
	}

}
