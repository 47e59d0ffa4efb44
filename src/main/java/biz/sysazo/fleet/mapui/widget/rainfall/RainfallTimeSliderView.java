/*
 * Draws a horizontal time slider for rainfall data and reports the time the user touches. On each
 * layout, buildScaleInfos places 18 marks from one hour before to six hours after the current
 * time, and selectRainfallTime moves the selection to the mark for the stored rainfallTime. onDraw
 * paints a tick or a dot for each mark, eight labels, the track, the progress up to the selected
 * mark and the thumb bitmap. Press and drag touches snap to the last mark at or left of the finger
 * and notify an OnSliderChangeListener, which setOnSliderChangeListener builds from a Kotlin
 * function.
 */
package biz.sysazo.fleet.mapui.widget.rainfall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

import app.mapscreen.ResourceIds;
import app.mapscreen.Strings;
import app.mapscreen.WeatherColorIds;
import app.mapscreen.WeatherDimensionIds;

import app.display.TimeOffset;

public final class RainfallTimeSliderView extends View {

	public static final Companion Companion = new Companion();

	private OnSliderChangeListener sliderChangeListener;
	private int selectedIndex;
	private final Rect trackRect = new Rect();
	private final Rect progressRect = new Rect();
	private final Rect thumbRect = new Rect();

	/** Padding on both ends of the slider area */
	private final float endPadding = getResources().getDimension(WeatherDimensionIds.weather_time_slider_end_padding);

	/** Horizontal start position for rainfall scale bar */
	private final float startPadding = getResources().getDimension(WeatherDimensionIds.weather_time_slider_start_padding);

	/**
	 * Decoded once; its width and height set the thumb size, and half its height sets the vertical
	 * offset of the ticks, dots and labels.
	 */
	private final Bitmap thumbBitmap;
	private final float textSize;
	private final float labelGap;
	private final float sliderTop;
	private final float trackHeight;
	private final float tickLength;
	private final float pointOffset;
	private final float pointRadius;
	private final String beforeOneHourLabel;
	private final String currentTimeLabel;
	private final String afterOneHourLabel;
	private final String afterTwoHoursLabel;
	private final String afterThreeHoursLabel;
	private final String afterFourHoursLabel;
	private final String afterFiveHoursLabel;
	private final String afterSixHoursLabel;
	private final Paint trackPaint;
	private final Paint labelPaint;
	private final Paint tickPaint;
	/**
	 * Empty until the first onLayout, then always 18 marks in time order.
	 */
	private ScaleInfo[] scaleInfos;
	/**
	 * The requested time, kept so that each layout can reselect it after the marks are rebuilt;
	 * touches change selectedIndex but not this field.
	 */
	private TimeOffset rainfallTime;

