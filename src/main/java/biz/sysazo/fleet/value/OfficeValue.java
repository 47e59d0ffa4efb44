/*
 * Represents an office as a route spot: it holds identity, address and integer coordinates from
 * JSON, plus schedule details attached later through setSchedule, and maps them onto its parent
 * type's display, routing and map hooks. setSchedule validates and stores the date, order and
 * flags. getScheduleDate and toMapItem parse the stored date, so they need a successful
 * setSchedule first, because the default is empty. Coordinates count as present when either one is
 * non-zero, and this gates getLocation2 and getRoute. Equality and hash rest on the office id
 * alone, and the Parcel layout is fixed by writeToParcel and the private constructor in the same
 * order.
 */
package biz.sysazo.fleet.value;

import android.content.ContentValues;
import android.os.Parcel;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;

import geo.GeoCoordinate;
import app.route.model.OfficeRouteSpot;
import app.route.model.RouteSpot;
import app.util2.DateFormatUtils;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * 拠点値オブジェクト.
 */
public class OfficeValue extends AbsSpotDetailValue {

	/**
	 * Used by getScheduleDate; setSchedule checks its input against the same eight-digit layout.
	 */
	private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMdd");

	@com.google.gson.annotations.SerializedName("officeId")
	long mOfficeId;

	@com.google.gson.annotations.SerializedName("officeCode")
	String mOfficeCode;

	@com.google.gson.annotations.SerializedName("officeName")
	String mOfficeName;

	@com.google.gson.annotations.SerializedName("officeNameKana")
	String mOfficeNameKana;

	@com.google.gson.annotations.SerializedName("address")
	String mAddress;

	@com.google.gson.annotations.SerializedName("zipCode")
	String mZipCode;

	@com.google.gson.annotations.SerializedName("tel")
	String mPhoneNumber;

	@com.google.gson.annotations.SerializedName("lat")
	int mLatitude;

	@com.google.gson.annotations.SerializedName("lon")
	int mLongitude;

	/**
	 * Empty until setSchedule runs, and parsing this empty value in getScheduleDate throws
	 * DateTimeParseException.
	 */
	private String scheduleDate = "";
	private int deliveryOrder;
	private String spotCode;
	private String estimateDateTime = "";
	private String lockedFlag;
	private String visibleFlag;
	private String spotNumber;
	private String spotMemo;

	/**
	 * Selection state is kept only in memory and in the Parcel, not in toContentValues.
	 */
	private boolean selected = false;

	OfficeValue() {
		super();
	}

	/**
	 * 値オブジェクトを受け取る.
	 *
	 * @param source 受け取る元の値オブジェクト
	 */
	private OfficeValue(Parcel source) {
		// Reads in exactly the order writeToParcel writes, starting with the schedule fields and
		// ending with the memo.
		scheduleDate = source.readString();
		deliveryOrder = source.readInt();
		spotCode = source.readString();
		estimateDateTime = source.readString();
		// selected travels as "true" or "false" text; parseBoolean maps anything but a
		// case-insensitive "true", including null, to false.
		selected = Boolean.parseBoolean(source.readString());
		mOfficeId = source.readLong();
		mOfficeCode = source.readString();
		mOfficeName = source.readString();
		mOfficeNameKana = source.readString();
		mAddress = source.readString();
		mZipCode = source.readString();
		mPhoneNumber = source.readString();
		mLatitude = source.readInt();
		mLongitude = source.readInt();
		lockedFlag = source.readString();
		visibleFlag = source.readString();
		spotNumber = source.readString();
		spotMemo = source.readString();
	}

	/**
	 * 住所を取得する.
	 *
	 * @return 住所
	 */
	public String getAddress() {
		return mAddress == null ? "" : mAddress;
	}

	@Override
	public boolean hasLocation() {
		return hasLocation2();
	}

	/**
	 * 緯度経度を取得する. {@link #hasLocation2} で存在確認の上利用のこと
	 *
	 * @return 緯度経度
	 */
	public NTGeoLocation getLocation2() {
		// Without coordinates, a default NTGeoLocation is returned instead of one built from the
		// fields.
		if (hasLocation2()) {
			return new NTGeoLocation(mLatitude, mLongitude);
		}

		return new NTGeoLocation();
	}

