/*
 * A single shared DiffUtil callback for Address items. Two entries count as the same item when
 * their address codes are equal, and as having the same contents when the whole Address objects
 * are equal.
 */
package app.search.zalviren;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import app.address.Address;

import kotlin.jvm.internal.Intrinsics;

final class ZalviRenAddressListDiffCallback extends DiffUtil.ItemCallback {

	@NonNull
	public static final ZalviRenAddressListDiffCallback instance = new ZalviRenAddressListDiffCallback();

	private ZalviRenAddressListDiffCallback() {
	}

	@Override
	public boolean areContentsTheSame(Object oldItem, Object newItem) {
		// Full object equality decides whether DiffUtil rebinds a row.
		return this.isSameItem((Address) oldItem, (Address) newItem);
	}

	@Override
	public boolean areItemsTheSame(Object oldItem, Object newItem) {
		return this.isSameContent((Address) oldItem, (Address) newItem);
	}

	public boolean isSameItem(@NonNull Address oldItem, @NonNull Address newItem) {
		return Intrinsics.areEqual(oldItem, newItem);
	}

	public boolean isSameContent(@NonNull Address oldItem, @NonNull Address newItem) {
		return Intrinsics.areEqual(oldItem.getAddressCode(), newItem.getAddressCode());
	}
}
