package com.sysazo.components.map3.render.manager.typhoon.type;

import json.JsonField;

/**
 * Name of a typhoon as sent in the data.
 */
public class NTTyphoonNameData {
	@JsonField("id")
	private String mId;
	@JsonField("alphabet")
	private String mAlphabet;
	@JsonField("kana")
	private String mKana;
	/**
	 * Boxed, so an absent number is null rather than 0.
	 */
	@JsonField("numbering")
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
