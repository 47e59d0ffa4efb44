/*
 * Turns a possibly null Visit into the values the visit detail screen shows, computing nearly all
 * of them once in the constructor. The address, display name, customer group name and memo fall
 * back to "" when the visit or the source value is null. Address, parking and phone each get a
 * display text and a border color, both chosen by the same presence test through resolveColor, so
 * a missing value shows a placeholder string resource in gray. Only getPhoneText reads the visit
 * again at call time. Equality and hash code use the wrapped visit alone.
 */
package app.matter.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import biz.sysazo.fleet.R;

import kotlin.jvm.internal.Intrinsics;

import display.BorderColor;
import app.text.TextResource;

import app.visit3.Customer;
import app.visit3.Visit;

/**
 * 訪問詳細画面用UIモデル
 *
 * @param visit 訪問先
 */
public final class VisitDetailUiModel {

	private final Visit visit;
	private final boolean hasPrimaryParking;
	private final boolean hasParking;
	@NonNull
	private final String address;
	@NonNull
	private final String displayName;
	@NonNull
	private final String groupName;
	@NonNull
	private final String memo;
	private final boolean hasAnyParking;
	@NonNull
	private final TextResource addressText;
	@NonNull
	private final BorderColor addressColor;
	@NonNull
	private final TextResource parkingText;
	@NonNull
	private final BorderColor parkingColor;
	private final boolean hasPhone;
	@Nullable
	private final String phoneNumber;
	@NonNull
	private final BorderColor phoneColor;

	/**
	 * コンストラクタ
	 */
	public VisitDetailUiModel(Visit visit) {
		this.visit = visit;
		// True only when the visit's own coordinate exists and reports itself valid; the null
		// checks come first, so isValid is never called on null.
		this.hasPrimaryParking = visit != null && (visit.getCoordinate() != null) && visit.getCoordinate().isValid();
		// Checks the separate parking object's coordinate. This flag alone drives the parking text
		// and color below, while hasAnyParking also counts the visit's own coordinate.
		this.hasParking = visit != null && (visit.getParking() != null) && (visit.getParking().getCoordinate() != null) && visit.getParking().getCoordinate().isValid();

		// 郵便番号と住所を空白で連結する
		String fullAddress;
		if (visit != null) {
			StringBuilder builderAction = new StringBuilder();

			builderAction.append(visit.getZipCode());
			// The space is added only if the zip code produced text, so an empty zip code leaves
			// no leading space; zip "123-4567" and address "Main St 1" give "123-4567 Main St 1".
			if (builderAction.length() > 0) {
				builderAction.append(" ");
			}

			builderAction.append(visit.getAddress());
			fullAddress = builderAction.toString();
			if (fullAddress == null) {
				fullAddress = "";
			}
		} else {
			fullAddress = "";
		}

		this.address = fullAddress;

		String name = visit != null ? visit.getName() : null;
		this.displayName = name != null ? name : "";

		Customer customer = visit != null ? visit.getCustomer() : null;
		String customerName = customer != null ? customer.getName() : null;
		this.groupName = customerName != null ? customerName : "";

		String instruction = visit != null ? visit.getSpecialInstruction() : null;
		this.memo = instruction != null ? instruction : "";

		this.hasAnyParking = this.hasPrimaryParking || this.hasParking;
		TextResource text;
		// A non-empty address is shown as literal text; an empty one, including the null-visit
		// case, shows the no-address string resource.
		if (this.address.length() > 0) {
			text = TextResource.Companion.fromString(this.address);
		} else {
			text = TextResource.Companion.fromResource(R.string.spot_detail_no_address);
		}

		this.addressText = text;
		this.addressColor = this.resolveColor(this.address.length() > 0);
		if (this.hasParking) {
			text = TextResource.Companion.fromResource(R.string.spot_detail_exists_parking);
		} else {
			text = TextResource.Companion.fromResource(R.string.spot_detail_no_parking);
		}

		this.parkingText = text;
		this.parkingColor = this.resolveColor(this.hasParking);

		String phone = visit != null ? visit.getPhoneNumber() : null;
		// Null and empty phone numbers both count as absent. The color below repeats the same
		// test, so hasPhone and phoneColor always agree.
		this.hasPhone = phone != null && phone.length() > 0;
		// Unlike the flag, this keeps null and empty values as they come, so callers of
		// getPhoneNumber must handle null.
		this.phoneNumber = visit != null ? visit.getPhoneNumber() : null;

		String phoneForColor = visit != null ? visit.getPhoneNumber() : null;
		this.phoneColor = this.resolveColor(phoneForColor != null && phoneForColor.length() > 0);
	}

