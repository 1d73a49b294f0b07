/*
 * A playback widget that loads its own layout, sets a loading background on the inherited
 * playView, and forwards a click rectangle to playView.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.pw.app.ipcpro.R;

/**
 * 可在播放画面上设置点击区域的播放控件。
 */
public class ClickAreaView extends ViewTfPlayNormal implements ClickAreaSettable {

    public ClickAreaView(Context context) {
        this(context, null);
    }

    public ClickAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playView.setLoadingBackground(R.color.r);
    }

    @Override
    protected void inflateLayout(Context context) {
        inflate(context, R.layout.Z8, this);
    }

    @Override
    public void setClickArea(Rect rect) {
        // If playView is null, the rectangle is dropped and nothing is stored for later.
        if(playView != null) {
            playView.setClickArea(rect);
        }
    }
}
