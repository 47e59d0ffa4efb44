package app.temperature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import app.ble.DeviceType;
import biz.sysazo.fleet.content.LocationStore;
import biz.sysazo.fleet.content.TemperatureContentAccess;
import biz.sysazo.fleet.service.iot.BLEScanResultBroadcastReceiver;
import biz.sysazo.fleet.value.LocationInfoValue;
import biz.sysazo.fleet.value.TemperatureValue;
import com.sysazo.components.common.location.NTGeoLocation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A scanned reading of a registered logger is kept in temperature.db (TemperatureContentProvider) with the last
 * position the app kept in location_history.db (LocationContentProvider).
 */
@RunWith(RobolectricTestRunner.class)
public class TemperatureStoreJobTest {
    @After
    public void tearDown() {
        LocationStore.getInstance().insertDefault(); // the default position back, as logout leaves it
    }

    @Test
    public void aReadingOfARegisteredLoggerIsStoredAtTheLastPosition() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // T&D manufacturer data (company 0x0392): serial 0x102, 25.6 degrees (E8 04 at 6), battery 80 (at 10)
        byte[] advert = {14, (byte) 0xFF, (byte) 0x92, 0x03, 0x02, 0x01, 0, 0, 0, 0, (byte) 0xE8, 0x04, 0, 0, 80};
        ScanResult scan = new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"),
                ScanRecord.parseFromBytes(advert), -60, 0L);
        TemperatureContentAccess store = TemperatureContentAccess.getInstance();
        store.deleteAllTemperatures();
        store.deleteAllDevices();
        assertNotNull(store.insertDevice(DeviceType.fromScanResult(scan))); // registered as the IoT screen does
        for (int i = 0; i < 100 && LocationStore.getInstance().getLatest() == null; i++) {
            Thread.sleep(20); // the default position is seeded on the database's executor once it is created
        }
        LocationStore.getInstance().insertLocation(new LocationInfoValue(new NTGeoLocation(35.5, 139.5), 1000L, 5f, 0, 0));
        TemperatureLogger.getInstance().initialize(context);

        List<ScanResult> results = new ArrayList<>();
        results.add(scan);
        new BLEScanResultBroadcastReceiver().onReceive(context,
                new Intent().putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, new ArrayList<>(results)));

        TemperatureValue reading = store.getLatestTemperature(0x102);
        assertEquals(25.6, Double.parseDouble(reading.getTemperature()), 1e-9);
        assertEquals(new NTGeoLocation(35.5, 139.5).getLatitudeMillSec(), reading.getLat(), 0.5);
        assertEquals(1, store.getAllDevices().size());
    }
}
