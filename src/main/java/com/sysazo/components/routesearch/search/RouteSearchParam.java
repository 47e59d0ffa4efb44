/*
 * Mutable holder for one route search entry, passed to RouteSearchTask.enqueueSearch. The section,
 * route index, rank, name and location are fixed at construction. The label, enabled and completed
 * flags, section and end indices, and departure time can change later through setters. The worker
 * thread reads getSection to bracket the search with the listener's start and end callbacks.
 */
package com.sysazo.components.routesearch.search;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.Date;

public class RouteSearchParam {
    private NTRouteSection section;
    private int routeIndex;
    private int rank;
    private String sectionName;
    private NTGeoLocation location;
    /**
     * Null until setLabel is called.
     */
    private String label = null;
    /**
     * No setter exists for this field, so getActive keeps returning true for the object's whole
     * life.
     */
    private boolean active = true;
    /**
     * Left at the Java default of false until setEnabled is called.
     */
    private boolean enabled;
    private boolean completed = false;
    /**
     * -1 means the section index has not been set yet; endIndex below uses the same marker.
     */
    private int sectionIndex = -1;
    private int endIndex = -1;
    /**
     * Null means no departure time was given.
     */
    private Date departureTime = null;

    public RouteSearchParam(NTRouteSection section, int index, int rank, String sectionName, NTGeoLocation location) {
        this.section = section;
        this.routeIndex = index;
        this.rank = rank;
        this.sectionName = sectionName;
        this.location = location;
    }

    public int getRank() {
        return this.rank;
    }

    public NTGeoLocation getLocation() {
        return this.location;
    }

    public String getLabel() {
        return this.label;
    }

    public int getSectionIndex() {
        return this.sectionIndex;
    }

    public int getEndIndex() {
        return this.endIndex;
    }

    public boolean getActive() {
        return this.active;
    }

    public String getSectionName() {
        return this.sectionName;
    }

    public NTRouteSection getSection() {
        return this.section;
    }

    public Date getDepartureTime() {
        return this.departureTime;
    }

    public int getRouteIndex() {
        return this.routeIndex;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public boolean getCompleted() {
        return this.completed;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSectionIndex(int index) {
        this.sectionIndex = index;
    }

    public void setEndIndex(int index) {
        this.endIndex = index;
    }

    public void setDepartureTime(Date departureTime) {
        this.departureTime = departureTime;
    }
}
