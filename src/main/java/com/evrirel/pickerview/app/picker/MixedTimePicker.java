/*
 * A date-and-time picker in a bottom dialog: a date column (TYPE_DATE) and a time-of-day column (TYPE_TIME)
 * whose slots are timeMinuteOffset minutes apart, both kept within the range given to the builder. The
 * top bar holds 取消, the title and 确定; 确定 hands the chosen moment to the OnTimeSelectListener.
 */
package com.evrirel.pickerview.app.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evrirel.pickerview.app.topbar.ITopBar;
import com.evrirel.pickerview.app.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Bit flags: the constructor tests the builder's type with &, so TYPE_DATE | TYPE_TIME (3) shows
 * both columns and a single flag shows one column.
 */
public class MixedTimePicker {

	public static final int TYPE_DATE = 1;
	public static final int TYPE_TIME = 2;

	private final Builder mBuilder;
	private final Dialog mDialog;
	private final DefaultTopBar mTopBar;
	private final NumberPicker mDayPicker;
	private final NumberPicker mTimePicker;
	/**
	 * Start-of-day millis of every day in range that has at least one slot; the list index equals
	 * mDayPicker's value.
	 */
	private final List<Long> mDays = new ArrayList<>();
	/**
	 * Slot millis of the day now shown, in ascending order; the list index equals mTimePicker's
	 * value, and the list is empty when no day has a slot.
	 */
	private final List<Long> mTimes = new ArrayList<>();

	public interface OnTimeSelectListener {
		void onTimeSelect(MixedTimePicker picker, Date date);
	}

	public interface Formatter {
		CharSequence format(MixedTimePicker picker, int type, Date date, int position);
	}

	public static class DefaultFormatter implements Formatter {
		@Override
		public CharSequence format(MixedTimePicker picker, int type, Date date, int position) {
			String pattern = type == TYPE_DATE ? "MM月dd日" : "HH:mm";
			return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
		}
	}