	/**
	 * 住所テキスト
	 *
	 * @return 住所テキスト
	 */
	@NonNull
	public final TextResource getAddressText() {
		return this.addressText;
	}

	/**
	 * 住所色
	 *
	 * @return 住所色
	 */
	@NonNull
	public final BorderColor getAddressColor() {
		return this.addressColor;
	}

	/**
	 * グループ名
	 *
	 * @return グループ名
	 */
	@NonNull
	public final String getGroupName() {
		return this.groupName;
	}

	/**
	 * 駐車場テキスト
	 *
	 * @return 駐車場テキスト
	 */
	@NonNull
	public final TextResource getParkingText() {
		return this.parkingText;
	}

	/**
	 * 駐車場色
	 *
	 * @return 駐車場色
	 */
	@NonNull
	public final BorderColor getParkingColor() {
		return this.parkingColor;
	}

	@Override
	public boolean equals(@Nullable Object other) {
		if (this == other) return true;
		if (!(other instanceof VisitDetailUiModel)) return false;
		VisitDetailUiModel that = (VisitDetailUiModel) other;
		if (!Intrinsics.areEqual(this.visit, that.visit)) return false;
		return true;
	}

	/**
	 * 電話番号
	 *
	 * @return 電話番号
	 */
	@Nullable
	public final String getPhoneNumber() {
		return this.phoneNumber;
	}

	/**
	 * 電話番号テキスト
	 *
	 * @return 電話番号テキスト
	 */
	@NonNull
	public final TextResource getPhoneText() {
		Visit currentVisit = this.visit;
		if (currentVisit != null) {
			String phone = currentVisit.getPhoneNumber();
			if (phone != null) {
				// Uses the same presence rule as hasPhone, but tests the visit's phone number on
				// each call rather than once at construction.
				return phone.length() > 0 ? TextResource.Companion.fromString(phone) : TextResource.Companion.fromResource(R.string.spot_detail_no_phone_number);
			}
		}

		return TextResource.Companion.fromResource(R.string.spot_detail_no_phone_number);
	}

	/**
	 * 電話番号色
	 *
	 * @return 電話番号色
	 */
	@NonNull
	public final BorderColor getPhoneColor() {
		return this.phoneColor;
	}

	/**
	 * スペシャルインストラクション
	 *
	 * @return スペシャルインストラクション
	 */
	@NonNull
	public final String getMemo() {
		return this.memo;
	}

	/**
	 * 訪問先
	 *
	 * @return 訪問先
	 */
	@Nullable
	public final Visit getVisit() {
		return this.visit;
	}

	/**
	 * 表示名
	 *
	 * @return 表示名
	 */
	@NonNull
	public final String getDisplayName() {
		return this.displayName;
	}

	/**
	 * 駐車場有無
	 *
	 * @return 駐車場有無
	 */
	public final boolean hasAnyParking() {
		return this.hasAnyParking;
	}

	/**
	 * 電話番号存在
	 *
	 * @return 電話番号存在
	 */
	public final boolean hasPhone() {
		return this.hasPhone;
	}

	@Override
	public int hashCode() {
		return this.visit == null ? 0 : this.visit.hashCode();
	}

	private final BorderColor resolveColor(boolean hasStatus) {
		// A present value uses the fixed literal resource id and an absent one uses the common
		// gray text color; both become a LineFillResource border.
		int colorRes = hasStatus ? 17170444 : R.color.common_gray_text_color;

		return new BorderColor.LineFillResource(colorRes);
	}

	@NonNull
	@Override
	public String toString() {
		return "VisitDetailUiModel(visit=" + this.visit + ")";
	}
}
