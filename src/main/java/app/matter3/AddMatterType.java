/*
 * Lists the ways a matter can be added, each with a fixed string code from "1" to "4", and builds
 * the options a user may pick. availableLabels and availableCodes walk the constants in
 * declaration order and skip the same ones, using feature flags from the AppDataStore singleton.
 * The two lists therefore stay parallel: the label at index i belongs to the code at index i.
 * Labels come from the string resources chosen by titleResId, and NOT_FINISHED_PAST_MATTER's label
 * is formatted with the configured backlog days.
 */
package app.matter3;

import android.content.Context;
import android.content.res.Resources;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;

import java.util.ArrayList;

public enum AddMatterType {
    NOT_FINISHED_PAST_MATTER("1"),
    NOT_ASSIGN_MATTER("2"),
    VISIT("3"),
    CODE_SCAN("4");

    private String code;

    AddMatterType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns null for an unknown code and for null, since no constant's code equals null.
     */
    public static AddMatterType fromCode(String code) {
        for (AddMatterType type : values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        return null;
    }

    public static ArrayList<String> availableLabels(Context context) {
        ArrayList<String> labels = new ArrayList<>();
        for (AddMatterType type : values()) {
            String label = null;
            Resources resources = context.getResources();
            // The add-matter flag gates both list-based types, the create-matter flag gates VISIT,
            // and CODE_SCAN also needs code scanning to be available.
            switch (type) {
                case NOT_FINISHED_PAST_MATTER:
                    if (!AppDataStore.getInstance().isAddMatterEnabled()) {
                        continue;
                    }
                    // Only this type's title takes a format argument; the other labels are filled
                    // in below without one.
                    label = resources.getString(type.titleResId(), AppDataStore.getInstance().getMatterBacklogDays());
                    break;
                case NOT_ASSIGN_MATTER:
                    if (!AppDataStore.getInstance().isAddMatterEnabled()) {
                        continue;
                    }
                    break;
                case VISIT:
                    if (!AppDataStore.getInstance().isCreateMatterEnabled()) {
                        continue;
                    }
                    break;
                case CODE_SCAN:
                    if (!(AppDataStore.getInstance().isCodeScanAvailable() && AppDataStore.getInstance().isCreateMatterEnabled())) {
                        continue;
                    }
                    break;
            }
            if (label == null) {
                label = resources.getString(type.titleResId());
            }
            // Every kept label gets the same suffix, including the formatted one.
            label = label + "から";

            labels.add(label);
        }
        return labels;
    }

    public static ArrayList<String> availableCodes(Context context) {
        ArrayList<String> codes = new ArrayList<>();
        for (AddMatterType type : values()) {
            Resources resources = context.getResources();
            // These conditions are the same as in availableLabels, so both lists keep the same
            // length and order.
            switch (type) {
                case NOT_FINISHED_PAST_MATTER:
                    if (!AppDataStore.getInstance().isAddMatterEnabled()) {
                        continue;
                    }
                    break;
                case NOT_ASSIGN_MATTER:
                    if (!AppDataStore.getInstance().isAddMatterEnabled()) {
                        continue;
                    }
                    break;
                case VISIT:
                    if (!AppDataStore.getInstance().isCreateMatterEnabled()) {
                        continue;
                    }
                    break;
                case CODE_SCAN:
                    if (!(AppDataStore.getInstance().isCodeScanAvailable() && AppDataStore.getInstance().isCreateMatterEnabled())) {
                        continue;
                    }
                    break;
            }
            codes.add(type.getCode());
        }
        return codes;
    }

    public int titleResId() {
        switch (this) {
            case NOT_FINISHED_PAST_MATTER:
                return R.string.addmatter_not_finished_list;
            case NOT_ASSIGN_MATTER:
                return R.string.addmatter_not_allocated_list;
            case VISIT:
                return R.string.addmatter_visit;
            case CODE_SCAN:
                return R.string.addmatter_code_scan;
        }
        // Reached only if a constant has no case above; all four are covered.
        return 0;
    }

    public int shortTitleResId() {
        switch (this) {
            case NOT_FINISHED_PAST_MATTER:
                return R.string.addmatter_not_finished_list_short;
            case NOT_ASSIGN_MATTER:
                return R.string.addmatter_not_allocated_list_short;
            case VISIT:
                // VISIT and CODE_SCAN have no short variant and reuse their full titles.
                return R.string.addmatter_visit;
            case CODE_SCAN:
                return R.string.addmatter_code_scan;
        }
        return 0;
    }
}
