package app.map.layer;

import com.sysazo.components.common.location.NTDatum;

/**
 * The snow cover information a LabelLayer shows, in the datum the map had when it was fetched.
 */
public class SnowCoverData {
    private final String parseData;
    private final NTDatum datum;

    public SnowCoverData(String parseData, NTDatum datum) {
        this.parseData = parseData;
        this.datum = datum;
    }

    /** The text the snow cover listener receives: the information as it was read. */
    public String getCoverText() {
        return parseData;
    }

    public NTDatum getDatum() {
        return datum;
    }
}