	public RainfallTimeSliderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RainfallTimeSliderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Field initializers such as endPadding and startPadding run after super returns and
		// before this body, so getResources is already usable in them.
		thumbBitmap = BitmapFactory.decodeResource(getResources(), ResourceIds.weather_seek_thumb_normal);
		textSize = getResources().getDimension(WeatherDimensionIds.map_basemap_item_text_size);
		labelGap = getResources().getDimension(WeatherDimensionIds.weather_time_scale_text_margin_top);
		sliderTop = getResources().getDimension(WeatherDimensionIds.weather_time_slider_margin_top);
		trackHeight = getResources().getDimension(WeatherDimensionIds.weather_time_track_height);
		tickLength = getResources().getDimension(WeatherDimensionIds.weather_time_scale_height);
		pointOffset = getResources().getDimension(WeatherDimensionIds.weather_time_point_top_distance);
		pointRadius = getResources().getDimension(WeatherDimensionIds.weather_time_point_radius);
		beforeOneHourLabel = getResources().getString(Strings.weather_time_before_one_hour);
		currentTimeLabel = getResources().getString(Strings.weather_time_current_time);
		afterOneHourLabel = getResources().getString(Strings.weather_time_after_one_hour);
		afterTwoHoursLabel = getResources().getString(Strings.weather_time_after_two_hour);
		afterThreeHoursLabel = getResources().getString(Strings.weather_time_after_three_hour);
		afterFourHoursLabel = getResources().getString(Strings.weather_time_after_four_hour);
		afterFiveHoursLabel = getResources().getString(Strings.weather_time_after_five_hour);
		afterSixHoursLabel = getResources().getString(Strings.weather_time_after_six_hour);
		trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(textSize);
		paint.setColor(ContextCompat.getColor(context, WeatherColorIds.RainfallLabelColor));
		labelPaint = paint;
		Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStrokeWidth(getResources().getDimension(WeatherDimensionIds.weather_time_scale_width));
		tickPaint = strokePaint;
		// Starting with an empty array lets indexAt and selectRainfallTime run before layout; both
		// then fall back to index 0.
		scaleInfos = new ScaleInfo[0];
		rainfallTime = TimeOffset.CURRENT_TIME;
	}

	private final void setSelectedIndex(int index) {
		selectedIndex = index;
		invalidate();
	}

	/* Build the list of scaleInfo with specific time offset of rainfall */
	private final ScaleInfo[] buildScaleInfos(float width) {
		// Marks 0 to 12 are one section apart and marks 12 to 17 are two apart, so the last mark
		// sits at startPadding + width. For width 440 and startPadding 10, sectionWidth is 20, and
		// the marks land at 10, 30, … 250 for index 12, then 290, 330, 370, 410 and 450. LINE
		// marks fall at the whole-hour offsets and the current time, and POINT marks fill the
		// ten-minute steps between them.
		ArrayList<ScaleInfo> scaleInfos = new ArrayList<>();
		/* The width is split into 22 equal sections; each step after the first hour spans two sections */
		float totalScaleBars = 22f;
		float xPosition = startPadding;
		float sectionWidth = width / totalScaleBars;
		scaleInfos.add(new ScaleInfo(xPosition, ScaleType.LINE, TimeOffset.BEFORE_1_HOUR));
		xPosition += sectionWidth;
		scaleInfos.add(new ScaleInfo(xPosition, ScaleType.POINT, TimeOffset.BEFORE_50_MINUTES));
		xPosition += sectionWidth;
		scaleInfos.add(new ScaleInfo(xPosition, ScaleType.POINT, TimeOffset.BEFORE_40_MINUTES));
		xPosition += sectionWidth;
		scaleInfos.add(new ScaleInfo(xPosition, ScaleType.POINT, TimeOffset.BEFORE_30_MINUTES));
		xPosition += sectionWidth;
		scaleInfos.add(new ScaleInfo(xPosition, ScaleType.POINT, TimeOffset.BEFORE_20_MINUTES));
		xPosition += sectionWidth;
		scaleInfos.add(new ScaleInfo(xPosition, ScaleType.POINT, TimeOffset.BEFORE_10_MINUTES));
		xPosition += sectionWidth;
		scaleInfos.add(new ScaleInfo(xPosition, ScaleType.LINE, TimeOffset.CURRENT_TIME));
		xPosition += sectionWidth;
		scaleInfos.add(new ScaleInfo(xPosition, ScaleType.POINT, TimeOffset.AFTER_10_MINUTES));
		xPosition += sectionWidth;
		scaleInfos.add(new ScaleInfo(xPosition, ScaleType.POINT, TimeOffset.AFTER_20_MINUTES));
		xPosition += sectionWidth;
		scaleInfos.add(new ScaleInfo(xPosition, ScaleType.POINT, TimeOffset.AFTER_30_MINUTES));
		xPosition += sectionWidth;
		scaleInfos.add(new ScaleInfo(xPosition, ScaleType.POINT, TimeOffset.AFTER_40_MINUTES));
		xPosition += sectionWidth;
		scaleInfos.add(new ScaleInfo(xPosition, ScaleType.POINT, TimeOffset.AFTER_50_MINUTES));
		xPosition += sectionWidth;
		scaleInfos.add(new ScaleInfo(xPosition, ScaleType.LINE, TimeOffset.AFTER_1_HOUR));
		xPosition += (sectionWidth * 2);
		scaleInfos.add(new ScaleInfo(xPosition, ScaleType.LINE, TimeOffset.AFTER_2_HOURS));
		xPosition += (sectionWidth * 2);
		scaleInfos.add(new ScaleInfo(xPosition, ScaleType.LINE, TimeOffset.AFTER_3_HOURS));
		xPosition += (sectionWidth * 2);
		scaleInfos.add(new ScaleInfo(xPosition, ScaleType.LINE, TimeOffset.AFTER_4_HOURS));
		xPosition += (sectionWidth * 2);
		scaleInfos.add(new ScaleInfo(xPosition, ScaleType.LINE, TimeOffset.AFTER_5_HOURS));
		xPosition += (sectionWidth * 2);
		scaleInfos.add(new ScaleInfo(xPosition, ScaleType.LINE, TimeOffset.AFTER_6_HOURS));
		return scaleInfos.toArray(new ScaleInfo[0]);
	}

	/**
	 * Centers the text on position by subtracting half its measured width, and puts the baseline
	 * below the tick top by tickLength, labelGap and textSize; getHeight() / 2 is integer
	 * division, so a height of 25 adds 12.
	 */
	private final void drawLabel(Canvas canvas, String label, float position) {
		canvas.drawText(
			label,
			position - labelPaint.measureText(label) / 2,
			sliderTop + thumbBitmap.getHeight() / 2 + tickLength + labelGap + textSize,
			labelPaint
		);
	}

	/* Index of the last scale at or left of x, or 0 when there is none */
	private final int indexAt(int x) {
		ScaleInfo[] scaleInfos = this.scaleInfos;
		// With marks at 10, 30 and 50, x = 35 stops at index 1, x = 60 stops at the last index,
		// and x = 5 passes every mark and yields 0.
		for (int index = scaleInfos.length - 1; index >= 0; index--) {
			if (x >= scaleInfos[index].getPosition()) {
				return index;
			}
		}
		return 0;
	}

	private final void selectRainfallTime(TimeOffset calculateRainfallTime) {
		ScaleInfo[] scaleInfos = this.scaleInfos;
		for (int index = 0; index < scaleInfos.length; index++) {
			if (calculateRainfallTime == scaleInfos[index].getRainfallTime()) {
				selectedIndex = index;
				invalidate();
				return;
			}
		}
		// A time not found among the marks, or any time while the array is empty, falls back to
		// index 0 without a redraw here; setRainfallTime invalidates afterwards.
		selectedIndex = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Ticks and dots share tickPaint, so its color is set again for each mark before drawing.
		for (ScaleInfo scaleInfo : scaleInfos) {
			if (scaleInfo.getType() == ScaleType.LINE) {
				float y = sliderTop + thumbBitmap.getHeight() / 2;
				tickPaint.setColor(ContextCompat.getColor(getContext(), WeatherColorIds.RainfallScaleColor));
				canvas.drawLine(
					scaleInfo.getPosition(),
					y,
					scaleInfo.getPosition(),
					y + tickLength,
					tickPaint
				);
			} else if (scaleInfo.getType() == ScaleType.POINT) {
				float centerY = sliderTop + thumbBitmap.getHeight() / 2 + pointOffset;
				tickPaint.setColor(ContextCompat.getColor(getContext(), WeatherColorIds.RainfallPointColor));
				canvas.drawCircle(scaleInfo.getPosition(), centerY, pointRadius, tickPaint);
			}
		}
		// Indexes 0, 6 and 12 to 17 are the LINE marks from buildScaleInfos: one hour before, the
		// current time, and one to six hours after.
		drawLabel(canvas, beforeOneHourLabel, scaleInfos[0].getPosition());
		drawLabel(canvas, currentTimeLabel, scaleInfos[6].getPosition());
		drawLabel(canvas, afterOneHourLabel, scaleInfos[12].getPosition());
		drawLabel(canvas, afterTwoHoursLabel, scaleInfos[13].getPosition());
		drawLabel(canvas, afterThreeHoursLabel, scaleInfos[14].getPosition());
		drawLabel(canvas, afterFourHoursLabel, scaleInfos[15].getPosition());
		drawLabel(canvas, afterFiveHoursLabel, scaleInfos[16].getPosition());
		drawLabel(canvas, afterSixHoursLabel, scaleInfos[17].getPosition());

		// An exception while drawing the track, progress or thumb is logged instead of thrown, and
		// the ticks, dots and labels drawn above stay on the canvas.
		try {
			//Draw track
			trackRect.set(
				(int) scaleInfos[0].getPosition(),
				(int) sliderTop,
				(int) scaleInfos[scaleInfos.length - 1].getPosition(),
				(int) (sliderTop + trackHeight)
			);
			trackPaint.setColor(ContextCompat.getColor(getContext(), WeatherColorIds.RainfallTrackColor));
			canvas.drawRect(trackRect, trackPaint);

			//Draw progress
			progressRect.set(
				(int) scaleInfos[0].getPosition(),
				(int) sliderTop,
				(int) scaleInfos[selectedIndex].getPosition(),
				(int) (sliderTop + trackHeight)
			);
			// Progress reuses trackPaint with another color and ends at the selected mark, so at
			// index 0 it has zero width.
			trackPaint.setColor(ContextCompat.getColor(getContext(), WeatherColorIds.RainfallProgressColor));
			canvas.drawRect(progressRect, trackPaint);

			//Draw thumb
			thumbRect.set(
				(int) (scaleInfos[selectedIndex].getPosition() - thumbBitmap.getWidth() / 2),
				(int) (sliderTop + trackHeight / 2 - thumbBitmap.getHeight() / 2),
				(int) (scaleInfos[selectedIndex].getPosition() + thumbBitmap.getWidth() / 2),
				(int) (sliderTop + trackHeight / 2 + thumbBitmap.getHeight() / 2)
			);
			// The thumb is centered on the selected mark and on the middle of the track; a null
			// source rect draws the whole bitmap scaled into thumbRect.
			canvas.drawBitmap(thumbBitmap, null, thumbRect, null);
		} catch (Exception e) {
			Log.e("RainfallTimeSliderView", "Something was happened while drawing slider", e);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Marks are rebuilt on every layout pass from the view width less twice the sum of both
		// paddings, so width 500 with paddings 10 and 20 gives 440; the stored rainfallTime is
		// then selected again.
		scaleInfos = buildScaleInfos(getWidth() - ((startPadding + endPadding) * 2));
		selectRainfallTime(rainfallTime);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The index is computed before the action is checked, and oldIndex is kept so that a drag
		// only notifies when the mark changes.
		int x = (int) event.getX();
		int oldIndex = selectedIndex;
		int newIndex = indexAt(x);

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				setSelectedIndex(newIndex);
				OnSliderChangeListener listener = sliderChangeListener;
				if (listener != null) {
					// A press always notifies, even on the mark that is already selected, and
					// passes false for fromUser.
					listener.onRainfallTimeChanged(scaleInfos[selectedIndex].getRainfallTime(), false);
				}
				invalidate();
				return true;
			}

			case MotionEvent.ACTION_MOVE: {
				setSelectedIndex(newIndex);
				// A drag notifies only when it crosses into another mark, so sliding within one
				// section sends no repeat calls.
				if (oldIndex != newIndex) {
					OnSliderChangeListener listener = sliderChangeListener;
					if (listener != null) {
						listener.onRainfallTimeChanged(scaleInfos[selectedIndex].getRainfallTime(), false);
					}
				}
				invalidate();
				return true;
			}

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				return true;
		}
		invalidate();
		return super.onTouchEvent(event);
	}

	public final void setOnSliderChangeListener(Function2<? super TimeOffset, ? super Boolean, kotlin.Unit> function) {
		// Each call replaces the previous listener; the function is wrapped in a
		// SliderChangeForwarder.
		sliderChangeListener = new SliderChangeForwarder(function);
	}

	/**
	 * The time is stored so that later layouts reselect it; before the first layout the marks are
	 * empty, so the index stays 0 until onLayout runs.
	 */
	public final void setRainfallTime(TimeOffset rainfallTime) {
		this.rainfallTime = rainfallTime;
		selectRainfallTime(rainfallTime);
		invalidate();
	}

	public static final class Companion {
		private Companion() {}
	}

	public interface OnSliderChangeListener {
		void onRainfallTimeChanged(TimeOffset rainfallTime, boolean fromUser);
	}

	/**
	 * A mark on the slider: its x position in pixels, whether it is drawn as a line or a dot, and
	 * the time it selects.
	 */
	public static final class ScaleInfo {
		private final float position;
		private final ScaleType type;
		private final TimeOffset rainfallTime;

		public ScaleInfo(float position, ScaleType type, TimeOffset rainfallTime) {
			this.position = position;
			this.type = type;
			this.rainfallTime = rainfallTime;
		}

		public final float getPosition() {
			return position;
		}

		public final TimeOffset getRainfallTime() {
			return rainfallTime;
		}

		public final ScaleType getType() {
			return type;
		}

		@Override
		public boolean equals(Object other) {
			if (this == other) {
				return true;
			}
			if (!(other instanceof ScaleInfo)) {
				return false;
			}
			ScaleInfo scaleInfo = (ScaleInfo) other;
			// Float.compare treats NaN as equal to itself and tells 0.0f apart from -0.0f, unlike
			// ==.
			if (Float.compare(position, scaleInfo.position) != 0) {
				return false;
			}
			if (type != scaleInfo.type) {
				return false;
			}
			return rainfallTime == scaleInfo.rainfallTime;
		}

		@Override
		public int hashCode() {
			return (Float.hashCode(position) * 31 + type.hashCode()) * 31 + rainfallTime.hashCode();
		}

		@Override
		public String toString() {
			return "ScaleInfo(position=" + position + ", type=" + type + ", rainfallTime=" + rainfallTime + ")";
		}
	}

	public enum ScaleType {
		LINE,
		POINT
	}
}
