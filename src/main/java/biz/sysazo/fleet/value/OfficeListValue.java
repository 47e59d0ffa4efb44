/*
 * Holds the user's office, the default office and the other offices, as Gson fills them from the
 * JSON keys named on each field.
 */
package biz.sysazo.fleet.value;

import java.util.ArrayList;
import java.util.List;

/**
 * 拠点一覧値オブジェクト (the "result" of data/GetOfficeList, read by Gson).
 */
public class OfficeListValue {

	@com.google.gson.annotations.SerializedName("userOffice")
	OfficeValue mUserOffice;

	@com.google.gson.annotations.SerializedName("defaultOffice")
	OfficeValue mDefaultOffice;

	@com.google.gson.annotations.SerializedName("officeList")
	List<OfficeValue> mOtherOffices;

	public OfficeValue getUserOffice() {
		return mUserOffice;
	}

	public OfficeValue getDefaultOffice() {
		return mDefaultOffice;
	}

	public List<OfficeValue> getOtherOffices() {
		// A missing officeList gives a new empty list on each call. Callers need no null check,
		// but items added to that list are not kept.
		return mOtherOffices == null ? new ArrayList<>() : mOtherOffices;
	}
}
