// Stand-in for Android-PickerView (com.bigkoo.pickerview): picks one item of a list in a bottom dialog.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private List<T> options = new ArrayList<>();
    private NumberPicker wheel;

    private OptionsPickerView(Builder builder) {
        super(builder);
        listener = builder.listener;
    }

    public void setPicker(List<T> options) {
        this.options = options;
    }

    @Override
    protected View createContent() {
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(options.get(i));
        }
        wheel = wheel();
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setWrapSelectorWheel(false);
        return wheel;
    }

    @Override
    protected void onSubmit(View v) {
        // setPicker here takes one list and shows one wheel, so the second and third indexes are
        // always 0. The library can also show linked second and third lists and report a position
        // for each.
        listener.onOptionsSelect(wheel.getValue(), 0, 0, v);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder extends BasePickerView.Builder<OptionsPickerView.Builder> {
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        public Builder setContentTextSize(int contentTextSize) {
            contentSize = contentTextSize;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
