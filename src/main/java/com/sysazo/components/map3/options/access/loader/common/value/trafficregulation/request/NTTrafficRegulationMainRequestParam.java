/*
 * Holds a mesh name and a date in final fields and compares them field by field, so two requests
 * for the same mesh and date are equal and hash alike, and can be used as map or set keys.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request;

import java.util.Date;
import java.util.Objects;

/**
 * A request for the traffic regulations of one mesh at a time (null for now).
 */
public final class NTTrafficRegulationMainRequestParam {
    private final String mesh;
    private final Date date;

    public NTTrafficRegulationMainRequestParam(String mesh, Date date) {
        this.mesh = mesh;
        this.date = date;
    }

    public String getMesh() {
        return mesh;
    }

    public Date getDate() {
        return date;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false; the class is final, so no
        // subclass can break symmetry.
        if (!(o instanceof NTTrafficRegulationMainRequestParam)) {
            return false;
        }
        NTTrafficRegulationMainRequestParam other = (NTTrafficRegulationMainRequestParam) o;
        // Objects.equals lets either field be null, and two nulls match.
        return Objects.equals(mesh, other.mesh) && Objects.equals(date, other.date);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mesh, date);
    }
}
