/*
 * Immutable state of the address candidate list: a searching flag, a connection-error flag and the
 * result list. Each transition returns a new instance through copy or copy$default, where mask
 * bits 1, 2 and 4 keep the current isSearching, hasConnectionError and list. The no-argument
 * constructor starts with both flags false and an empty list. Equality and hash code cover all
 * three fields.
 */
package app.search.zalviren;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Spot resultの住所候補リストのui state
 *
 * @param isSearching 住所検索中
 * @param hasConnectionError 通信エラー
 * @param searchResultList 住所候補リスト
 */
public final class ZalviRenAddressListUiState {

	private final boolean isSearching;
	private final boolean hasConnectionError;
	@NonNull
	private final List searchResultList;

	public ZalviRenAddressListUiState(boolean isSearching, boolean hasConnectionError, @NonNull List searchResultList) {
		this.isSearching = isSearching;
		this.hasConnectionError = hasConnectionError;
		this.searchResultList = searchResultList;
	}

	/**
	 * 住所検索中
	 *
	 * @return 住所検索中
	 */
	public final boolean isSearching() {
		return this.isSearching;
	}

	/**
	 * 通信エラー
	 *
	 * @return 通信エラー
	 */
	public final boolean getHasConnectionError() {
		return this.hasConnectionError;
	}

	/**
	 * 住所候補リスト
	 *
	 * @return 住所候補リスト
	 */
	@NonNull
	public final List getSearchResultList() {
		return this.searchResultList;
	}

	@Override
	public boolean equals(@Nullable Object other) {
		if (this == other) return true;
		if (!(other instanceof ZalviRenAddressListUiState)) return false;
		ZalviRenAddressListUiState that = (ZalviRenAddressListUiState) other;
		if (this.isSearching != that.isSearching) return false;
		if (this.hasConnectionError != that.hasConnectionError) return false;
		if (!Intrinsics.areEqual(this.searchResultList, that.searchResultList)) return false;
		return true;
	}

	public final ZalviRenAddressListUiState copy(boolean isSearching, boolean hasConnectionError, @NonNull List searchResultList) {
		return new ZalviRenAddressListUiState(isSearching, hasConnectionError, searchResultList);
	}

	public final ZalviRenAddressListUiState withConnectionError() {
		// Mask 4 keeps the current list; the result stops searching and reports a connection
		// error.
		return copy$default(this, false, true, null, 4, null);
	}

	public final ZalviRenAddressListUiState resetWithResults(@NonNull List searchResultList) {
		// Clears both flags and installs the new list in one step.
		return this.copy(false, false, searchResultList);
	}

	public final ZalviRenAddressListUiState withSearchResults(@NonNull List searchResultList) {
		// Mask 3 keeps both current flags and replaces only the list, so a state with isSearching
		// true stays searching.
		return copy$default(this, false, false, searchResultList, 3, null);
	}

	@Override
	public int hashCode() {
		// Each flag adds 1 or 0; with both flags true and list hash h, the result is (1·31 + 1)·31
		// + h = 992 + h.
		int result = this.isSearching ? 1 : 0;
		result = result * 31 + (this.hasConnectionError ? 1 : 0);
		result = 31 * result + this.searchResultList.hashCode();
		return result;
	}

	public final ZalviRenAddressListUiState startSearching() {
		// Mask 4 keeps the shown results while the new search runs, and it clears any earlier
		// connection error.
		return copy$default(this, true, false, null, 4, null);
	}

	@NonNull
	@Override
	public String toString() {
		return "ZalviRenAddressListUiState(isSearching=" + this.isSearching + ", hasConnectionError=" + this.hasConnectionError + ", searchResultList=" + this.searchResultList + ")";
	}

	public ZalviRenAddressListUiState() {
		// Mask 7 replaces the null list with an empty list and forces both flags to false.
		this(false, false, null, 7, null);
	}

	/**
	 * 省略された引数を既定値で補うコンストラクタ
	 */
	public ZalviRenAddressListUiState(boolean isSearching, boolean hasConnectionError, List searchResultList, int mask, DefaultConstructorMarker marker) {
		// Bits 1 and 2 force false. Bit 4 replaces the list with CollectionsKt.emptyList().
		this((mask & 1) != 0 ? false : isSearching, (mask & 2) != 0 ? false : hasConnectionError, (mask & 4) != 0 ? CollectionsKt.emptyList() : searchResultList);
	}

	/**
	 * マスクで指定された引数を元の値のまま残してコピーする
	 */
	public static ZalviRenAddressListUiState copy$default(ZalviRenAddressListUiState state, boolean isSearching, boolean hasConnectionError, List searchResultList, int mask, Object unused) {
		// For example, mask 4 with the arguments (true, false, null) takes both flags from the
		// arguments and the list from state, so the null never reaches copy.
		return state.copy((mask & 1) != 0 ? state.isSearching : isSearching, (mask & 2) != 0 ? state.hasConnectionError : hasConnectionError, (mask & 4) != 0 ? state.searchResultList : searchResultList);
	}
}
