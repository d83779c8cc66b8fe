// Stand-in for Android-PickerView (com.bigkoo.pickerview): picks a date/time within a range in a bottom dialog.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final Builder time;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private Calendar date;

    private TimePickerView(Builder builder) {
        super(builder);
        time = builder;
        setDate(builder.date);
    }

    public void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
    }

    @Override
    protected View createContent() {
        LinearLayout row = new LinearLayout(time.context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!time.type[i]) {
                continue;
            }
            final int field = FIELDS[i];
            final String label = LABELS[i];
            NumberPicker np = wheel();
            if (time.centerLabel) {
                row.addView(np, new LinearLayout.LayoutParams(0, -2, 1));
                TextView tv = new TextView(time.context);
                tv.setText(label);
                tv.setTextColor(time.textColorCenter);
                row.addView(tv);
            } else {
                np.setFormatter(value -> value + label);
                row.addView(np, new LinearLayout.LayoutParams(0, -2, 1));
            }
            np.setOnValueChangedListener((picker, oldVal, newVal) -> {
                // The day is kept within the new month, so a month change never rolls over.
                int day = field == Calendar.DAY_OF_MONTH ? newVal : date.get(Calendar.DAY_OF_MONTH);
                date.set(Calendar.DAY_OF_MONTH, 1);
                if (field != Calendar.DAY_OF_MONTH) {
                    date.set(field, newVal - offset(field));
                }
                date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
                refresh();
            });
            wheels[i] = np;
        }
        refresh();
        return row;
    }

    // Keeps the date within the range, and each wheel within what the larger fields leave open.
    private void refresh() {
        if (date.before(time.start)) {
            date.setTimeInMillis(time.start.getTimeInMillis());
        }
        if (date.after(time.end)) {
            date.setTimeInMillis(time.end.getTimeInMillis());
        }
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int f = FIELDS[i];
            int value = date.get(f);
            int min = atStart ? time.start.get(f) : date.getActualMinimum(f);
            int max = atEnd ? time.end.get(f) : date.getActualMaximum(f);
            atStart &= value == time.start.get(f);
            atEnd &= value == time.end.get(f);
            NumberPicker np = wheels[i];
            if (np != null) {
                np.setMinValue(min + offset(f));
                np.setMaxValue(max + offset(f));
                np.setValue(value + offset(f));
                np.setWrapSelectorWheel(time.cyclic);
            }
        }
    }

    private static int offset(int field) {
        return field == Calendar.MONTH ? 1 : 0;
    }

    @Override
    protected void onSubmit(View v) {
        time.listener.onTimeSelect(date.getTime(), v);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder extends BasePickerView.Builder<TimePickerView.Builder> {
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar date = Calendar.getInstance();
        private Calendar start = Calendar.getInstance();
        private Calendar end = Calendar.getInstance();
        private boolean cyclic;
        private boolean centerLabel = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            super(context);
            this.listener = listener;
            start.set(1900, 0, 1, 0, 0, 0);
            end.set(2100, 11, 31, 23, 59, 59);
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
