/*
 * Abstract landscape variant of UnitGunPlayView: isLand always answers true, and initView inflates
 * the gun-land layout into the given parent, returning that parent. setPipDisplay turns the
 * display flag into its inverse for the pip-disabled and pip-visibility calls, then refreshes the
 * play-state UI; for example display false passes true to both.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.app.ipcpro.R;

public abstract class ViewRealPlayUnitGunLand extends UnitGunPlayView implements PipDisplayable
{


    public static final String TAG = "ViewRealPlayUnitGunLand";

    public ViewRealPlayUnitGunLand(@NonNull Context context) {
        this(context, null);
    }

    public ViewRealPlayUnitGunLand(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 是否横屏模式(显示)
     *
     * @return 是否横屏显示
     */
    @Override
    public boolean isLand() {
        return true;
    }

    @Override
    public void setPipDisplay(boolean display) {
        setPipDisabled(!display);
        updatePipVisibility(!display);
        updatePlayStateUi();
    }

    @Override
    protected View initView(ViewGroup parent) {
        return View.inflate(mContext, R.layout.view_real_play_unit_gun_land, parent);
    }
}
