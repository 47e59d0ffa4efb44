/*
 * Reads and writes temperature sensor devices and their readings through a ContentResolver. It
 * addresses two tables, temperature_device_t and temperature_t, as paths under a content URI built
 * from the authority given to init. init must run before getInstance returns a working object;
 * until then getInstance hands back a shared subclass instance that overrides only
 * deleteAllTemperatures and getAllTemperatures. Each query closes its cursor in a finally block,
 * and each write passes back the resolver's count or URI as it is.
 */
package biz.sysazo.fleet.content;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import biz.sysazo.fleet.value.TemperatureValue;

import device.ble.TemperatureDevice;

import java.util.ArrayList;
import java.util.List;

public class TemperatureContentAccess {
    /**
     * Returned by getInstance before init. It is built with the no-argument constructor, so its
     * context and uri are null, and only its two overridden methods have their own results: 0 and
     * null.
     */
    private static EmptyTemperatureContentAccess EMPTY = new EmptyTemperatureContentAccess();
    /**
     * Set once by init; later init calls keep the first context and authority.
     */
    private static TemperatureContentAccess instance;

    private final Context context;
    private final Uri uri;

    private Uri buildTableUri(String table) {
        return uri.buildUpon().appendPath(table).build();
    }

    private TemperatureContentAccess() {
        this.context = null;
        this.uri = null;
    }

    private TemperatureContentAccess(Context context, String uriAuthority) {
        this.context = context;
        // The base URI carries only a scheme and an authority; every table URI is derived from it
        // by buildTableUri.
        this.uri = new Uri.Builder().scheme("content").authority(uriAuthority).build();
    }

    /**
     * Package-private, so only code in this package can set up the singleton; the null check turns
     * repeat calls into no-ops.
     */
    static void init(Context context, String uriAuthority) {
        if (instance == null) {
            instance = new TemperatureContentAccess(context, uriAuthority);
        }
    }

    public static TemperatureContentAccess getInstance() {
        if (instance == null) {
            return EMPTY;
        }

        return instance;
    }

    /**
     * macアドレスに該当するデバイスを削除します。
     *
     * @param macAddress デバイスのmacアドレス
     * @return 削除したデバイスの数
     */
    public int deleteDeviceByMac(String macAddress) {
        ContentResolver resolver = context.getContentResolver();
        Uri contentUri = buildTableUri("temperature_device_t");
        // The MAC address is passed as a bound argument, so the resolver matches it exactly; the
        // result is the number of rows the provider reports deleted.
        return resolver.delete(contentUri, "mac_address=?", new String[] {macAddress});
    }

    /**
     * 登録されているデバイスをすべて削除します。
     *
     * @return 削除したデバイスの数
     */
    public int deleteAllDevices() {
        ContentResolver resolver = context.getContentResolver();
        Uri contentUri = buildTableUri("temperature_device_t");
        // A null selection deletes every row of the device table.
        return resolver.delete(contentUri, null, null);
    }

    /**
     * 蓄積されている温度データを全て削除します。
     *
     * @return 削除したデータの個数
     */
    public int deleteAllTemperatures() {
        ContentResolver resolver = context.getContentResolver();
        Uri contentUri = buildTableUri("temperature_t");
        return resolver.delete(contentUri, null, null);
    }

    /**
     * 指定した温度データを削除します。
     *
     * @param temperatures 削除する温度データ
     * @return 削除したデータの個数
     */
    public int deleteTemperatures(List<TemperatureValue> temperatures) {
        ContentResolver resolver = context.getContentResolver();
        Uri contentUri = buildTableUri("temperature_t");
        // Adds up the per-reading delete counts; an empty list runs no delete and returns 0.
        int count = 0;
        // A reading is known by its device and its time, so readings stored since are kept.
        for (TemperatureValue temperature : temperatures) {
            count += resolver.delete(contentUri, "serial_number=? AND time=?", new String[] {
                    String.valueOf(temperature.getSerialNumber()), String.valueOf(temperature.getTimeStamp())});
        }
        return count;
    }

    /**
     * データベースにデバイスの情報を登録する。
     *
     * @param device 保存するデバイスのペア情報
     * @return 保存に成功した場合、保存したレコードのURI. 失敗した場合、null
     */
    public Uri insertDevice(TemperatureDevice device) {
        // A null device returns null without touching the resolver, which is the same result a
        // failed insert gives.
        if (device == null) {
            return null;
        }

        ContentResolver resolver = context.getContentResolver();
        Uri contentUri = buildTableUri("temperature_device_t");
        return resolver.insert(contentUri, device.toContentValues());
    }

