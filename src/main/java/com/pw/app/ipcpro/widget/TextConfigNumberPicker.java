/*
 * Number picker whose text field is recolored from a resource and sized to 21 sp. NumberPicker
 * inserts its internal EditText through addView while the base constructor runs, so overriding all
 * three addView overloads catches that child. Every other child is added unchanged.
 */
package com.pw.app.ipcpro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.core.content.ContextCompat;

import com.pw.app.ipcpro.R;

public class TextConfigNumberPicker extends NumberPicker {
    public TextConfigNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only EditText children are touched; setTextSize with a bare float uses sp units.
     */
    private void styleEditText(View child) {
        if (child instanceof EditText) {
            EditText edt = (EditText) child;
            edt.setTextColor(ContextCompat.getColor(getContext(), R.color.number_picker_text));
            edt.setTextSize(21.0f);
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        styleEditText(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        styleEditText(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        styleEditText(child);
    }
}
