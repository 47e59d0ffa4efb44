/*
 * Holds one message as shown in a list, carrying only the leading part of its body instead of the
 * full text. It converts the message to a ContentValues row and a Parcel, and builds it back from
 * a cursor. toContentValues adds a _fmsg column to the base columns, and MessageListCursor.peek
 * reads the same names. writeToParcel writes the base fields in MessageValue's read order,
 * followed by the first message.
 */
package biz.sysazo.fleet.value;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.cursor.ValueCursor;

/**
 * メッセージ一覧値オブジェクト.
 */
public class MessageListValue extends MessageValue {

	/**
	 * Starts as an empty string, but peek may overwrite it with null, and getFirstMessage returns
	 * it unchanged.
	 */
	@com.google.gson.annotations.SerializedName("firstMessage")
	private String mFirstMessage = "";

	protected MessageListValue() {
		super();
	}

	/**
	 * 値オブジェクトを受け取る.
	 *
	 * @param source 受け取る元の値オブジェクト
	 */
	private MessageListValue(Parcel source) {
		// Reads the six base strings first; the first message is the seventh string writeToParcel
		// writes.
		super(source);

		mFirstMessage = source.readString();
	}

	/**
	 * メッセージの頭の一部を取得する.
	 *
	 * @return メッセージの頭の一部
	 */
	public String getFirstMessage() {
		return mFirstMessage;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.putAll(super.toContentValues());

		values.put("_fmsg", getFirstMessage());

		return values;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getMessageId());
		dest.writeString(getFromUserId());
		dest.writeString(getFromUserName());
		dest.writeString(getSendingDateText());
		dest.writeString(getReadingStatus());
		dest.writeString(getReturnStatus());
		dest.writeString(getFirstMessage());
	}

	/**
	 * 値オブジェクトを生成する {@link Parcelable.Creator} オブジェクト.
	 */
	public static final Parcelable.Creator<MessageListValue> CREATOR = new Parcelable.Creator<MessageListValue>() {

		@Override
		public MessageListValue createFromParcel(Parcel source) {
			return new MessageListValue(source);
		}

		@Override
		public MessageListValue[] newArray(int size) {
			return new MessageListValue[size];
		}
	};

	/**
	 * {@link Cursor} のラッパークラス.
	 */
	public static class MessageListCursor extends ValueCursor<MessageListValue> {

		public MessageListCursor(Cursor cursor) {
			super(cursor);
		}

		@Override
		public MessageListValue peek() {
			MessageListValue listValue = new MessageListValue();
			// Passes null as each fallback, so the base getters later turn missing values into
			// empty strings or "1".
			listValue.mMessageId = getString("_id", null);
			listValue.mFromUserId = getString("_sid", null);
			listValue.mFromUserName = getString("_sname", null);
			listValue.mSendingDate = getString("_sdate", null);
			listValue.mReadingStatus = getString("_sread", null);
			listValue.mReturnStatus = getString("_sreturn", null);
			listValue.mFirstMessage = getString("_fmsg", null);

			return listValue;
		}
	}
}
