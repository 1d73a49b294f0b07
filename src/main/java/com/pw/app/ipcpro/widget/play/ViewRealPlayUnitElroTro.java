/*
 * NormalPlayView whose initView inflates the gun-ball layout into the given parent; View.inflate
 * attaches it there and returns that parent.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.R;

public class ViewRealPlayUnitElroTro extends NormalPlayView
{

    public ViewRealPlayUnitElroTro(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View initView(ViewGroup parent) {
        return View.inflate(mContext, R.layout.view_real_play_unit_gun_ball, parent);
    }


}
