package biz.sysazo.fleet.app.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.temperature.TemperatureLogger;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.content.LocationStore;
import biz.sysazo.fleet.content.TemperatureContentAccess;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;
import biz.sysazo.fleet.value.LocationInfoValue;
import com.sysazo.components.common.location.NTGeoLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The IoT screen of a driver whose company logs temperatures, on an online phone: the app scans for loggers, one seen nearby shows its reading, is registered with a tap, its readings go up on the period, and one out of its range raises the alert. */
@RunWith(RobolectricTestRunner.class)
public class IotActivityJobTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        TemperatureContentAccess.getInstance().deleteAllDevices(); // none registered yet
        TemperatureContentAccess.getInstance().deleteAllTemperatures();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), online); // the phone is online
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN); // nearby devices allowed
        Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn("C008", "iot1", "pass4")).setup(); // a driver whose company logs temperatures
    }

    @After
    public void tearDown() {
        TemperatureLogger.getInstance().stop();
        TemperatureLogger.getInstance().cancelUpload(); // an upload still on its way: its answer dies with this test's main looper, and the logger outlives the test
    }

    /** The scans the app has asked Bluetooth for. */
    private static List<ShadowBluetoothLeScanner.ScanParams> scans() {
        return shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getActiveScans();
    }

    /** What Bluetooth hands the app's scan intent for a T&D logger (company 0x0392): serial 0x102, 25.6 degrees, battery 80. */
    private static void advertises() throws Exception {
        byte[] advert = {14, (byte) 0xFF, (byte) 0x92, 0x03, 0x02, 0x01, 0, 0, 0, 0, (byte) 0xE8, 0x04, 0, 0, 80};
        ArrayList<ScanResult> results = new ArrayList<>();
        results.add(new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"),
                ScanRecord.parseFromBytes(advert), -60, 0L));
        scans().get(0).pendingIntent().send(RuntimeEnvironment.getApplication(), 0,
                new Intent().putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, results));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void onAnOnlinePhoneTheLoggerScansAndARegisteredLoggersReadingsAreUploaded() throws Exception {
        TemperatureContentAccess store = TemperatureContentAccess.getInstance();
        assertEquals(1, scans().size()); // started once, though every screen and the login ask for it
        IotActivity activity = Robolectric.buildActivity(IotActivity.class).setup().get();
        assertEquals(activity.getString(R.string.iot_uploading), ((TextView) activity.findViewById(R.id.temperature_is_uploading)).getText().toString());
        advertises();

        RecyclerView list = activity.findViewById(R.id.temperature_catch_target_device_list);
        Driver.waitFor(() -> list.getChildCount() > 1); // the logger's row and the footer spacer
        View row = list.getChildAt(0);
        assertEquals("25.6", ((TextView) row.findViewById(R.id.device_temperature)).getText().toString());
        row.findViewById(R.id.device_send_target).performClick();
        assertEquals(1, store.getAllDevices().size());
        Driver.waitFor(() -> LocationStore.getInstance().getLatest() != null); // the default row is seeded off the main thread
        LocationStore.getInstance().insertLocation(new LocationInfoValue(new NTGeoLocation(35.5, 139.5), 1000L, 5f, 0, 0));

        advertises(); // the logger reloads the registered ones after each scan,
        advertises(); // so the next reading is kept, at the last position the app kept
        assertEquals(new NTGeoLocation(35.5, 139.5).getLatitudeMillSec(), store.getLatestTemperature(0x102).getLat(), 0.5);
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        Driver.waitFor(() -> !backend.server().received("iot/temperature/scheduled").isEmpty());
        assertTrue(backend.server().received("iot/temperature/scheduled").get(0).get("temperatureData").contains("25.6"));
    }

    @Test
    public void aReadingTakenWhileTheUploadIsUnderWayIsKeptForTheNextOne() throws Exception {
        TemperatureContentAccess store = TemperatureContentAccess.getInstance();
        IotActivity activity = Robolectric.buildActivity(IotActivity.class).setup().get();
        advertises();
        RecyclerView list = activity.findViewById(R.id.temperature_catch_target_device_list);
        Driver.waitFor(() -> list.getChildCount() > 1);
        list.getChildAt(0).findViewById(R.id.device_send_target).performClick();
        Driver.waitFor(() -> LocationStore.getInstance().getLatest() != null);
        advertises();
        advertises(); // one reading kept
        backend.server().setDelayMillis(1000); // the server answers after the next reading
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        advertises(); // kept while the first one is on its way
        assertEquals(2, store.getAllTemperatures().size());
        Driver.waitFor(() -> store.getAllTemperatures() == null || store.getAllTemperatures().size() < 2);
        assertNotNull(store.getAllTemperatures()); // the sent reading went, the new one stays
    }

    @Test
    public void aReadingOutOfTheLoggersRangeRaisesItsAlert() throws Exception {
        TemperatureContentAccess store = TemperatureContentAccess.getInstance();
        IotActivity activity = Robolectric.buildActivity(IotActivity.class).setup().get();
        advertises();
        RecyclerView list = activity.findViewById(R.id.temperature_catch_target_device_list);
        Driver.waitFor(() -> list.getChildCount() > 1);
        list.getChildAt(0).findViewById(R.id.device_send_target).performClick();

        list.getChildAt(0).findViewById(R.id.temperature_range_setting_button).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog ranges = (AlertDialog) ShadowDialog.getLatestDialog();
        ranges.getListView().getAdapter().getView(1, null, ranges.getListView()).performClick(); // "Chilled", 0 to 10 degrees
        ranges.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, store.getAllDevices().get(0).getTemperatureRange().getRangeId());

        advertises(); // the logger reloads the registered ones after each scan,
        advertises(); // so this 25.6 degrees is checked against the range
        Driver.waitFor(() -> list.getChildAt(0).findViewById(R.id.temperature_alert_area).getVisibility() == View.VISIBLE);
    }
}
