/*
 * Replays recorded comma-separated log lines as location fixes on a Handler bound to the caller's
 * looper. start posts a replay message. Each time that message runs, it reads lines from readIndex
 * onward and gathers sensor rows into a builder until it meets a location row. It then delivers
 * that fix, with the gathered sensor data, to the listener and posts itself again intervalMs
 * later. stop and destroy both post a shutdown message. When handled, that message removes pending
 * messages, drops the handler, clears the lines and resets readIndex. isRunning reports whether
 * the handler is non-null.
 */
package com.sysazo.components.positioning2.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;

import app.location.LocationController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ReplayLocationProvider implements LocationProvider {

    /**
     * Message codes: a replay tick, an interval change that carries the new interval in arg1, and
     * shutdown.
     */
    private static final int MSG_REPLAY = 0x10;

    private static final int MSG_SEARCH_INTERVAL = 0x20;

    private static final int MSG_SHUTDOWN = 0x30;

    /**
     * Raw log lines, read in order from readIndex; start does nothing while this is empty.
     */
    private final ArrayList lines = new ArrayList();

    /**
     * Index of the next line to read. It moves past every line handled and returns to 0 on
     * shutdown.
     */
    private int readIndex = 0;

    private Handler handler = null;

    /**
     * Datum of the recorded coordinates. Tokyo coordinates are converted to WGS84 as they are
     * parsed.
     */
    private NTDatum datum = NTDatum.WGS84;

    private Location lastLocation = null;

    private LocationProviderListener listener = null;

    /**
     * Delay between replay ticks in milliseconds. MSG_SEARCH_INTERVAL changes it, and the change
     * takes effect from the next repost.
     */
    private int intervalMs = 1000;

    @Override
    public void start(TravelMode transportType, Looper looper, LocationProviderListener listener) {
        // A non-null handler means a replay is already running, so a second start is ignored.
        if (lines.isEmpty() || handler != null) {
            return;
        }
        this.listener = listener;
        handler = new Handler(looper, new ReplayHandlerCallback());
        handler.sendMessage(handler.obtainMessage(MSG_REPLAY));
    }

    @Override
    public void stop() {
        if (handler == null) {
            return;
        }
        // Shutdown is handled on the handler's looper, so isRunning stays true until that message
        // has been processed.
        handler.sendMessage(handler.obtainMessage(MSG_SHUTDOWN));
    }

    @Override
    public void destroy() {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_SHUTDOWN));
        }
    }

    @Override
    public boolean isRunning() {
        return handler != null;
    }

    @Override
    public Location getLocation() {
        return lastLocation;
    }

    private class ReplayHandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHUTDOWN:
                    // Shutdown also discards the loaded lines, so the same replay cannot restart
                    // afterwards.
                    stopHandler();
                    lines.clear();
                    readIndex = 0;
                    return true;
                case MSG_REPLAY:
                    processLines();
                    // Each tick delivers at most one fix, then reposts itself. The tick keeps
                    // firing after the lines run out, until shutdown.
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_REPLAY), intervalMs);
                    return true;
                case MSG_SEARCH_INTERVAL:
                    intervalMs = msg.arg1;
                    return true;
            }
            return false;
        }
    }

    private void stopHandler() {
        if (handler != null) {
            // Removing pending ticks ends the self-reposting loop, and clearing the handler lets
            // start run again.
            handler.removeMessages(MSG_REPLAY);
            handler.removeMessages(MSG_SEARCH_INTERVAL);
            handler = null;
        }
    }

    // Collects sensor rows until the next location row, which is then delivered to the listener.
    private void processLines() {
        NTSensorData.SensorDataBuilder builder = new NTSensorData.SensorDataBuilder();
        ArrayList<NTSensorData.AxisDataSet> accels = new ArrayList<>();
        ArrayList<NTSensorData.AxisDataSet> gyros = new ArrayList<>();
        ArrayList<String[]> statsRows = new ArrayList<>();
        // Sensor rows gathered in a tick reach the listener only if a location row follows within
        // the same tick, because the builder and lists are local.
        while (lines.size() > readIndex) {
            String l = (String) lines.get(readIndex);
            // The limit of -1 keeps trailing empty fields, so column positions stay fixed even
            // when the last columns are blank.
            String[] els = l.split(",", -1);
            // Columns 0 to 6 hold the timestamp and column 7 the row type: 1 is a location, 2 a
            // sensor reading.
            if (els.length < 8 || TextUtils.equals(els[0], "Header")) {
                ++readIndex;
                continue;
            }
            // Rows whose timestamp fails to parse are skipped.
            long time = parseTimestamp(els);
            if (time < 0L) {
                ++readIndex;
                continue;
            }
            try {
                if (TextUtils.equals(els[7], "2")) {
                    // Column 8 is the sensor kind. Kinds 1 and 4 give three axis values in columns
                    // 10 to 12 for the accelerometer and gyroscope lists. Kinds 6, 7 and 9 set a
                    // single value from column 10. Kind 10 rows are kept whole for the statistics,
                    // and other kinds are ignored.
                    switch (els[8]) {
                        default:
                            break;
                        case "1":
                            accels.add(new NTSensorData.AxisDataSet(time, Float.parseFloat(els[10]), Float.parseFloat(els[11]), Float.parseFloat(els[12])));
                            break;
                        case "4":
                            gyros.add(new NTSensorData.AxisDataSet(time, Float.parseFloat(els[10]), Float.parseFloat(els[11]), Float.parseFloat(els[12])));
                            break;
                        case "6":
                            builder.setPressure(Float.parseFloat(els[10]));
                            break;
                        case "7":
                            builder.setAngle(Float.parseFloat(els[10]));
                            break;
                        case "9":
                            // Parsing as a float and taking intValue truncates toward zero, so
                            // "42.7" becomes 42.
                            builder.setObd2Speed(Float.valueOf(els[10]).intValue());
                            break;
                        case "10":
                            statsRows.add(els);
                            break;
                    }
                } else if (TextUtils.equals(els[7], "1")) {
                    // parseLocation may return null; the null is still delivered and stored as the
                    // last location.
                    Location loc = parseLocation(els);
                    builder.setAcceles(accels).setGyros(gyros);
                    if (!statsRows.isEmpty()) {
                        builder.setAnalyzedSensorData(buildAnalyzedSensorData(statsRows));
                    }
                    if (this.listener != null) {
                        this.listener.onLocationChanged(time, loc, null, builder.build());
                    }
                    lastLocation = loc;
                    // Moving past the location row and returning ends this tick.
                    ++readIndex;
                    return;
                }
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            ++readIndex;
        }
    }

    /**
     * Column 10 names which statistic a row holds, written as a float string such as "3.0"; other
     * values are ignored. Kinds 0 to 7 carry full statistics. The rest carry one value in column
     * 11, and the flags among them are true only when that value equals 1.
     */
    private static NTAnalyzedSensorData buildAnalyzedSensorData(ArrayList<String[]> stats) {
        NTAnalyzedSensorData analyzedSensorData = new NTAnalyzedSensorData(true);
        for (String[] sd : stats) {
            switch (sd[10]) {
                case "0.0":
                    analyzedSensorData.setAnalyzeAccelX(parseStatisticData(sd));
                    break;
                case "1.0":
                    analyzedSensorData.setAnalyzeAccelY(parseStatisticData(sd));
                    break;
                case "2.0":
                    analyzedSensorData.setAnalyzeAccelXY(parseStatisticData(sd));
                    break;
                case "3.0":
                    analyzedSensorData.setAnalyzeAccelZ(parseStatisticData(sd));
                    break;
                case "4.0":
                    analyzedSensorData.setAnalyzeAccelOrgX(parseStatisticData(sd));
                    break;
                case "5.0":
                    analyzedSensorData.setAnalyzeAccelOrgY(parseStatisticData(sd));
                    break;
                case "6.0":
                    analyzedSensorData.setAnalyzeAccelOrgXY(parseStatisticData(sd));
                    break;
                case "7.0":
                    analyzedSensorData.setAnalyzeAccelOrgZ(parseStatisticData(sd));
                    break;
                case "8.0":
                    analyzedSensorData.setStopFromGyro(Float.parseFloat(sd[11]) == 1);
                    // Column 12 is optional for this kind; when it is absent or empty, the shake
                    // flag is left unset.
                    if (sd.length > 12 && !sd[12].isEmpty()) {
                        analyzedSensorData.setShakeGyro(Float.parseFloat(sd[12]) == 1);
                    }
                    break;
                case "9.0":
                    analyzedSensorData.setCanEstimableVelocityFromAccel(Float.parseFloat(sd[11]) == 1);
                    break;
                case "10.0":
                    // The int cast truncates, so "5.0" gives 5 and "5.9" also gives 5.
                    analyzedSensorData.setAccelSensorCount((int) Float.parseFloat(sd[11]));
                    break;
                case "11.0":
                    analyzedSensorData.setGyroAngleVelocity((int) Float.parseFloat(sd[11]));
                    break;
                case "12.0":
                    analyzedSensorData.setGyroSensorCount((int) Float.parseFloat(sd[11]));
                    break;
            }
        }
        return analyzedSensorData;
    }

    /**
     * Returns null for an unknown source kind or for missing coordinates.
     */
    private Location parseLocation(String[] els) {
        Location loc;
        LocationController.Provider provider;
        // Column 8 names the source: 1 maps to GPS, 12 to FUSED, and any other value yields no
        // fix.
        switch (els[8]) {
            default:
                return null;
            case "1":
                provider = LocationController.Provider.GPS;
                break;
            case "12":
                provider = LocationController.Provider.FUSED;
                break;
        }
        String lat = els[9];
        String lon = els[10];
        // Empty coordinates, or -180 in either column, are treated as no fix.
        if (lat.isEmpty() || lon.isEmpty() || TextUtils.equals(lat, "-180") || TextUtils.equals(lon, "-180")) {
            return null;
        }
        NTGeoLocation ntgl = new NTGeoLocation(Double.parseDouble(lat), Double.parseDouble(lon));
        if (this.datum == NTDatum.TOKYO) {
            ntgl = NTLocationUtil.changedLocationWGS(ntgl);
        }
        // The enum name, such as "GPS", becomes the Location's provider string.
        loc = new Location(provider.name());
        loc.setLatitude(ntgl.getLatitude());
        loc.setLongitude(ntgl.getLongitude());
        // Bearing (11), speed (12) and accuracy (15) are set only when non-negative; altitude (13)
        // is set whenever it is non-empty. An empty bearing, speed or accuracy field throws
        // NumberFormatException, which processLines catches.
        float axis = Float.parseFloat(els[11]);
        if (axis >= 0) {
            loc.setBearing(axis);
        }
        float speed = Float.parseFloat(els[12]);
        if (speed >= 0) {
            loc.setSpeed(speed);
        }
        if (!els[13].isEmpty()) {
            loc.setAltitude(Double.parseDouble(els[13]));
        }
        float acc = Float.parseFloat(els[15]);
        if (acc >= 0) {
            loc.setAccuracy(acc);
        }
        return loc;
    }

    /**
     * The column 11 flag is true only for exactly "1.0". Columns 12 to 17 supply six values, and
     * empty ones become Float.MAX_VALUE.
     */
    private static NTStatisticAnalyzeData parseStatisticData(String[] sd) {
        return new NTStatisticAnalyzeData(
                TextUtils.equals(sd[11], "1.0"),
                parseFloatOrMax(sd[12]),
                parseFloatOrMax(sd[13]),
                parseFloatOrMax(sd[14]),
                parseFloatOrMax(sd[15]),
                parseFloatOrMax(sd[16]),
                parseFloatOrMax(sd[17])
        );
    }

    /**
     * An empty field means absent, so it maps to Float.MAX_VALUE rather than throwing.
     */
    private static float parseFloatOrMax(String s) {
        return TextUtils.isEmpty(s) ? Float.MAX_VALUE : Float.parseFloat(s);
    }

    /**
     * Builds a yyyyMMddHHmmssSSS string from columns 0 to 6, left-padding each with zeros. For
     * example, a month of 1 becomes "01" and milliseconds of 45 become "045". The string is parsed
     * in the default time zone.
     */
    private long parseTimestamp(String[] els) {
        // Fewer than seven fields means there is no timestamp, signalled by -1 as for a parse
        // failure.
        if (els.length < 7) {
            return -1L;
        }
        SimpleDateFormat format;
        format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.JAPAN);
        long time;
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("%4s", els[0]).replace(" ", "0"));
        sb.append(String.format("%2s", els[1]).replace(" ", "0"));
        sb.append(String.format("%2s", els[2]).replace(" ", "0"));
        sb.append(String.format("%2s", els[3]).replace(" ", "0"));
        sb.append(String.format("%2s", els[4]).replace(" ", "0"));
        sb.append(String.format("%2s", els[5]).replace(" ", "0"));
        sb.append(String.format("%3s", els[6]).replace(" ", "0"));
        try {
            // A parse failure returns -1, and processLines skips rows with a negative time.
            Date d = format.parse(sb.toString());
            time = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            time = -1L;
        }
        return time;
    }
}