	/**
	 * 拠点コードを取得する.
	 *
	 * @return 拠点コード
	 */
	public String getOfficeCode() {
		return mOfficeCode == null ? "" : mOfficeCode;
	}

	/**
	 * 拠点 IDを文字列型で取得する.
	 *
	 * @return 拠点 ID
	 */
	public String getOfficeIdText() {
		return String.valueOf(mOfficeId);
	}

	/**
	 * 拠点名を取得する.
	 *
	 * @return 拠点名
	 */
	public String getOfficeName() {
		return mOfficeName == null ? "" : mOfficeName;
	}

	/**
	 * 拠点カナ名を取得する.
	 *
	 * @return 拠点カナ名
	 */
	public String getOfficeNameKana() {
		return mOfficeNameKana == null ? "" : mOfficeNameKana;
	}

	/**
	 * 電話番号を取得する.
	 *
	 * @return 電話番号
	 */
	public String getPhoneNumber() {
		return mPhoneNumber == null ? "" : mPhoneNumber;
	}

	/**
	 * スケジュール日付を取得する.
	 *
	 * @return スケジュール日付
	 */
	public LocalDate getScheduleDate() {
		return LocalDate.parse(scheduleDate, DATE_FORMATTER);
	}

	/**
	 * 郵便番号を「〒12345」、空の場合空文字列で返却する.
	 *
	 * @return 郵便番号
	 */
	public String getZipCodeWithMark() {
		// Null or empty gives "". For any other value the mark is prefixed, e.g. "12345" becomes
		// "〒12345".
		return TextUtils.isEmpty(mZipCode) ? "" : "〒" + mZipCode;
	}

	/**
	 * 緯度経度を保持しているかどうかを確認する.
	 *
	 * @return 保持している場合は true
	 */
	public boolean hasLocation2() {
		// Zero marks an absent value on both axes, so only 0,0 counts as no location; latitude 0
		// with longitude 5 still counts.
		return mLatitude != 0 || mLongitude != 0;
	}

	/**
	 * スケジュールの情報を設定する.
	 *
	 * @param scheduleDate スケジュール日付
	 * @param deliveryOrder 順番
	 * @param spotCode スポットグループコード
	 * @param estimateDateTime 到着予定日時
	 * @param lockedFlag ロック中フラグ
	 * @param visibleFlag 編集可能フラグ
	 * @param spotNumber スポットNo.
	 * @param spotMemo 配送メモ
	 */
	public void setSchedule(String scheduleDate, int deliveryOrder, String spotCode, String estimateDateTime,
							String lockedFlag, String visibleFlag, String spotNumber, String spotMemo) {
		// 日付のフォーマットチェックをしておく.
		DateFormatUtils.validateDateFormat(scheduleDate, "yyyyMMdd", "Schedule target date is not date format yyyyMMdd");

		// estimateDateTime may be null or empty and is then stored as is; only non-empty values
		// must fit yyyyMMddHHmm.
		if (!TextUtils.isEmpty(estimateDateTime)) {
			DateFormatUtils.validateDateFormat(estimateDateTime, "yyyyMMddHHmm", "Estimate date time is not date format yyyyMMddHHmm");
		}

		// This check runs before any assignment, so a rejected order of 0 or less leaves the
		// previous schedule in place.
		if (deliveryOrder <= 0) {
			throw new IllegalStateException("Delivery Order is not over zero");
		}

		this.scheduleDate = scheduleDate;
		this.deliveryOrder = deliveryOrder;
		this.spotCode = spotCode;
		this.estimateDateTime = estimateDateTime;
		this.lockedFlag = lockedFlag;
		this.visibleFlag = visibleFlag;
		this.spotNumber = spotNumber;
		this.spotMemo = spotMemo;
	}

	@Override
	public String getSubtitle() {
		return spotCode;
	}

	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();

