/*
 * Caches eleven views of the dialog_ver_trace layout: a title text, a cancel text, an open group
 * and a close group, each made of a text, an image, a hint text and a plain View, and one further
 * plain View. The constructor fills all fields from the given root by id, once.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDialogVerTrace {
    public static int LAYOUT_RES = R.layout.dialog_ver_trace;

    public AppCompatTextView tvTitle;
    public AppCompatTextView tvCancel;
    public AppCompatTextView tvOpenTrace;
    public AppCompatImageView ivOpenTrace;
    public AppCompatTextView tvOpenTraceHint;
    /**
     * These fields are declared as plain View, so their lookups accept any view type under their
     * ids without a cast failure.
     */
    public View viewOpenTrace;
    public View viewLine;
    public AppCompatTextView tvCloseTrace;
    public AppCompatImageView ivCloseTrace;
    public AppCompatTextView tvCloseTraceHint;
    public View viewCloseTrace;

    public VhDialogVerTrace(View v) {
        tvTitle = v.findViewById(R.id.tv_title);
        tvCancel = v.findViewById(R.id.tv_cancel);
        tvOpenTrace = v.findViewById(R.id.tv_open_trace);
        ivOpenTrace = v.findViewById(R.id.iv_open_trace);
        tvOpenTraceHint = v.findViewById(R.id.tv_open_trace_hint);
        viewOpenTrace = v.findViewById(R.id.view_open_trace);
        viewLine = v.findViewById(R.id.view_line);
        tvCloseTrace = v.findViewById(R.id.tv_close_trace);
        ivCloseTrace = v.findViewById(R.id.iv_close_trace);
        tvCloseTraceHint = v.findViewById(R.id.tv_close_trace_hint);
        viewCloseTrace = v.findViewById(R.id.view_close_trace);

    }
}
