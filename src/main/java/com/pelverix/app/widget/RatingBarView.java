package com.pelverix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of five stars. It only displays a rating until setmClickable(true); then tapping a star
 * rates up to it and reports the rating to the listener.
 */
public class RatingBarView extends LinearLayout {

    public interface OnRatingListener {
        void onRating(Object bindObject, int rating);
    }

    private static final int STAR_COUNT = 5;
    private OnRatingListener onRatingListener;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            star.setScaleType(ImageView.ScaleType.FIT_CENTER);
            final int rating = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!v.isClickable()) {
                        return;
                    }
                    setStar(rating);
                    if (onRatingListener != null) {
                        onRatingListener.onRating(RatingBarView.this, rating);
                    }
                }
            });
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = size / 5;
            addView(star, params);
        }
        setStar(0);
        setmClickable(false);
    }

    /**
     * Display-only stars are not clickable at all, so taps reach the parent (e.g. a list row).
     */
    public void setmClickable(boolean clickable) {
        for (int i = 0; i < STAR_COUNT; i++) {
            getChildAt(i).setClickable(clickable);
        }
    }

    /**
     * Lights the first starCount stars; values outside 0..5 are clamped.
     */
    public void setStar(int starCount) {
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < starCount
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    public void setOnRatingListener(OnRatingListener listener) {
        this.onRatingListener = listener;
    }
}
