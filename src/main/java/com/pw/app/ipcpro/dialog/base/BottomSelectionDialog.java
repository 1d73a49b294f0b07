/*
 * Bottom sheet with two or three text options and a cancel row, using the layout passed to the
 * base class in newInstance. Texts, listeners, the highlighted index, the divider color and the
 * third option are stored by chained setters and applied once in onCreateDialog, so the setters
 * must be called before the dialog is created. Tapping an option runs its listener if one is set
 * and then dismisses the dialog; cancel only dismisses. This code makes the third option and its
 * divider visible only when showThirdOption is set.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhDialogBottomSelection;
import resources.ResourceHelper;

public class BottomSelectionDialog extends LayoutDialogFragment {
    private View.OnClickListener firstClickListener = null; // 第一个view的点击事件
    private View.OnClickListener secondClickListener = null; // 第二个view的点击事件
    private View.OnClickListener thirdClickListener = null; // 第三个view的点击事件
    private String firstText; // 第一个view显示的文本
    private int dividerColor; // 分割线颜色，0表示不修改

    private String thirdText; // 第三个view显示的文本

    public BottomSelectionDialog setThirdText(String thirdText) {
        this.thirdText = thirdText;
        return this;
    }

    private String secondText; // 第二个view显示的文本
    /**
     * Only 0, 1 and 2 highlight an option; the default -1, or any other value, highlights nothing.
     */
    private int selectedIndex = -1; // 选中的索引

    private boolean showThirdOption; // 是否显示第三个选项

    public static BottomSelectionDialog newInstance() {
        BottomSelectionDialog dialog = new BottomSelectionDialog();
        // Passes the layout and bottom gravity to the base class.
        dialog.setArgs(R.layout.dialog_bottom_selection, Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Gravity is also set on the window itself, so the sheet sits at the bottom.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        if (getContext() == null) {
            dismiss();
        }
        viewHolder = new VhDialogBottomSelection(mView);

        viewHolder.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dialog.dismiss();
            }
        });
        // The color comes from the theme's selectedTextColor attribute and is applied only to the
        // option at selectedIndex.
        int selectedColor = ResourceHelper.getAttrColor(getContext(), R.attr.selectedTextColor);
        if (selectedIndex == 0) {
            viewHolder.vFirstSelection.setTextColor(selectedColor);
        } else if (selectedIndex == 1) {
            viewHolder.vSecondSelection.setTextColor(selectedColor);
        } else if (selectedIndex == 2) {
            viewHolder.vThirdSelection.setTextColor(selectedColor);
        }
        // Zero keeps the layout's divider colors; any other value is applied to both dividers.
        if (dividerColor != 0) {
            viewHolder.vDividingLine.setBackgroundColor(dividerColor);
            viewHolder.vDividingLine2.setBackgroundColor(dividerColor);
        }
        // Null keeps the layout's text, while an empty string replaces it.
        if (firstText != null) {
            viewHolder.vFirstSelection.setText(firstText);
        }
        if (secondText != null) {
            viewHolder.vSecondSelection.setText(secondText);
        }
        if (thirdText != null) {
            viewHolder.vThirdSelection.setText(thirdText);
        }
        viewHolder.vFirstSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstClickListener != null) {
                    firstClickListener.onClick(v);
                }
                // The option's listener runs first, then the dialog closes whether or not a
                // listener is set.
                dismiss();
            }
        });
        viewHolder.vSecondSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondClickListener != null) {
                    secondClickListener.onClick(v);
                }
                dismiss();
            }
        });

        viewHolder.vThirdSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thirdClickListener != null) {
                    thirdClickListener.onClick(v);
                }
                dismiss();
            }
        });
        if (showThirdOption) {
            viewHolder.vDividingLine2.setVisibility(View.VISIBLE);
            viewHolder.vThirdSelection.setVisibility(View.VISIBLE);
        }
        return dialog;
    }

    public BottomSelectionDialog setFirstClickListener(View.OnClickListener firstClickListener) {
        this.firstClickListener = firstClickListener;
        return this;
    }

    public BottomSelectionDialog setFirstText(String firstText) {
        this.firstText = firstText;
        return this;
    }


    public BottomSelectionDialog setSecondClickListener(View.OnClickListener secondClickListener) {
        this.secondClickListener = secondClickListener;
        return this;
    }

    public BottomSelectionDialog setSecondText(String secondText) {
        this.secondText = secondText;
        return this;
    }

    public BottomSelectionDialog setSelectedIndex(int index) {
        this.selectedIndex = index;
        return this;
    }

    public BottomSelectionDialog setShowThirdOption(boolean showThirdOption) {
        this.showThirdOption = showThirdOption;
        return this;
    }

    public BottomSelectionDialog setThirdClickListener(View.OnClickListener thirdClickListener) {
        this.thirdClickListener = thirdClickListener;
        return this;
    }

    private VhDialogBottomSelection viewHolder;
}
