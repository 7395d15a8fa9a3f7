/*
 * Stand-in for the image slider library (com.glide.slider.library), which no registry here serves.
 * Only the members that the app calls: a view that holds the slides given to it, shows one at a
 * time and moves to the next every duration while it cycles. No animation.
 */
package com.glide.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.glide.slider.library.SliderTypes.BaseSliderView;

public class SliderLayout extends FrameLayout {
    public enum Transformer { Accordion }

    public enum PresetIndicators { Center_Bottom }

    private Transformer transformer;
    private PresetIndicators indicator;
    private long duration;
    private int current;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 0) {
                getChildAt(current).setVisibility(GONE);
                current = (current + 1) % getChildCount();
                getChildAt(current).setVisibility(VISIBLE);
            }
            postDelayed(this, duration);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPresetTransformer(Transformer transformer) {
        this.transformer = transformer;
    }

    public void setPresetIndicator(PresetIndicators indicator) {
        this.indicator = indicator;
    }

    /** Starts cycling: the next slide shows every duration milliseconds. */
    public void setDuration(long duration) {
        this.duration = duration;
        startAutoCycle();
    }

    public void addSlider(BaseSliderView slider) {
        View slide = slider.getView();
        slide.setVisibility(getChildCount() == current ? VISIBLE : GONE);
        addView(slide);
    }

    public void startAutoCycle() {
        removeCallbacks(next);
        postDelayed(next, duration);
    }

    public void stopAutoCycle() {
        removeCallbacks(next);
    }
}
