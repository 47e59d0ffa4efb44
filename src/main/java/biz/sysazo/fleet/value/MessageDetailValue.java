/*
 * Holds one message with its full body, its reply text and an optional visit that may carry a
 * customer. It moves the message between JSON (through the Gson field names), a ContentValues row
 * (through toContentValues) and a Parcel (through writeToParcel and CREATOR). MessageDetailCursor
 * reverses toContentValues: peek reads the same column names back and rebuilds the visit and
 * customer only when their id columns hold a positive value. The Parcel layout is the six base
 * fields in MessageValue's read order, then message, reply, a class-name marker and the visit, so
 * the writer and the reader must change together.
 */
package biz.sysazo.fleet.value;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.cursor.ValueCursor;

/**
 * メッセージの詳細値オブジェクト.
 */
public class MessageDetailValue extends MessageValue {

	@com.google.gson.annotations.SerializedName("message")
	private String mMessage;

	@com.google.gson.annotations.SerializedName("returnMessage")
	private String mReturnMessage;

	@com.google.gson.annotations.SerializedName("visit")
	private VisitValue mVisitValue;

	/**
	 * Leaves every field null; getMessage and getReturnMessage turn that into an empty string,
	 * while getVisitValue returns the null.
	 */
	protected MessageDetailValue() {
		super();
	}

	/**
	 * 値オブジェクトを受け取る.
	 *
	 * @param source 受け取る元の値オブジェクト
	 */
	private MessageDetailValue(Parcel source) {
		// The base class reads the first six strings, so this must run before the detail fields
		// are read, matching the order in writeToParcel.
		super(source);

		mMessage = source.readString();
		mReturnMessage = source.readString();
		// 判別文字列を確認して再構築.
		String className = source.readString();
		// TextUtils.equals accepts null, so the null marker written for a missing visit fails the
		// match and no parcelable is read, leaving mVisitValue null.
		if (TextUtils.equals(className, VisitValue.class.getSimpleName())) {
			mVisitValue = source.readParcelable(VisitValue.class.getClassLoader());
		}
	}

	/**
	 * メッセージを取得する.
	 *
	 * @return メッセージ
	 */
	public String getMessage() {
		return mMessage == null ? "" : mMessage;
	}

	/**
	 * 返信時のメッセージを取得する.
	 *
	 * @return 返信時のメッセージ
	 */
	public String getReturnMessage() {
		return mReturnMessage == null ? "" : mReturnMessage;
	}

	/**
	 * 訪問を取得する.
	 *
	 * @return 訪問
	 */
	public VisitValue getVisitValue() {
		return mVisitValue;
	}

	@Override
	public ContentValues toContentValues() {
		// The base columns are copied first so these detail columns sit alongside _id, _sid and
		// the rest in one row.
		ContentValues values = new ContentValues();
		values.putAll(super.toContentValues());

		// Written through the getters, so a null message or reply is stored as an empty string.
		values.put("_msg", getMessage());
		values.put("_rmsg", getReturnMessage());

		// Without a visit none of the _v or _c columns are put, so the row has no _vid, which
		// buildVisitValue, with its fallback of 0, turns into a null visit.
		if (mVisitValue != null) {
			values.put("_vid", mVisitValue.mVisitId);
			values.put("_vcode", mVisitValue.mVisitCode);
			values.put("_vname", mVisitValue.mVisitName);
			values.put("_vnamekana", mVisitValue.mVisitNameKana);
			values.put("_vaddr", mVisitValue.mAddress);
			values.put("_vzip", mVisitValue.mZipCode);
			values.put("_vtel", mVisitValue.mPhoneNumber);
			values.put("_vlat", mVisitValue.mLatitude);
			values.put("_vlon", mVisitValue.mLongitude);
			values.put("_vaddresscode", mVisitValue.mVisitAddressCode);
			values.put("_vaccuracy", mVisitValue.mVisitAccuracy);
			values.put("_vspecial", mVisitValue.mSpecialInstruction);
			values.put("_vpname", mVisitValue.mParkingName);
			values.put("_vpnamekana", mVisitValue.mParkingNameKana);
			values.put("_vplat", mVisitValue.mParkingLatitude);
			values.put("_vplon", mVisitValue.mParkingLongitude);
			values.put("_vpaccuracy", mVisitValue.mParkingAccuracy);
			values.put("_vdsflg", mVisitValue.getDefaultAlongSideFlg());
			values.put("_vtrflg", mVisitValue.getTollRoadType());
			values.put("_vuptime", mVisitValue.mUpdateDateTime);
			values.put("_vdefinitiveflg", mVisitValue.mDefinitiveFlg);
			values.put("_vjudgedistance", mVisitValue.mJudgeDistance);
			values.put("_vjudgestoptime", mVisitValue.mJudgeStoptime);

			CustomerValue customerValue = mVisitValue.mCustomerValue;

			// Customer columns are written only when a customer exists; _vcustomerid is the key
			// buildCustomerValue checks on the way back.
			if (customerValue != null) {
				values.put("_vcustomerid", customerValue.getCustomerId());
				values.put("_ccode", mVisitValue.mCustomerValue.mCustomerCode);
				values.put("_cname", mVisitValue.mCustomerValue.mCustomerName);
				values.put("_cnamekana", mVisitValue.mCustomerValue.mCustomerNameKana);
			}
		}

		return values;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Base fields are written here rather than by the superclass, in the exact order
		// MessageValue(Parcel) reads them; through the getters, null ids and names arrive as empty
		// strings and null statuses arrive as "1".
		dest.writeString(getMessageId());
		dest.writeString(getFromUserId());
		dest.writeString(getFromUserName());
		dest.writeString(getSendingDateText());
		dest.writeString(getReadingStatus());
		dest.writeString(getReturnStatus());
		dest.writeString(getMessage());
		dest.writeString(getReturnMessage());

		// 判別文字列を先に書き込み、読み込み時の再構築に用いる.
		if (mVisitValue != null) {
			dest.writeString(VisitValue.class.getSimpleName());
			dest.writeParcelable(mVisitValue, 0);
		} else {
			dest.writeString(null);
		}
	}

