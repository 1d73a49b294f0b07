/*
 * Holds references to the views of a trace dialog built from dialog_gun_ball_trace. The top has a
 * title and a cancel text. Below are three option rows for linkage trace, auto trace and not
 * trace, each made of a text, an image, a hint text and a plain View, with two line views between
 * the rows. Two constraint Groups, a last-tip text, and a linkage trace guide frame with its text
 * are also held. The constructor resolves every field with findViewById on the given root, so each
 * id must exist under that view or its field stays null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.pw.app.ipcpro.R;

public class VhDialogElroTroTrace {
    public static int LAYOUT_RES = R.layout.dialog_gun_ball_trace;
    public ConstraintLayout vRootLayout;
    public AppCompatTextView tvTitle;
    public AppCompatTextView tvCancel;
    public ConstraintLayout vItemLayout;
    public AppCompatTextView tvLinkageTrace;
    public AppCompatImageView ivLinkageTrace;
    public AppCompatTextView tvLinkageTraceHint;
    public View viewLinkageTrace;
    public View viewLine1;
    /**
     * A ConstraintLayout Group has no content of its own, and setting its visibility also applies
     * to every view it references in the layout.
     */
    public Group group;
    public AppCompatTextView tvAutoTrace;
    public AppCompatImageView ivAutoTrace;
    public AppCompatTextView tvAutoTraceHint;
    public View viewAutoTrace;
    public View viewLine2;
    public Group vAutoTraceGroup;
    public AppCompatTextView tvNotTrace;
    public AppCompatImageView ivNotTrace;
    public AppCompatTextView tvNotTraceHint;
    public View viewNotTrace;
    public TextView vTraceLastTip;
    public FrameLayout vLinkageTraceGuideLayout;
    public TextView vLinkageTraceGuide;

    /**
     * An id missing from the given view leaves its field null. A view of a different type than the
     * field fails with ClassCastException at that assignment.
     */
    public VhDialogElroTroTrace(View view) {
        vRootLayout = view.findViewById(R.id.vRootLayout);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvCancel = view.findViewById(R.id.tvCancel);
        vItemLayout = view.findViewById(R.id.vItemLayout);
        tvLinkageTrace = view.findViewById(R.id.tvLinkageTrace);
        ivLinkageTrace = view.findViewById(R.id.ivLinkageTrace);
        tvLinkageTraceHint = view.findViewById(R.id.tvLinkageTraceHint);
        viewLinkageTrace = view.findViewById(R.id.viewLinkageTrace);
        viewLine1 = view.findViewById(R.id.viewLine1);
        group = view.findViewById(R.id.group);
        tvAutoTrace = view.findViewById(R.id.tvAutoTrace);
        ivAutoTrace = view.findViewById(R.id.ivAutoTrace);
        tvAutoTraceHint = view.findViewById(R.id.tvAutoTraceHint);
        viewAutoTrace = view.findViewById(R.id.viewAutoTrace);
        viewLine2 = view.findViewById(R.id.viewLine2);
        vAutoTraceGroup = view.findViewById(R.id.vAutoTraceGroup);
        tvNotTrace = view.findViewById(R.id.tvNotTrace);
        ivNotTrace = view.findViewById(R.id.ivNotTrace);
        tvNotTraceHint = view.findViewById(R.id.tvNotTraceHint);
        viewNotTrace = view.findViewById(R.id.viewNotTrace);
        vTraceLastTip = view.findViewById(R.id.vTraceLastTip);
        vLinkageTraceGuideLayout = view.findViewById(R.id.vLinkageTraceGuideLayout);
        vLinkageTraceGuide = view.findViewById(R.id.vLinkageTraceGuide);
    }
}
