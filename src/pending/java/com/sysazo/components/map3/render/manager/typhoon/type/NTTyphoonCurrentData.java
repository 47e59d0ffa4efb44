package com.sysazo.components.map3.render.manager.typhoon.type;

import json.JsonField;

import java.util.List;

public class NTTyphoonCurrentData {
	@JsonField("date")
	private String mDate;
	@JsonField("location")
	private String mLocation;
	@JsonField("direction")
	private String mDirection;
	@JsonField("speed")
	private int mSpeed;
	@JsonField("typhoon_class")
	private String mTyphoonClass;
	@JsonField("intensity_class")
	private String mIntensityClass;
	@JsonField("area_class")
	private String mAreaClass;
	@JsonField("pressure")
	private int mPressure;
	@JsonField("peak_wind_speed")
	private int mPeakWindSpeed;
	@JsonField("max_wind_speed")
	private int mMaxWindSpeed;

	@JsonField("typhoon_class_id")
	private int mTyphoonClassId;

	@JsonField("gale_wind_speed")
	private int mGaleWindSpeed;
	/**
	 * Coordinates arrive as a list of integers rather than a typed point. Callers must check the
	 * length before indexing.
	 */
	@JsonField("gale_circle_coordinate")
	private List<Integer> mGaleCircleCoordinate;
	/**
	 * Boxed, so an absent radius stays null and is not confused with a radius of 0. The storm
	 * radius follows the same rule.
	 */
	@JsonField("gale_circle_radius")
	private Integer mGaleCircleRadius;
	@JsonField("storm_wind_speed")
	private int mStormWindSpeed;
	@JsonField("storm_circle_coordinate")
	private List<Integer> mStormCircleCoordinate;
	@JsonField("storm_circle_radius")
	private Integer mStormCircleRadius;
	/**
	 * May be null when the key is missing from the response.
	 */
	@JsonField("center_coordinate")
	private List<Integer> mCenterCoordinate;

	public String getAreaClass() {
		return mAreaClass;
	}

	public List<Integer> getCenterCoordinate() {
		return mCenterCoordinate;
	}

	public String getDate() {
		return mDate;
	}

	public String getDirection() {
		return mDirection;
	}

	public List<Integer> getGaleCircleCoordinate() {
		return mGaleCircleCoordinate;
	}

	public Integer getGaleCircleRadius() {
		return mGaleCircleRadius;
	}

	public int getGaleWindSpeed() {
		return mGaleWindSpeed;
	}

	public String getIntensityClass() {
		return mIntensityClass;
	}

	public String getLocation() {
		return mLocation;
	}

	public int getMaxWindSpeed() {
		return mMaxWindSpeed;
	}

	public int getPeakWindSpeed() {
		return mPeakWindSpeed;
	}

	public int getPressure() {
		return mPressure;
	}

	public int getSpeed() {
		return mSpeed;
	}

	public List<Integer> getStormCircleCoordinate() {
		return mStormCircleCoordinate;
	}

	public Integer getStormCircleRadius() {
		return mStormCircleRadius;
	}

	public int getStormWindSpeed() {
		return mStormWindSpeed;
	}

	public String getTyphoonClass() {
		return mTyphoonClass;
	}

	public int getTyphoonClassId() {
		return mTyphoonClassId;
	}
}
