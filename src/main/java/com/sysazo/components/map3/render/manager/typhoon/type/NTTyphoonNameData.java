/*
 * Typhoon name record parsed by Gson from JSON, exposing its id, alphabet and kana strings and its
 * numbering; the numbering is a boxed Integer, so it is null when the key is missing.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

import com.google.gson.annotations.SerializedName;

public class NTTyphoonNameData {
	@SerializedName("id")
	private String mId;
	@SerializedName("alphabet")
	private String mAlphabet;
	@SerializedName("kana")
	private String mKana;
	@SerializedName("numbering")
	private Integer mNumbering;
	
	public String getAlphabet() {
		return mAlphabet;
	}

	public String getId() {
		return mId;
	}

	public String getKana() {
		return mKana;
	}

	public Integer getNumbering() {
		return mNumbering;
	}
}