		// Raw fields are stored, so null text stays null here, unlike the getters used by
		// writeToParcel.
		values.put("_id", mOfficeId);
		values.put("_ocode", mOfficeCode);
		values.put("_oname", mOfficeName);
		values.put("_onamekana", mOfficeNameKana);
		values.put("_oaddr", mAddress);
		values.put("_ozip", mZipCode);
		values.put("_otel", mPhoneNumber);
		values.put("_olat", mLatitude);
		values.put("_olon", mLongitude);

		return values;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public int getSortOrder() {
		// A missing spot number sorts as 0; otherwise the text is parsed, so "3" gives 3, and
		// non-numeric text throws NumberFormatException.
		if (spotNumber == null) {
			return 0;
		}

		return Integer.valueOf(spotNumber);
	}

	@Override
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}

		// Only the office id is compared, so two offices with the same id but different schedules
		// are equal.
		if ((other instanceof OfficeValue) && mOfficeId == ((OfficeValue) other).mOfficeId) {
			return true;
		}

		return false;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into 32 bits the same way Long.hashCode does, keeping hashCode
		// consistent with equals.
		return (int) (mOfficeId ^ (mOfficeId >>> 32));
	}

	@Override
	public com.sysazo.components.routesearch.route.RouteSpotRequest getRoute() {
		// No route request is built without coordinates; callers get null.
		if (!hasLocation2()) {
			return null;
		}

		com.sysazo.components.routesearch.route.RouteSpotRequest request =
				new com.sysazo.components.routesearch.route.RouteSpotRequest(new NTRouteSpotLocation(getLocation2()));
		// The office name serves as the goal code and the inherited priority level as the
		// strength.
		request.setGoalCode(getName());
		request.setStrength(getPriorityLevel());

		return request;
	}

	@Override
	public String getNote() {
		return spotMemo;
	}

	@Override
	public String getTypeName() {
		return getAddress();
	}

	@Override
	public NTGeoLocation getLocation() {
		return getLocation2();
	}

	@Override
	public String getName() {
		return getOfficeName();
	}

	@Override
	public String getKana() {
		return getPhoneNumber();
	}

	@Override
	public String getImageName() {
		return getZipCodeWithMark();
	}

	@Override
	public boolean isEditable() {
		if (visibleFlag == null) {
			return false;
		}

		return Boolean.parseBoolean(visibleFlag);
	}

	@Override
	public boolean isVisible() {
		if (lockedFlag == null) {
			return false;
		}

		return Boolean.parseBoolean(lockedFlag);
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(scheduleDate);
		dest.writeInt(deliveryOrder);
		dest.writeString(spotCode);
		dest.writeString(estimateDateTime);
		dest.writeString(String.valueOf(selected));
		dest.writeLong(mOfficeId);
		// The getters turn a null code, name, kana, address and phone into empty strings, so those
		// come back non-null; mZipCode, the flags and the memo are written raw and may come back
		// null.
		dest.writeString(getOfficeCode());
		dest.writeString(getOfficeName());
		dest.writeString(getOfficeNameKana());
		dest.writeString(getAddress());
		dest.writeString(mZipCode);
		dest.writeString(getPhoneNumber());
		dest.writeInt(mLatitude);
		dest.writeInt(mLongitude);
		dest.writeString(lockedFlag);
		dest.writeString(visibleFlag);
		dest.writeString(spotNumber);
		dest.writeString(getNote());
	}

	public static final Creator<OfficeValue> CREATOR = new Creator<OfficeValue>() {

		@Override
		public OfficeValue createFromParcel(Parcel source) {
			return new OfficeValue(source);
		}

		@Override
		public OfficeValue[] newArray(int size) {
			return new OfficeValue[size];
		}
	};

	@Override
	public RouteSpot toMapItem() {
		// getScheduleDate is parsed here, so this throws unless setSchedule has stored a valid
		// date.
		return OfficeRouteSpot.create(GeoCoordinate.of(mLatitude, mLongitude), getName(), isSelected(), mOfficeId, getScheduleDate(), deliveryOrder);
	}

}
