/*
 * Top-level record of one typhoon parsed by Gson, tying together its name, current state, swept
 * path, two forecast lists and a text notice. Each getter returns the parsed object or list as it
 * is, or null when its key is absent.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NTTyphoonData {
	@SerializedName("typhoon_name")
	private NTTyphoonNameData mTyphoonName;
	@SerializedName("current_data")
	private NTTyphoonCurrentData mCurrentData;
	/**
	 * Each inner list is one integer coordinate array from the JSON, kept in the order it was
	 * received.
	 */
	@SerializedName("swept_path")
	private List<List<Integer>> mSweptPath;
	@SerializedName("forecast_list")
	private List<NTTyphoonForecastData> mForecastList;
	@SerializedName("five_days_forecast_list")
	private List<NTTyphoonForecastData> mFiveDaysForecastList;
	@SerializedName("normally")
	private NTTyphoonNormallyData mNormally;

	public NTTyphoonCurrentData getCurrentData() {
		return mCurrentData;
	}

	public List<NTTyphoonForecastData> getFiveDaysForecastList() {
		return mFiveDaysForecastList;
	}

	public List<NTTyphoonForecastData> getForecastList() {
		return mForecastList;
	}

	public NTTyphoonNormallyData getNormally() {
		return mNormally;
	}

	public List<List<Integer>> getSweptPath() {
		return mSweptPath;
	}

	public NTTyphoonNameData getTyphoonName() {
		return mTyphoonName;
	}
}
