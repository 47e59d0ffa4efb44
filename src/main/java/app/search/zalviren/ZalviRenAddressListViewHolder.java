/*
 * Holds the inflated address item binding and writes an Address into it.
 */
package app.search.zalviren;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.address.Address;
import app.ui.binding.ZalviRenAddressItemBinding;

/**
 * 住所候補リスト表示用ViewHolder
 */
public final class ZalviRenAddressListViewHolder extends RecyclerView.ViewHolder {

	@NonNull
	private final ZalviRenAddressItemBinding binding;

	/**
	 * コンストラクタ
	 *
	 * @param binding 住所候補アイテムのビューバインディング
	 */
	public ZalviRenAddressListViewHolder(@NonNull ZalviRenAddressItemBinding binding) {
		super(binding.getRoot());

		this.binding = binding;
	}

	/**
	 * 住所候補リスト表示用ViewHolderに住所情報をバインドする
	 *
	 * @param item 住所情報
	 */
	public final void bind(@NonNull Address item) {
		// Only the address string is displayed; no other Address field is bound to the row.
		this.binding.spotNameText.setText(item.getAddress());
	}
}
