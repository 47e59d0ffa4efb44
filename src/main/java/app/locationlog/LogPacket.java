/*
 * Serializes one upload unit: a GpsLogHeader followed by its LocationRecord entries.
 * LogPoster.splitIntoPackets builds these units and LogUploader sends them, reading the getters to
 * report packet values back to its listener.
 */
package app.locationlog;

import app.compress.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public class LogPacket {
    private static final String TAG = "q";
    private final GpsLogHeader header;
    private final List entries;
    private final boolean continued;

    public LogPacket(GpsLogHeader header, List entries, boolean continued) {
        this.header = header;
        this.entries = entries;
        this.continued = continued;
    }

    /**
     * Overwrites the header's unit count and size using the actual list, so a continuation record
     * counts too. Three entries give a unit count of 3 and a size of 128 + 3 * 80 = 368. The
     * output is the header bytes, then each record's bytes in list order.
     */
    public byte[] toBytes() {
        int unitCount = entries.size();
        header.setUnitCount(unitCount);
        header.setUniqueId(128 + unitCount * 80);

        ByteArrayOutputStream out = null;

        byte[] result;
        try {
            out = new ByteArrayOutputStream();
            out.write(header.toBytes());

            for(final Object entry : entries) {
                out.write(((LocationRecord) entry).toBytes());
            }

            result = out.toByteArray();
        } catch(IOException ex) {
            throw new RuntimeException(ex);
        } finally {
            if(out != null) {
                try {
                    out.close();
                } catch(IOException ex) {
                    Logger.warnWithException(TAG, ex);
                }
            }
        }

        return result;
    }

    public int getRecordCount() {
        return header.getSensorMask();
    }

    public long getTimestamp() {
        return header.getStartTimeStamp();
    }

    public int getLastSeq() {
        // Throws if entries is empty. The value is the last record's time offset, which the
        // uploader passes on as the line id.
        LocationRecord lastEntry = (LocationRecord) entries.get(entries.size() - 1);
        return lastEntry.getTime();
    }

    public boolean isContinued() {
        return continued;
    }
}
