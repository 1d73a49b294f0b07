/*
 * Single-choice dialog listing the supported alarm types from
 * ConstantSupportAlarmType.getSupportData(). Each int type is shown as the string whose resource
 * id TitleLookup returns for it, read with the dialog's own context.
 */
package com.pw.app.ipcpro.component.main.alarmlist;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.OneSelectDialog;
import com.pw.sdk.core.constant.alarm.ConstantSupportAlarmType;

import app.lookup.TitleLookup;
import resources.ResourceHelper;
import callback.AdapterDataTransformer;

public class DialogAlarmType extends OneSelectDialog {

    public static DialogAlarmType newInstance() {
        return new DialogAlarmType();
    }

    public DialogAlarmType() {
        setTitle(R.string.pb);
        setData(ConstantSupportAlarmType.getSupportData());
        setAdapterData(new AdapterDataTransformer() {
            @Override
            public String transform(int data) {
                int titleId = TitleLookup.getTitleId(data);
                // The label is resolved when the adapter asks for it, using the dialog's context
                // at that moment, so it needs a context by the time rows are drawn.
                return ResourceHelper.getString(DialogAlarmType.this.getContext(), titleId);
            }
        });
    }
}
