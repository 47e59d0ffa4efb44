/*
 * Holds one forecast point of a typhoon read by Gson from JSON, with its wind, pressure and circle
 * data returned as parsed. The date is kept as its raw string, and getDate also parses it on
 * demand into a Date read as Tokyo local time.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class NTTyphoonForecastData {
	private static final TimeZone DATA_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");
	/**
	 * Each instance owns its own formatter, so parsing in one instance never touches another
	 * instance's formatter state.
	 */
	private final SimpleDateFormat DATA_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US);
	@SerializedName("in_hours")
	private int mInHours;

	@SerializedName("date")
	private String mDate;
	@SerializedName("location")
	private String mLocation;
	@SerializedName("direction")
	private String mDirection;
	@SerializedName("speed")
	private int mSpeed;
	@SerializedName("pressure")
	private int mPuressure;
	@SerializedName("peak_wind_speed")
	private int mPeakWindSpeed;
	@SerializedName("max_wind_speed")
	private int mMaxWindSpeed;

	@SerializedName("storm_wind_speed")
	private int mStormWindSpeed;
	@SerializedName("storm_circle_coordinate")
	private List<Integer> mStormCircleCoordinate;
	/**
	 * The radius is boxed, so an absent radius is null rather than 0.
	 */
	@SerializedName("storm_circle_radius")
	private Integer mStormCircleRadius;
	@SerializedName("center_circle_coordinate")
	private List<Integer> mCenterCircleCoordinate;
	@SerializedName("center_circle_radius")
	private Integer mCenterCircleRadius;

	public List<Integer> getCenterCircleCoordinate() {
		return mCenterCircleCoordinate;
	}

	public Integer getCenterCircleRadius() {
		return mCenterCircleRadius;
	}

	/**
	 * The Tokyo zone is set before each parse so that the wall-clock string is read as Tokyo time.
	 * A string the yyyy-MM-dd'T'HH:mm formatter cannot parse is caught and leaves date as null, so
	 * callers get null instead of an exception.
	 */
	public Date getDate() {
		Date date = null;
		try {
			DATA_DATE_FORMAT.setTimeZone(DATA_TIME_ZONE);
			date = DATA_DATE_FORMAT.parse(mDate);
		} catch (ParseException e) {
		}
		return date;
	}
	
	public String getDateString () {
		return mDate;
	}

	public String getDirection() {
		return mDirection;
	}

	public int getInHours() {
		return mInHours;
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

	public int getPuressure() {
		return mPuressure;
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
}
