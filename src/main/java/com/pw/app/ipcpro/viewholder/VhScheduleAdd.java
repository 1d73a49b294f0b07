/*
 * Holds direct references to the views of the schedule-add layout, so callers avoid repeated
 * lookups. The constructor resolves every field once from the given root view, and the fields are
 * read freely after that. Nothing here sets listeners, text or state; all behaviour belongs to
 * whoever owns the holder.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhScheduleAdd {

    /**
     * Layout resource whose view ids the constructor resolves. It is a mutable static, so any
     * reassignment affects every later user of this class.
     */
    public static int LAYOUT_RES = R.layout.layout_schedule_add;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;

    public LinearLayout vContainer;
    public LinearLayout llDay;

    /**
     * The seven circle views are separate fields rather than an array, so code that walks them
     * must name each one.
     */
    public AppCompatTextView vCircle1;
    public AppCompatTextView vCircle2;
    public AppCompatTextView vCircle3;
    public AppCompatTextView vCircle4;
    public AppCompatTextView vCircle5;
    public AppCompatTextView vCircle6;
    public AppCompatTextView vCircle7;

    public AppCompatTextView vConfirm;
    public AppCompatTextView vDelete;

    /**
     * Each findViewById searches the given view and its descendants. An id missing from that tree
     * leaves its field null, and a view of another class under the same id throws
     * ClassCastException at assignment.
     */
    public VhScheduleAdd(View view) {
        vBack = view.findViewById(R.id.vBack);
        vTitle = view.findViewById(R.id.vTitle);

        vContainer = view.findViewById(R.id.vContainer);
        llDay = view.findViewById(R.id.llDay);

        vCircle1 = view.findViewById(R.id.vCircle1);
        vCircle2 = view.findViewById(R.id.vCircle2);
        vCircle3 = view.findViewById(R.id.vCircle3);
        vCircle4 = view.findViewById(R.id.vCircle4);
        vCircle5 = view.findViewById(R.id.vCircle5);
        vCircle6 = view.findViewById(R.id.vCircle6);
        vCircle7 = view.findViewById(R.id.vCircle7);

        vConfirm = view.findViewById(R.id.vConfirm);
        vDelete = view.findViewById(R.id.vDelete);
    }
}
