package com.sysazo.components.map3.render.manager.typhoon.type;

import json.JsonField;

/**
 * Text fields only. Each stays null when its key is missing.
 */
public class NTTyphoonNormallyData {
	@JsonField("time")
	private String mTime;
	@JsonField("title")
	private String mTitle;
	@JsonField("text")
	private String mText;
	
	public String getText() {
		return mText;
	}

	public String getTime() {
		return mTime;
	}

	public String getTitle() {
		return mTitle;
	}
}
