/*
 * Renders one play-function entry as an icon and a label chosen by its function id, with the
 * entry's state picking among variants for some ids. Two flags set from outside drive every row:
 * dark mode tints icons and text white, and the privacy-mask flag dims every row to 40% opacity.
 * The setters only store the flags, so rows change when they are next bound.
 */
package com.pw.app.ipcpro.component.device.play;

import android.content.res.ColorStateList;
import android.graphics.Color;

import androidx.core.widget.ImageViewCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.model.base.item.ModelPlayFunc;
import com.pw.app.ipcpro.viewholder.VhItemPlayFunc;

import java.util.List;

import logging.Logger;

import resources.ResourceHelper;

public class AdapterPlayFunc extends BaseQuickAdapter<ModelPlayFunc, VhItemPlayFunc> {

    private static final String TAG = "AdapterPlayFunc";
    /**
     * Changes only the shared styling at the start of convert(), plus the icon choice for id 6.
     */
    private boolean mDarkMode;
    boolean isPrivacyMaskEnable;

    public AdapterPlayFunc(int layoutResId, List<ModelPlayFunc> list) {
        super(layoutResId, list);
    }

    /**
     * Does not rebind on its own; visible rows keep their old colours until they are bound again.
     */
    public void setDarkMode(boolean mode) {
        mDarkMode = mode;
    }

    public void setPrivacyMaskEnable(boolean enable) {
        isPrivacyMaskEnable = enable;
    }

    @Override
    protected void convert(VhItemPlayFunc holder, ModelPlayFunc item) {

        int funcId = item.getFuncId();
        int state = item.getState();
        Logger.log(TAG + " [PrivacyMask]convert funcId: " + funcId + " state: " + state + " mDarkMode: " + mDarkMode + " isPrivacyMaskEnable: " + isPrivacyMaskEnable);
        // The base tint and text colour are reset on every bind so that a recycled holder does not
        // keep a tint a case set earlier. The switch below runs afterwards and can override them.
        if (mDarkMode) {
            ImageViewCompat.setImageTintList(holder.vIcon, ColorStateList.valueOf(Color.WHITE));
            holder.vText.setTextColor(Color.WHITE);
        } else {
            ImageViewCompat.setImageTintList(holder.vIcon, null);
            holder.vText.setTextColor(mContext.getColor(R.color.E));
        }
        // Applied to all entries alike, whatever their id or state.
        float alpha = isPrivacyMaskEnable ? 0.4f : 1;
        holder.vIcon.setAlpha(alpha);
        holder.vText.setAlpha(alpha);

        switch (funcId) {
            case 1:
                holder.vIcon.setImageResource(R.mipmap.F);
                holder.vText.setText(R.string.stringIdSmallUf);
                break;
            case 101:
                holder.vIcon.setImageResource(R.drawable.w2);
                holder.vText.setText(R.string.stringIdSmallB8);
                break;
            case 13:
                holder.vIcon.setImageResource(R.drawable.o3);
                holder.vText.setText(R.string.stringIdN6);
                break;
            case 2:
                holder.vIcon.setImageResource(R.drawable.t2);
                holder.vText.setText(R.string.stringIdSmallX2);
                break;
            case 11:
                // Any positive state replaces the base tint with the accent colour; zero or
                // negative keeps the base tint.
                if (state > 0) {
                    int color = ResourceHelper.getColor2(mContext, R.color.s);
                    ImageViewCompat.setImageTintList(holder.vIcon, ColorStateList.valueOf(color));
                }
                holder.vIcon.setImageResource(R.drawable.r3);
                holder.vText.setText(R.string.stringIdSmallD8);
                break;
            case 5:
                holder.vIcon.setImageResource(R.mipmap.B);
                holder.vText.setText(R.string.stringIdY1);
                break;
            case 3:
                holder.vIcon.setImageResource(R.mipmap.y);
                holder.vText.setText(R.string.stringIdSmallI9);
                break;
            case 10:
                holder.vIcon.setImageResource(R.drawable.p3);
                holder.vText.setText(R.string.stringIdH9);
                break;
            case 4:
                holder.vIcon.setImageResource(R.mipmap.C);
                holder.vText.setText(R.string.stringIdSmallLd);
                break;
            case 14:
                holder.vIcon.setImageResource(R.drawable.q3);
                holder.vText.setText(R.string.stringIdJ9);
                break;
            case 102:
                // State 0 selects one icon and label pair; any other value selects the second
                // pair.
                if (state == 0) {
                    holder.vIcon.setImageResource(R.drawable.v2);
                    holder.vText.setText(R.string.stringIdU7);
                } else {
                    holder.vIcon.setImageResource(R.drawable.u2);
                    holder.vText.setText(R.string.stringIdSmallI2);
                }
                break;
            case 15:
                holder.vIcon.setImageResource(R.drawable.p1);
                // Tinted black directly, which overrides the white tint even in dark mode.
                holder.vIcon.setImageTintList(ColorStateList.valueOf(Color.BLACK));
                holder.vText.setText(R.string.stringIdSmallA2);
                break;
            case 6:
                holder.vText.setText(R.string.stringIdSmallUa);
                // Only state 2 clears the tint and chooses the icon by mode; every other state
                // keeps the base tint on a single icon.
                if (state == 2) {
                    ImageViewCompat.setImageTintList(holder.vIcon, null);
                    if (mDarkMode) {
                        holder.vIcon.setImageResource(R.drawable.Y);
                    } else {
                        holder.vIcon.setImageResource(R.mipmap.l);
                    }
                } else {
                    holder.vIcon.setImageResource(R.mipmap.k);
                }
                break;
            case 7:
                holder.vIcon.setImageResource(R.drawable.o4);
                holder.vText.setText(R.string.stringIdSmallH8);
                break;
            case 8:
                holder.vText.setText(R.string.stringIdSmallS);
                // Zero or negative states show the tinted default icon. States 1 to 5 each map to
                // their own untinted drawable, so state 3 shows h0. State 6 and above share k0.
                if (state < 1) {
                    holder.vIcon.setImageResource(R.mipmap.b);
                } else {
                    ImageViewCompat.setImageTintList(holder.vIcon, null);
                    if (state == 1) {
                        holder.vIcon.setImageResource(R.drawable.f0);
                    } else if (state == 2) {
                        holder.vIcon.setImageResource(R.drawable.g0);
                    } else if (state == 3) {
                        holder.vIcon.setImageResource(R.drawable.h0);
                    } else if (state == 4) {
                        holder.vIcon.setImageResource(R.drawable.i0);
                    } else if (state == 5) {
                        holder.vIcon.setImageResource(R.drawable.j0);
                    } else {
                        holder.vIcon.setImageResource(R.drawable.k0);
                    }
                }
                break;
            // Unknown ids clear both the icon and the text, so a recycled row shows nothing stale.
            default:
                holder.vIcon.setImageDrawable(null);
                holder.vText.setText(null);
                break;
        }
    }
}
