/*
 * Keeps the latest dead-reckoning points and compass readings in two 20-slot ring buffers,
 * together with the last heading, an accuracy value and its update time. Each stored record and
 * heading is stamped with a corrected time: a time offset set by setTimeOffset plus the time
 * elapsed since that call. The drain methods turn the buffered records into CSV lines with
 * CsvFormatter and then refill the buffer with placeholders. Every method is synchronized on the
 * instance, so adds, drains and resets do not interleave.
 */
package com.sysazo.components.positioning.location;

import java.util.Date;

import compass.CompassReading;
import heading.HeadingData;
import timer.points.TimedPoint;

public class PositioningBuffer {

    /**
     * Size of both ring buffers, and the minimum length of an output array that the drain methods
     * accept.
     */
    private static final int NUM_BUFFERED_RECORDS = 20;

    private final TimedPoint[] drRecords;
    private int drIndex;

    private long timeOffset;
    private long offsetBase;

    private final CompassReading[] mmRecords;
    private int mmIndex;

    private HeadingData lastHeading;

    private float accuracy;
    private Date updateTime;

    /**
     * Both buffers are filled with placeholder records at construction, so the drain methods never
     * meet a null slot.
     */
    PositioningBuffer() {
        this.timeOffset = 0;
        this.offsetBase = 0;
        drRecords = new TimedPoint[NUM_BUFFERED_RECORDS];
        drIndex  = 0;
        mmRecords = new CompassReading[NUM_BUFFERED_RECORDS];
        mmIndex = 0;
        // Float.MIN_NORMAL is the accuracy value until setAccuracyAndTime is called.
        accuracy = Float.MIN_NORMAL;
        updateTime = new Date(System.currentTimeMillis());
        resetDrRecords();
        resetMmRecords();
    }

    /**
     * With an offset set, returns the offset plus the time elapsed since setTimeOffset. Example:
     * setTimeOffset(1000) at clock 5000 sets offsetBase to 5000, so at clock 5200 the result is
     * 1200.
     */
    private long getCorrectedTime() {
        long timestamp = System.currentTimeMillis();
        if (timeOffset != 0) {
            timestamp = timestamp - offsetBase + timeOffset;
        }
        return timestamp;
    }

    /**
     * Returns 0 and leaves the buffer untouched when the array has fewer than 20 slots.
     */
    synchronized int drainDrLogs(String[] outRecords) {
        if (outRecords.length < NUM_BUFFERED_RECORDS) {
            return 0;
        }

        int recordCount = 0;
        // drIndex is the next slot to be written, so starting there reads records from oldest to
        // newest and wraps past slot 19.
        int index = drIndex;
        for (int i = 0; i < NUM_BUFFERED_RECORDS; i++) {
            if (index >= NUM_BUFFERED_RECORDS) {
                index = 0;
            }

            TimedPoint item = drRecords[index];
            // A record is written only when none of X, Y or Z equals 1, which skips the (1,1,1)
            // placeholders; recordCount is the number of lines filled from index 0.
            if (item.getPositionX() != 1 && item.getPositionY() != 1 && item.getPositionZ() != 1) {
                outRecords[recordCount++] = CsvFormatter.formatDrRecord(item);
                index++;
            } else {
                index++;
            }
        }

        // The buffer is refilled with placeholders after draining, so each record is output at
        // most once.
        resetDrRecords();
        return recordCount;
    }

    synchronized int drainMmLogs(String[] outRecords) {
        if (outRecords.length < NUM_BUFFERED_RECORDS) {
            return 0;
        }

        int recordCount = 0;
        int index = mmIndex;
        for (int i = 0; i < NUM_BUFFERED_RECORDS; i++) {
            if (index >= NUM_BUFFERED_RECORDS) {
                index = 0;
            }

            CompassReading item = mmRecords[index];
            // Compass readings are filtered the same way: any component equal to 1 causes the
            // reading to be skipped.
            if (item.getX() != 1 && item.getY() != 1 && item.getZ() != 1) {
                outRecords[recordCount++] = CsvFormatter.formatMmRecord(item);
                index++;
            } else {
                index++;
            }
        }

        resetMmRecords();
        return recordCount;
    }

    public synchronized HeadingData getLastHeading() {
        return lastHeading;
    }

    public synchronized String getLastHeadingLog() {
        if (lastHeading == null) {
            return null;
        }
        return CsvFormatter.formatHeading(lastHeading);
    }

    synchronized float getAccuracy() {
        return accuracy;
    }

    public synchronized String getUpdateTimeLog() {
        if (updateTime == null) {
            return null;
        }
        // Turns the stored update time and accuracy into a type-6 status line; null is returned
        // only if a null date was stored.
        return CsvFormatter.formatStatus(updateTime.getTime(), accuracy);
    }

    synchronized void resetDrRecords() {
        for (int i = 0; i < NUM_BUFFERED_RECORDS; i++) {
            // Goes through addDrRecord, so each placeholder also gets the corrected timestamp; 20
            // writes wrap the index back to 0 before the explicit reset.
            addDrRecord(new TimedPoint(1, 1, 1, 0));
        }
        drIndex = 0;
    }

    synchronized void resetMmRecords() {
        for (int i = 0; i < NUM_BUFFERED_RECORDS; i++) {
            addMmRecord(new CompassReading(1, 1, 1, 0));
        }
        mmIndex = 0;
    }

    synchronized void clearLastHeading() {
        lastHeading = null;
    }

    /**
     * Buffers a copy of the record in the ring buffer, stamped with the corrected time.
     */
    synchronized void addDrRecord(TimedPoint record) {
        // The slot at drIndex is overwritten, so once full the oldest record is replaced first.
        drRecords[drIndex] = record.clone();
        drRecords[drIndex].setTimestamp(getCorrectedTime());
        drIndex++;
        if (drIndex >= NUM_BUFFERED_RECORDS) {
            drIndex = 0;
        }
    }

    synchronized void setTimeOffset(long timeOffset) {
        // Zero, negative values and -1 all store 0, which turns off the correction in
        // getCorrectedTime.
        if (timeOffset != -1L && timeOffset > 0L) {
            this.timeOffset = timeOffset;
        } else {
            this.timeOffset = 0L;
        }
        // offsetBase is reset on every call, even when the offset is turned off.
        this.offsetBase = System.currentTimeMillis();
    }

    synchronized void addMmRecord(CompassReading record) {
        mmRecords[mmIndex] = record.clone();
        mmRecords[mmIndex].setTimestamp(getCorrectedTime());
        mmIndex++;
        if (mmIndex >= NUM_BUFFERED_RECORDS) {
            mmIndex = 0;
        }
    }

    synchronized void setLastHeading(HeadingData heading) {
        // The stored heading is a clone whose timestamp is replaced by the corrected time.
        lastHeading = heading.clone();
        lastHeading.setTimestamp(getCorrectedTime());
    }

    synchronized void setAccuracyAndTime(float accuracy, Date updateTime) {
        this.accuracy = accuracy;
        this.updateTime = updateTime;
    }
}
