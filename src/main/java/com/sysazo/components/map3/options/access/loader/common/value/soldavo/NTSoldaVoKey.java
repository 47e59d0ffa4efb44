/*
 * Keys a regulation request on vehicle parameters and a point in time, with value equality over
 * both.
 */
package com.sysazo.components.map3.options.access.loader.common.value.soldavo;

import com.sysazo.components.map3.render.manager.soldavo.NTSoldaVoVehicleParam;

import java.util.Date;
import java.util.Objects;

/**
 * What a regulation request asks for: the vehicle the regulations apply to and the time.
 */
public final class NTSoldaVoKey {
    private final NTSoldaVoVehicleParam vehicleParam;
    private final Date date;

    public NTSoldaVoKey(NTSoldaVoVehicleParam vehicleParam, Date date) {
        this.vehicleParam = vehicleParam;
        this.date = date;
    }

    public NTSoldaVoVehicleParam getVehicleParam() {
        return vehicleParam;
    }

    public Date getDate() {
        return date;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTSoldaVoKey)) {
            return false;
        }
        NTSoldaVoKey other = (NTSoldaVoKey) o;
        // Date equality compares the millisecond instant, so two keys for the same vehicle differ
        // whenever their times differ by even one millisecond. A null date matches only null, and
        // vehicle params compare by their own equals.
        return Objects.equals(vehicleParam, other.vehicleParam) && Objects.equals(date, other.date);
    }

    @Override
    public int hashCode() {
        return Objects.hash(vehicleParam, date);
    }
}
