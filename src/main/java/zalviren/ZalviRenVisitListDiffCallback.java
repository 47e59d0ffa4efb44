/*
 * Tells ListAdapter how to compare Visit lists. Rows match when their visit codes are equal,
 * null-safely, and a matched row is rebound when the Visit objects differ by equals. Example: same
 * code with a new address counts as the same item with changed contents.
 */
package zalviren;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

import app.visit2.Visit;

final class ZalviRenVisitListDiffCallback extends DiffUtil.ItemCallback<Visit> {
    public static final ZalviRenVisitListDiffCallback INSTANCE = new ZalviRenVisitListDiffCallback();

    private ZalviRenVisitListDiffCallback() {}

    @Override
    public boolean areContentsTheSame(Visit oldItem, Visit newItem) {
        return Intrinsics.areEqual(oldItem, newItem);
    }

    @Override
    public boolean areItemsTheSame(Visit oldItem, Visit newItem) {
        return Intrinsics.areEqual(oldItem.getVisitCode(), newItem.getVisitCode());
    }
}
