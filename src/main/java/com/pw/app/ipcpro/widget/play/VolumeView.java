/*
 * Draws a volume meter as up to eleven bars inside a container from the inflated layout.
 * setVolumeImg maps a key from 0 to 99 to a level from 0 to 4, creates bars from the height table
 * while leaving out that many bars on each side, and adds them to the container in order.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pw.app.ipcpro.R;

public class VolumeView extends FrameLayout {
    LinearLayout barContainer;
    private View[] levelBars;
    /**
     * Heights of the eleven bars, tallest in the middle, in pixels because LayoutParams take pixel
     * sizes.
     */
    private final int[] levelHeights = {18, 18, 24, 30, 38, 46, 38, 30, 24, 18, 18};

    public VolumeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void setLevelFour() {
        setLevelVolume(4);
    }

    private void setLevelZero() {
        setLevelVolume(0);
    }

    private void setLevelThree() {
        setLevelVolume(3);
    }

    private void setLevelOne() {
        setLevelVolume(1);
    }

    private void setLevelTwo() {
        setLevelVolume(2);
    }

    private void setLevelVolume(int level) {
        // Creates bars only for indices level through length minus level minus one; e.g. level 2
        // gives indices 2 to 8, seven bars, level 0 gives all eleven and level 4 gives three.
        for (int i = level; i < levelBars.length - level; i++) {
            levelBars[i] = new FrameLayout(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(8, levelHeights[i]);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.setMargins(5, 5, 5, 5);
            levelBars[i].setLayoutParams(params);
            levelBars[i].setBackgroundResource(R.drawable.h1);
        }
    }

    public void setVolumeImg(int key) {
        if (barContainer == null) {
            return;
        }
        barContainer.setVisibility(VISIBLE);
        barContainer.removeAllViews();
        LinearLayout barContainer = new LinearLayout(getContext());
        barContainer.setOrientation(LinearLayout.HORIZONTAL);

        levelBars = new View[11];
        // Higher keys show more bars: 80 to 99 gives all eleven, each lower band of 20 removes one
        // bar from each side, and a key outside 0 to 99 gives none.
        if (key < 100 && key >= 80) {
            setLevelZero();
        } else if (key < 80 && key >= 60) {
            setLevelOne();
        } else if (key < 60 && key >= 40) {
            setLevelTwo();
        } else if (key < 40 && key >= 20) {
            setLevelThree();
        } else if (key < 20 && key >= 0) {
            setLevelFour();
        } else {
            this.barContainer.removeAllViews();
        }

        // Null slots are the bars left out for the chosen level.
        for (int i = 0; i < levelBars.length; i++) {
            View levelBar = levelBars[i];
            if (levelBar != null) {
                this.barContainer.addView(levelBar);
            }
        }
    }

    public VolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context)
                .inflate(R.layout.d9, this);
        barContainer = findViewById(R.id.U1);
    }
}
