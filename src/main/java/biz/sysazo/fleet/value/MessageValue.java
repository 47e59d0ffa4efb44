/*
 * Shared base for message value objects. It holds the id, sender, sending time and the two status
 * codes, and reads them from a Parcel in a fixed order that every subclass must write. It writes
 * them as the _id, _sid, _sname, _sdate, _sread and _sreturn columns that the subclass cursors
 * read back. Getters replace null text with an empty string and null status codes with "1", and
 * getReadingState combines the two codes into a ReadingState.
 */
package biz.sysazo.fleet.value;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import app.util2.DateFormatUtils;

import java.util.Date;

/**
 * メッセージの値オブジェクト.
 */
public abstract class MessageValue implements Parcelable {

	@com.google.gson.annotations.SerializedName("messageId")
	protected String mMessageId;

	@com.google.gson.annotations.SerializedName("fromUserId")
	protected String mFromUserId;

	@com.google.gson.annotations.SerializedName("fromUserName")
	protected String mFromUserName;

	@com.google.gson.annotations.SerializedName("sendingDatetime")
	protected String mSendingDate;

	@com.google.gson.annotations.SerializedName("readingStatus")
	protected String mReadingStatus;

	@com.google.gson.annotations.SerializedName("returnStatus")
	protected String mReturnStatus;

	protected MessageValue() {
		super();
	}

	/**
	 * The order must match the first six writeString calls in each subclass's writeToParcel.
	 */
	protected MessageValue(Parcel source) {
		mMessageId = source.readString();
		mFromUserId = source.readString();
		mFromUserName = source.readString();
		mSendingDate = source.readString();
		mReadingStatus = source.readString();
		mReturnStatus = source.readString();
	}

	/**
	 * 既読・未読の状態を取得する.
	 *
	 * @return 既読・未読の状態
	 */
	public ReadingState getReadingState() {
		// Because of the defaults, a message with no status codes resolves to UNREAD; the pair "1"
		// and "2" resolves to null, since no state holds it.
		return ReadingState.fromCodes(getReadingStatus(), getReturnStatus());
	}

	protected String getReadingStatus() {
		return mReadingStatus == null ? "1" : mReadingStatus;
	}

	protected String getReturnStatus() {
		return mReturnStatus == null ? "1" : mReturnStatus;
	}

	/**
	 * メッセージの送信日付を取得する.
	 *
	 * @return メッセージの送信日付
	 */
	public Date getSendingDate() {
		String sendingDate = getSendingDateText();
		// An empty or missing sending time gives null instead of being parsed; other text is
		// parsed as an eight-digit date, a space, then hours:minutes.
		if (sendingDate.isEmpty()) {
			return null;
		}
		return DateFormatUtils.parseDate(sendingDate, "yyyyMMdd HH:mm");
	}

	protected String getSendingDateText() {
		return mSendingDate == null ? "" : mSendingDate;
	}

	/**
	 * オブジェクトの内容を {@link ContentValues} 形式に変換する.
	 * @return ContentValues へ変換したオブジェクト
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();

		values.put("_id", getMessageId());
		values.put("_sid", getFromUserId());
		values.put("_sname", getFromUserName());
		// Stored as the raw text, not the parsed Date.
		values.put("_sdate", getSendingDateText());
		values.put("_sread", getReadingStatus());
		values.put("_sreturn", getReturnStatus());

		return values;
	}

	/**
	 * 連絡元ユーザ IDを取得する.
	 *
	 * @return 連絡元ユーザ ID
	 */
	public String getFromUserId() {
		return mFromUserId == null ? "" : mFromUserId;
	}

	/**
	 * 連絡元ユーザ名を取得する.
	 *
	 * @return 連絡元ユーザ名
	 */
	public String getFromUserName() {
		return mFromUserName == null ? "" : mFromUserName;
	}

	/**
	 * メッセージの IDを取得する.
	 *
	 * @return メッセージの ID
	 */
	public String getMessageId() {
		return mMessageId == null ? "" : mMessageId;
	}

	/**
	 * 既読・返信ステータス.
	 */
	public enum ReadingState {

		/** 未読. */
		UNREAD("1", "1"),
		/** 既読. */
		READ("2", "1"),
		/** 返信済み. */
		REPLIED("2", "2");

		private final String readingCode;
		private final String returnCode;

		ReadingState(String readingCode, String returnCode) {
			this.readingCode = readingCode;
			this.returnCode = returnCode;
		}

		/**
		 * 既読・返信コードから状態を取得する. 未定義の状態であれば null.
		 *
		 * @param readingCode 既読コード
		 * @param returnCode 返信コード
		 * @return 既読・未読の状態
		 */
		static ReadingState fromCodes(String readingCode, String returnCode) {
			return resolve(readingCode, returnCode);
		}

		/**
		 * コードから状態を求める. 該当が無ければ null.
		 */
		private static ReadingState resolve(String readingCode, String returnCode) {
			// From getReadingState the codes are never null, because the getters supply "1", so
			// equals is called on them without a check; for example ("2", "1") passes the second
			// test and gives READ.
			if (readingCode.equals("1") && returnCode.equals("1")) {
				return UNREAD;
			}
			if (readingCode.equals("2") && returnCode.equals("1")) {
				return READ;
			}
			if (readingCode.equals("2") && returnCode.equals("2")) {
				return REPLIED;
			}
			return null;
		}

		public String getReadingCode() {
			return readingCode;
		}

		public String getReturnCode() {
			return returnCode;
		}
	}
}
