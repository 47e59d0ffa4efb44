/*
 * Text notice parsed by Gson with a time, a title and a body, all kept as the raw JSON strings and
 * returned unchanged.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

import com.google.gson.annotations.SerializedName;

public class NTTyphoonNormallyData {
	@SerializedName("time")
	private String mTime;
	@SerializedName("title")
	private String mTitle;
	@SerializedName("text")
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