	/**
	 * 値オブジェクトを生成する {@link Parcelable.Creator} オブジェクト.
	 */
	public static final Parcelable.Creator<MessageDetailValue> CREATOR = new Parcelable.Creator<MessageDetailValue>() {

		@Override
		public MessageDetailValue createFromParcel(Parcel source) {
			return new MessageDetailValue(source);
		}

		@Override
		public MessageDetailValue[] newArray(int size) {
			return new MessageDetailValue[size];
		}
	};

	/**
	 * {@link Cursor} のラッパークラス.
	 */
	public static class MessageDetailCursor extends ValueCursor<MessageDetailValue> {

		public MessageDetailCursor(Cursor cursor) {
			super(cursor);
		}

		/**
		 * 顧客値オブジェクトを生成する .
		 *
		 * @return 顧客値オブジェクト
		 */
		private CustomerValue buildCustomerValue() {
			// The fallback of 0 and the check below mean a row written without a customer yields
			// null; for example _vcustomerid 12 builds a customer with id 12.
			Long customerId = getLong("_vcustomerid", (long) 0);
			if (customerId <= 0) {
				return null;
			}

			CustomerValue customerValue = new CustomerValue();
			customerValue.mCustomerId = customerId;
			customerValue.mCustomerCode = getString("_ccode", null);
			customerValue.mCustomerName = getString("_cname", null);
			customerValue.mCustomerNameKana = getString("_cnamekana", null);

			return customerValue;
		}

		/**
		 * 訪問値オブジェクトを生成する .
		 *
		 * @return 訪問値オブジェクト
		 */
		private VisitValue buildVisitValue() {
			// _vid is written only when toContentValues had a visit, so a row without it, or with
			// an id of 0 or less, comes back with no visit.
			long visitId = getLong("_vid", (long) 0);
			if (visitId <= 0) {
				return null;
			}

			VisitValue visitValue = new VisitValue();
			visitValue.mVisitId = visitId;
			visitValue.mVisitCode = getString("_vcode", null);
			visitValue.mVisitName = getString("_vname", null);
			visitValue.mVisitNameKana = getString("_vnamekana", null);
			// The nested customer comes from the same row, keyed by _vcustomerid.
			visitValue.mCustomerValue = buildCustomerValue();
			visitValue.mAddress = getString("_vaddr", null);
			visitValue.mZipCode = getString("_vzip", null);
			visitValue.mPhoneNumber = getString("_vtel", null);
			visitValue.mLatitude = getInt("_vlat", 0);
			visitValue.mLongitude = getInt("_vlon", 0);
			visitValue.mVisitAddressCode = getString("_vaddresscode", null);
			visitValue.mVisitAccuracy = getString("_vaccuracy", null);
			visitValue.mSpecialInstruction = getString("_vspecial", null);
			visitValue.mParkingName = getString("_vpname", null);
			visitValue.mParkingNameKana = getString("_vpnamekana", null);
			visitValue.mParkingLatitude = getInt("_vplat", 0);
			visitValue.mParkingLongitude = getInt("_vplon", 0);
			visitValue.mParkingAccuracy = getString("_vpaccuracy", null);
			visitValue.mDefaultAlongSideFlgString = getString("_vdsflg", null);
			visitValue.mTollRoadType = getString("_vtrflg", null);
			visitValue.mUpdateDateTime = getLong("_vuptime", 0L);
			visitValue.mDefinitiveFlg = getString("_vdefinitiveflg", null);
			visitValue.mJudgeDistance = getString("_vjudgedistance", null);
			visitValue.mJudgeStoptime = getString("_vjudgestoptime", null);

			return visitValue;
		}

		@Override
		public MessageDetailValue peek() {
			// Column names mirror MessageValue.toContentValues and this class's toContentValues,
			// so any rename must be made in both places.
			MessageDetailValue detailValue = new MessageDetailValue();
			detailValue.mMessageId = getString("_id", null);
			detailValue.mFromUserId = getString("_sid", null);
			detailValue.mFromUserName = getString("_sname", null);
			detailValue.mSendingDate = getString("_sdate", null);
			detailValue.mReadingStatus = getString("_sread", null);
			detailValue.mReturnStatus = getString("_sreturn", null);
			detailValue.mMessage = getString("_msg", null);
			detailValue.mReturnMessage = getString("_rmsg", null);
			detailValue.mVisitValue = buildVisitValue();

			return detailValue;
		}
	}
}