    /**
     * テーブルに温度情報を保存する
     *
     * @param temperature 温度情報
     * @return 保存したレコードのUri、ない場合はnull
     */
    public Uri insertTemperature(TemperatureValue temperature) {
        if (temperature == null) {
            return null;
        }

        ContentResolver resolver = context.getContentResolver();
        Uri contentUri = buildTableUri("temperature_t");
        return resolver.insert(contentUri, temperature.toContentValues());
    }

    /**
     * テーブルに登録されている全ての温度センサー情報を取得します。
     *
     * @return 温度センサー情報一覧
     */
    public ArrayList<TemperatureDevice> getAllDevices() {
        ContentResolver resolver = context.getContentResolver();
        Uri contentUri = buildTableUri("temperature_device_t");
        Cursor c = resolver.query(contentUri, null, null, null, null);
        try {
            // A missing cursor, or one with no columns, yields an empty list rather than null,
            // unlike getAllTemperatures.
            if ((c == null) || (c.getColumnCount() == 0)) {
                return new ArrayList<>();
            }
            ArrayList<TemperatureDevice> entities = new ArrayList<>();
            while (c.moveToNext()) {
                // Each row is read by the TemperatureDevice constructor at the cursor's current
                // position.
                TemperatureDevice entity = new TemperatureDevice(c);
                entities.add(entity);
            }
            return entities;
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
    }

    /**
     * 指定したシリアル番号の最新の温度情報を取得します。<br>
     * 保存されていない場合nullを返します。
     *
     * @param serialNumber のシリアル番号
     * @return 時刻が最新の温度情報
     */
    public TemperatureValue getLatestTemperature(long serialNumber) {
        // Serial number 0 is treated as no device and returns null without running a query.
        if (serialNumber == 0) {
            return null;
        }

        ContentResolver resolver = context.getContentResolver();
        Uri contentUri = buildTableUri("temperature_t");

        Cursor c =
                resolver.query(contentUri, null,
                        "serial_number=?", new String[] {String.valueOf(serialNumber)},
                        // 降順ソートして一件だけ引っこ抜く
                        "time DESC LIMIT 1");
        try {
            // The limit leaves at most one row. Any count other than exactly 1, including a null
            // cursor, returns null, and the loop reads that single row.
            if (c != null && c.getCount() == 1) {
                TemperatureValue entity = null;
                while (c.moveToNext()) {
                    entity = new TemperatureValue(c);
                }
                return entity;
            }

            return null;
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
    }

    /**
     * 保存されている全ての温度情報を取得します。
     *
     * @return 全ての温度情報
     */
    public List<TemperatureValue> getAllTemperatures() {
        ContentResolver resolver = context.getContentResolver();
        Uri contentUri = buildTableUri("temperature_t");

        Cursor c = resolver.query(contentUri, null, null, null, null);
        try {
            if (c != null && c.getColumnCount() != 0) {
                List<TemperatureValue> list = new ArrayList<>();
                while (c.moveToNext()) {
                    list.add(new TemperatureValue(c));
                }

                // An empty table gives null rather than an empty list, so callers must check for
                // null; a null cursor or a cursor with no columns also gives null.
                return list.size() == 0 ? null : list;

            }

            return null;
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
    }


    /**
     * Overwrites the row whose serial_number equals the device's serial number with all of its
     * content values, and returns the number of rows changed; a null device returns 0. The match
     * is written into the selection text itself, so the argument array is null.
     */
    public int updateDevice(TemperatureDevice device) {
        if (device == null) {
            return 0;
        }

        ContentResolver resolver = context.getContentResolver();
        Uri contentUri = buildTableUri("temperature_device_t");
        ContentValues values = device.toContentValues();
        return resolver.update(contentUri, values,
                "serial_number=" + device.getSerialNumber(), null);
    }


    /**
     * Overrides only the two table-wide temperature methods: deleteAllTemperatures returns 0, and
     * getAllTemperatures returns null, the same as the real method gives for an empty table.
     */
    private static class EmptyTemperatureContentAccess extends TemperatureContentAccess {

        @Override
        public int deleteAllTemperatures() {
            return 0;
        }

        @Override
        public List<TemperatureValue> getAllTemperatures() {
            return null;
        }
    }
}
