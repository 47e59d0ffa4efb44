/*
 * Carries one polling result, the unread message count and the newest message id, filled from JSON
 * by its Gson names and flattened to a Parcel. writeToParcel writes the int and then the string,
 * and the private constructor reads them back in that order.
 */
package biz.sysazo.fleet.value;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ポーリング結果値オブジェクト.
 */
public class PollingResultValue implements Parcelable {

	@com.google.gson.annotations.SerializedName("unreadMessageCount")
	private int mUnreadMessageCount;

	@com.google.gson.annotations.SerializedName("newestMessageId")
	private String mNewestMessageId;

	public PollingResultValue() {
		super();
	}

	/**
	 * 値オブジェクトを受け取る.
	 *
	 * @param source 受け取る元の値オブジェクト
	 */
	private PollingResultValue(Parcel source) {
		mUnreadMessageCount = source.readInt();
		mNewestMessageId = source.readString();
	}

	/**
	 * 最新のメッセージ IDを取得する.
	 *
	 * @return 最新のメッセージ ID
	 */
	public String getNewestMessageId() {
		// Null becomes an empty string, which is also what a Parcel round trip delivers for a
		// missing id.
		return mNewestMessageId == null ? "" : mNewestMessageId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 未読メッセージ数を取得する.
	 *
	 * @return 未読メッセージ数
	 */
	public int getUnreadMessageCount() {
		return mUnreadMessageCount;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getUnreadMessageCount());
		dest.writeString(getNewestMessageId());
	}

	/**
	 * 値オブジェクトを生成する {@link Parcelable.Creator} オブジェクト.
	 */
	public static final Parcelable.Creator<PollingResultValue> CREATOR = new Parcelable.Creator<PollingResultValue>() {

		@Override
		public PollingResultValue createFromParcel(Parcel source) {
			return new PollingResultValue(source);
		}

		@Override
		public PollingResultValue[] newArray(int size) {
			return new PollingResultValue[size];
		}
	};
}
