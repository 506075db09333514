/*
 * Drives three NumberPickers from the given view as year, month and day wheels. setDate fills them
 * and can size each one to a quarter of screenHeight. Any change on the year or month wheel
 * recomputes the day wheel's maximum from the calendar. getSelectedText reads the three values
 * back as text.
 */
package com.drabetro.time;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.drabetro.android.R;

import java.util.Calendar;

/**
 * 滚轮式日期选择：年、月、日三个滚轮（布局item_date_picker），选中的日期以"yyyy-MM-dd"返回。
 * 年份从1900年到今年；切换年月时日的范围随当月天数变化。
 */
public class DateWheel implements NumberPicker.OnValueChangeListener {

	private static final int START_YEAR = 1900;

	/** 屏幕高度（像素），决定滚轮的高度 */
	public int screenHeight;

	private final NumberPicker yearWheel;
	private final NumberPicker monthWheel;
	private final NumberPicker dayWheel;

	public DateWheel(View view) {
		yearWheel = (NumberPicker) view.findViewById(R.id.year);
		monthWheel = (NumberPicker) view.findViewById(R.id.month);
		dayWheel = (NumberPicker) view.findViewById(R.id.day);
		yearWheel.setMinValue(START_YEAR);
		yearWheel.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
		monthWheel.setMinValue(1);
		monthWheel.setMaxValue(12);
		dayWheel.setMinValue(1);
		dayWheel.setMaxValue(31);
		yearWheel.setOnValueChangedListener(this);
		monthWheel.setOnValueChangedListener(this);
	}

	/**
	 * 设置滚轮显示的日期，month从0开始（同Calendar.MONTH）
	 */
	public void setDate(int year, int month, int day) {
		// screenHeight must be set before setDate for the heights to change; 0 leaves the layout
		// heights alone.
		if (screenHeight > 0) {
			int wheelHeight = screenHeight / 4;
			setWheelHeight(yearWheel, wheelHeight);
			setWheelHeight(monthWheel, wheelHeight);
			setWheelHeight(dayWheel, wheelHeight);
		}
		yearWheel.setValue(year);
		monthWheel.setValue(month + 1);
		// The day range is updated after the year and month and before the day is set, so the day
		// is placed within that month's real length.
		updateDayRange();
		dayWheel.setValue(day);
	}

	private void setWheelHeight(NumberPicker wheel, int height) {
		ViewGroup.LayoutParams params = wheel.getLayoutParams();
		if (params != null) {
			params.height = height;
			wheel.setLayoutParams(params);
		}
	}

	private void updateDayRange() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// clear drops the current time fields, and day 1 keeps set from rolling into another
		// month; for February 2000 the maximum comes out as 29.
		calendar.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
		dayWheel.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		updateDayRange();
	}

	/**
	 * 选中的日期，如"1990-05-08"
	 */
	public String getSelectedText() {
		return String.format("%04d-%02d-%02d", yearWheel.getValue(), monthWheel.getValue(), dayWheel.getValue());
	}
}
