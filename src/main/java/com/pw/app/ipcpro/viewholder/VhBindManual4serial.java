/*
 * Caches fourteen views of one screen in public fields for other code to read and change, each
 * found by id under a single root view. Each field is set once in the constructor, in the order
 * the fields are declared, and nothing else in the class touches them.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhBindManual4serial {
    public static int LAYOUT_RES = R.layout.vh_bind_manual4serial;

    public LinearLayout vBack;
    public AppCompatTextView vBindType;
    public AppCompatImageView vAnimImg;
    public AppCompatImageView vArrow;
    public LinearLayout vFlashesLinearLayout;
    public AppCompatImageView vAnimImg_fast_flashes;
    public AppCompatImageView vAnimImg_slow_flashes;
    public AppCompatTextView v_str_sentance_bind_led_flash;
    public AppCompatTextView v_str_sentance_bind_reset_action;
    public LinearLayout vLayoutNext;
    public AppCompatTextView vNext;
    public LinearLayout vLayoutConfirm;
    public AppCompatTextView vYes;
    public AppCompatTextView vNo;

    /**
     * Takes the root of an inflated view tree. Any id missing from it yields a null field rather
     * than an exception, so a null shows up only when the field is first used.
     */
    public VhBindManual4serial(View view) {
        vBack = view.findViewById(R.id.vBack);
        vBindType = view.findViewById(R.id.vBindType);
        vAnimImg = view.findViewById(R.id.vAnimImg);
        vArrow = view.findViewById(R.id.vArrow);
        vFlashesLinearLayout = view.findViewById(R.id.vFlashesLinearLayout);
        vAnimImg_fast_flashes = view.findViewById(R.id.vAnimImg_fast_flashes);
        vAnimImg_slow_flashes = view.findViewById(R.id.vAnimImg_slow_flashes);
        // Each field has the same name as its id, so renaming an id in the layout needs the
        // matching change here.
        v_str_sentance_bind_led_flash = view.findViewById(R.id.v_str_sentance_bind_led_flash);
        v_str_sentance_bind_reset_action = view.findViewById(R.id.v_str_sentance_bind_reset_action);
        vLayoutNext = view.findViewById(R.id.vLayoutNext);
        vNext = view.findViewById(R.id.vNext);
        vLayoutConfirm = view.findViewById(R.id.vLayoutConfirm);
        vYes = view.findViewById(R.id.vYes);
        vNo = view.findViewById(R.id.vNo);
    }
}