	private MixedTimePicker(Builder builder) {
		mBuilder = builder;
		Context context = builder.context;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		mTopBar = new DefaultTopBar(context);
		root.addView(mTopBar.getTopBarView());
		LinearLayout wheels = new LinearLayout(context);
		mDayPicker = new NumberPicker(context);
		mTimePicker = new NumberPicker(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		// Both pickers are filled whatever the flags say, so a hidden column still keeps a value;
		// with TYPE_DATE alone, confirm still reports the selected slot of the hidden time column.
		if ((builder.type & TYPE_DATE) != 0) {
			wheels.addView(mDayPicker, lp);
		}
		if ((builder.type & TYPE_TIME) != 0) {
			wheels.addView(mTimePicker, lp);
		}
		root.addView(wheels);
		mDayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		mTimePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		mDayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Keeps the time of day across a day change: 14:30 on the old day becomes 14:30 on
				// the new one, and fillTimes then picks the last slot at or before it, or the
				// first slot if the new day starts later.
				fillTimes(selectedMillis() - mDays.get(oldVal) + mDays.get(newVal));
			}
		});

		mDialog = new Dialog(context);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(root);
		Window window = mDialog.getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		mTopBar.getBtnCancel().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		mTopBar.getBtnConfirm().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes on every confirm; the listener is skipped when none was given
				// or when no slot exists.
				mDialog.dismiss();
				if (mBuilder.listener != null && !mTimes.isEmpty()) {
					mBuilder.listener.onTimeSelect(MixedTimePicker.this, new Date(mTimes.get(mTimePicker.getValue())));
				}
			}
		});

		// Walks from midnight of the start day in DateUtil.ONE_DAY steps up to endMillis and keeps
		// only days with a slot; a start of exactly 23:59:00 with one-minute steps and
		// containsStartDate false leaves that day no slot, so it is dropped.
		long firstDay = DateUtil.getDayStartTime(DateUtil.getCalendar(builder.startMillis)).getTimeInMillis();
		for (long day = firstDay; day <= builder.endMillis; day += DateUtil.ONE_DAY) {
			if (!timesOf(day).isEmpty()) {
				mDays.add(day);
			}
		}
		fill(mDayPicker, mDays, TYPE_DATE);
		// Must follow fill, which sets the day column's range; this call also fills the time
		// column for the first time.
		setSelectedDate(builder.startMillis);
	}

	/** The slots of one day that lie within the range, each timeMinuteOffset minutes apart. */
	private List<Long> timesOf(long dayStart) {
		List<Long> times = new ArrayList<>();
		// Slots are aligned to midnight, not to startMillis: with a 30-minute step and a start of
		// 09:10, the first slot of the start day is 09:30 because 09:00 falls before the start.
		long step = mBuilder.timeMinuteOffset * 60 * 1000L;
		for (long t = dayStart; t < dayStart + DateUtil.ONE_DAY; t += step) {
			// The contains flags make each end inclusive or exclusive; a slot equal to startMillis
			// is kept only when containsStartDate is true.
			boolean afterStart = mBuilder.containsStartDate ? t >= mBuilder.startMillis : t > mBuilder.startMillis;
			boolean beforeEnd = mBuilder.containsEndDate ? t <= mBuilder.endMillis : t < mBuilder.endMillis;
			if (afterStart && beforeEnd) {
				times.add(t);
			}
		}
		return times;
	}

	private void fill(NumberPicker picker, List<Long> values, int type) {
		// At least one label, so an empty list still gives the picker a valid 0..0 range showing a
		// single blank row.
		String[] labels = new String[Math.max(1, values.size())];
		labels[0] = "";
		for (int i = 0; i < values.size(); i++) {
			labels[i] = String.valueOf(mBuilder.formatter.format(this, type, new Date(values.get(i)), i));
		}
		// Old labels are cleared before the range changes, so the picker never indexes a shorter
		// old array against a larger new maximum.
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(labels.length - 1);
		picker.setDisplayedValues(labels);
		picker.setWrapSelectorWheel(false);
	}

	/** Refills the time column for the chosen day and selects the slot nearest to millis. */
	private void fillTimes(long millis) {
		mTimes.clear();
		if (!mDays.isEmpty()) {
			// Reads the day column's current value, so callers must position mDayPicker before
			// calling this.
			mTimes.addAll(timesOf(mDays.get(mDayPicker.getValue())));
		}
		fill(mTimePicker, mTimes, TYPE_TIME);
		int index = 0;
		for (int i = 0; i < mTimes.size(); i++) {
			// Slots ascend, so the loop ends on the last slot not after millis: slots 09:30,
			// 10:00, 10:30 and millis 10:15 give index 1; millis before every slot leaves index 0.
			if (mTimes.get(i) <= millis) {
				index = i;
			}
		}
		mTimePicker.setValue(index);
	}

	private long selectedMillis() {
		// With no slots, startMillis stands in so the day-change handler still has a base to
		// shift.
		return mTimes.isEmpty() ? mBuilder.startMillis : mTimes.get(mTimePicker.getValue());
	}

	public void setSelectedDate(long millis) {
		long day = DateUtil.getDayStartTime(DateUtil.getCalendar(millis)).getTimeInMillis();
		// A day not in the list falls back to the first day, index 0.
		int index = Math.max(0, mDays.indexOf(day));
		mDayPicker.setValue(index);
		fillTimes(millis);
	}

	public Dialog getPickerDialog() {
		return mDialog;
	}

	public ITopBar getTopBar() {
		return mTopBar;
	}

	public void show() {
		mDialog.show();
	}

	public static class Builder {
		private final Context context;
		private final int type;
		private final OnTimeSelectListener listener;
		private boolean containsStartDate = true;
		private boolean containsEndDate = true;
		private int timeMinuteOffset = 1;
		private long startMillis = System.currentTimeMillis();
		/**
		 * Relies on startMillis being set on the line above; field initialisers run in order, so
		 * the default range is now to one DateUtil.ONE_DAY later.
		 */
		private long endMillis = startMillis + DateUtil.ONE_DAY;
		private Formatter formatter = new DefaultFormatter();

		public Builder(Context context, int type, OnTimeSelectListener listener) {
			this.context = context;
			this.type = type;
			this.listener = listener;
		}

		public Builder setContainsStarDate(boolean contains) {
			containsStartDate = contains;
			return this;
		}

		public Builder setContainsEndDate(boolean contains) {
			containsEndDate = contains;
			return this;
		}

		public Builder setTimeMinuteOffset(int minutes) {
			timeMinuteOffset = minutes;
			return this;
		}

		/**
		 * Start and end are not checked against each other; a range with no slot leaves both
		 * columns blank and confirm only closes the dialog.
		 */
		public Builder setRangDate(long start, long end) {
			startMillis = start;
			endMillis = end;
			return this;
		}

		public Builder setFormatter(Formatter formatter) {
			this.formatter = formatter;
			return this;
		}

		public MixedTimePicker create() {
			return new MixedTimePicker(this);
		}
	}

	/** 取消, the title and 确定 in one row. */
	private static class DefaultTopBar implements ITopBar {
		private final LinearLayout mView;
		private final Button mCancel;
		private final Button mConfirm;
		private final TextView mTitle;

		DefaultTopBar(Context context) {
			mView = new LinearLayout(context);
			mView.setGravity(Gravity.CENTER_VERTICAL);
			mCancel = new Button(context);
			mCancel.setText("取消");
			mTitle = new TextView(context);
			mTitle.setGravity(Gravity.CENTER);
			mTitle.setTextColor(Color.BLACK);
			mConfirm = new Button(context);
			mConfirm.setText("确定");
			mView.addView(mCancel);
			mView.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			mView.addView(mConfirm);
		}

		@Override
		public View getBtnCancel() {
			return mCancel;
		}

		@Override
		public View getBtnConfirm() {
			return mConfirm;
		}

		@Override
		public TextView getTitleView() {
			return mTitle;
		}

		@Override
		public View getTopBarView() {
			return mView;
		}
	}
}
