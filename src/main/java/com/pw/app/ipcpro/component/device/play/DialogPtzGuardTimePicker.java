/*
 * Shows a bottom-sheet hour and minute picker whose OK button hands the chosen time to a callback
 * as {hour, minute}. setTime seeds hourNum and minuteNum before the dialog is built.
 * onCreateDialog inflates the layout, sets the 0–23 and 0–59 ranges, two-digit formatting and the
 * seed values, and both change listeners copy the two picker values back into those fields. OK
 * reports the fields without dismissing, and Cancel only dismisses; onStart sets the sheet's peek
 * height from setDialogHeight.
 */
package com.pw.app.ipcpro.component.device.play;

import app.click.ThrottleClickListener;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhDialogPtzGuardTimePicker;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;

import java.lang.reflect.Field;
import java.util.Locale;

import logging.Logger;

import callback.HourSegSelectCallback;

public class DialogPtzGuardTimePicker extends BottomSheetDialogFragment {
    private static final String TAG = "DialogPtzGuardTimePicker";

    BottomSheetBehavior<FrameLayout> behavior;

    /**
     * Receives {hourNum, minuteNum} when OK is pressed; if it is unset, OK only logs.
     */
    HourSegSelectCallback onIntArrayResult;

    /**
     * Seeded by setTime and refreshed from both pickers on any change, so OK reports the latest
     * values shown.
     */
    private int hourNum;
    private int minuteNum;
    View mView;
    VhDialogPtzGuardTimePicker vh;

    VmPlay vm;

    /**
     * Peek height for the sheet; it stays 0 unless setDialogHeight is called.
     */
    private int height;

    public static DialogPtzGuardTimePicker newInstance() {
        return new DialogPtzGuardTimePicker();
    }

    /**
     * Uses reflection on NumberPicker's private mSelectionDivider to replace the divider with a
     * transparent drawable; if no such field exists the loop ends with no change, and an access
     * failure is only printed.
     */
    private void setNumberPickerDividerColor(NumberPicker vTimer) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(vTimer, new ColorDrawable(getResources().getColor(R.color.transparent)));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style must be set here, before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dailog = super.onCreateDialog(savedInstanceState);

        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View root = requireActivity().getWindow().getDecorView();
        // The decor view is given only for layout params; false leaves the view unattached, so
        // setContentView can add it.
        mView = inflater.inflate(R.layout.dialog_ptz_guard_time_picker, (ViewGroup) root, false);
        dailog.setContentView(mView);

        vh = new VhDialogPtzGuardTimePicker(mView);
        vm = new ViewModelProvider(requireActivity()).get(VmPlay.class);

        setNumberPickerDividerColor(vh.vHour);
        setNumberPickerDividerColor(vh.vMinute);

        vh.vHour.setMinValue(0);
        vh.vHour.setMaxValue(23);
        // Pads each value to two digits, so 7 shows as 07.
        NumberPicker.Formatter formatter = value -> {
            Logger.info("DialogPtzGuardTimePicker onCreate: vh.vHour.getValue(): " + vh.vHour.getValue());
            return String.format(Locale.getDefault(), "%02d", value);
        };
        vh.vHour.setFormatter(formatter);

        vh.vMinute.setMinValue(0);
        vh.vMinute.setMaxValue(59);
        vh.vMinute.setFormatter(value -> {
            Logger.info("DialogPtzGuardTimePicker onCreate: vh.vMinute.getValue(): " + vh.vMinute.getValue());
            return String.format(Locale.getDefault(), "%02d", value);
        });

        // The ranges are set first, so the seeded values are applied within them.
        vh.vHour.setValue(hourNum);
        vh.vMinute.setValue(minuteNum);

        // Keeps the picker's text field from taking focus, so values change by scrolling rather
        // than by typing.
        vh.vHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        vh.vMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismiss();
            }
        });

        // Both listeners read both pickers, so each field stays current whichever wheel moved.
        vh.vHour.setOnValueChangedListener((picker, oldVal, newVal) -> {
            hourNum = vh.vHour.getValue();
            minuteNum = vh.vMinute.getValue();
        });

        vh.vMinute.setOnValueChangedListener((picker, oldVal, newVal) -> {
            hourNum = vh.vHour.getValue();
            minuteNum = vh.vMinute.getValue();
        });

        vh.vOkay.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (onIntArrayResult == null) {
                    Logger.info("[DialogPtzGuardTimePicker]onThrottleClick() vOkay result is null.");
                    return;
                }

                Logger.info("[DialogPtzGuardTimePicker]onThrottleClick() vOkay. result=[" + hourNum + ":" + minuteNum + "]");
                // The sheet stays open after reporting; the caller decides when to dismiss it.
                onIntArrayResult.onResult(new int[]{hourNum, minuteNum});
            }
        });

        return dailog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs once the dialog exists; it finds the Material bottom-sheet container so its peek
        // height can be set to height.
        FrameLayout layout = (FrameLayout) ((BottomSheetDialog) getDialog()).getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        behavior = BottomSheetBehavior.from(layout);
        behavior.setPeekHeight(height);
    }

    public DialogPtzGuardTimePicker setDialogHeight(int height) {
        this.height = height;

        return this;
    }

    public void setOnIntArrayResult(HourSegSelectCallback onIntArrayResult) {
        this.onIntArrayResult = onIntArrayResult;
    }

    /**
     * Must be called before showing, because the values are pushed into the pickers only in
     * onCreateDialog.
     */
    public DialogPtzGuardTimePicker setTime(int hour, int minute) {
        hourNum = hour;
        minuteNum = minute;

        return this;
    }
}
