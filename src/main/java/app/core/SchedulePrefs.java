/*
 * Keeps three schedule display flags in a singleton backed by the "schedule_prefs" file, loading
 * them once with defaults of false, true and true. Setters update the cached field and write
 * through apply() only when the value differs. resetAll restores those defaults and clears the
 * file.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public class SchedulePrefs {
    private static SchedulePrefs instance;
    private static final Object lock = new Object();

    private SharedPreferences prefs;

    private boolean allocationOfficeEdit;
    private boolean allocationOfficeShow;

    private boolean workEndMatterHide;


    private SchedulePrefs(Context context) {
        prefs = context.getSharedPreferences("schedule_prefs", Context.MODE_PRIVATE);
        workEndMatterHide = prefs.getBoolean("WORK_END_MATTER_HIDE_KEY", false);
        allocationOfficeEdit = prefs.getBoolean("ALLOCATION_OFFICE_EDIT_KEY", true);
        allocationOfficeShow = prefs.getBoolean("ALLOCATION_OFFICE_SHOW_KEY", true);
    }

    /**
     * A null context before the first real call returns null and leaves the slot empty, so a later
     * call with a context still creates the instance.
     */
    public static SchedulePrefs getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = context == null ? null : new SchedulePrefs(context.getApplicationContext());
            }
            return instance;
        }
    }

    public void resetAll() {
        workEndMatterHide = false;
        allocationOfficeEdit = true;
        allocationOfficeShow = true;
        this.prefs.edit().clear().apply();
    }

    public boolean getAllocationOfficeEdit() {
        return allocationOfficeEdit;
    }

    public boolean getAllocationOfficeShow() {
        return allocationOfficeShow;
    }

    /**
     * Reads the stored value on each call, while its setter compares against the cached field; the
     * two agree as long as only this class writes the key.
     */
    public boolean getWorkEndMatterHide() {
        return this.prefs.getBoolean("WORK_END_MATTER_HIDE_KEY", false);
    }

    /**
     * Unchanged values skip both the field update and the write.
     */
    public void setAllocationOfficeEdit(boolean allocationEdit) {
        if (this.allocationOfficeEdit == allocationEdit) {
            return;
        }
        this.allocationOfficeEdit = allocationEdit;
        this.prefs.edit().putBoolean("ALLOCATION_OFFICE_EDIT_KEY", allocationEdit).apply();
    }

    public void setAllocationOfficeShow(boolean allocationShow) {
        if (this.allocationOfficeShow == allocationShow) {
            return;
        }
        this.allocationOfficeShow = allocationShow;
        this.prefs.edit().putBoolean("ALLOCATION_OFFICE_SHOW_KEY", allocationShow).apply();
    }

    public void setWorkEndMatterHide(boolean workEndMatterHide) {
        if (this.workEndMatterHide == workEndMatterHide) {
            return;
        }
        this.workEndMatterHide = workEndMatterHide;
        this.prefs.edit().putBoolean("WORK_END_MATTER_HIDE_KEY", workEndMatterHide).apply();
    }
}
