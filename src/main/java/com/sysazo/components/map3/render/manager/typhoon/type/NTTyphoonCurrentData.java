/*
 * Holds the current state of one typhoon as read by Gson from JSON, with each field bound to the
 * key in its SerializedName annotation and returned by a plain getter with no conversion. Keys
 * missing from the JSON leave int fields at 0 and String, List and Integer fields at null, so
 * callers cannot tell an absent speed or pressure from a zero one.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NTTyphoonCurrentData {
	@SerializedName("date")
	private String mDate;
	@SerializedName("location")
	private String mLocation;
	@SerializedName("direction")
	private String mDirection;
	@SerializedName("speed")
	private int mSpeed;
	@SerializedName("typhoon_class")
	private String mTyphoonClass;
	@SerializedName("intensity_class")
	private String mIntensityClass;
	@SerializedName("area_class")
	private String mAreaClass;
	@SerializedName("pressure")
	private int mPressure;
	@SerializedName("peak_wind_speed")
	private int mPeakWindSpeed;
	@SerializedName("max_wind_speed")
	private int mMaxWindSpeed;

	@SerializedName("typhoon_class_id")
	private int mTyphoonClassId;

	@SerializedName("gale_wind_speed")
	private int mGaleWindSpeed;
	/**
	 * Coordinates arrive as a JSON array of integers and are passed through as they are; this
	 * class does not interpret their order or units.
	 */
	@SerializedName("gale_circle_coordinate")
	private List<Integer> mGaleCircleCoordinate;
	/**
	 * This is a boxed Integer, unlike the int wind speeds, so a missing radius reads as null
	 * rather than 0, and callers must check it before unboxing.
	 */
	@SerializedName("gale_circle_radius")
	private Integer mGaleCircleRadius;
	@SerializedName("storm_wind_speed")
	private int mStormWindSpeed;
	@SerializedName("storm_circle_coordinate")
	private List<Integer> mStormCircleCoordinate;
	@SerializedName("storm_circle_radius")
	private Integer mStormCircleRadius;
	@SerializedName("center_coordinate")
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
