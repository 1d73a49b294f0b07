package com.pw.app.ipcpro.component.common.feedback;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.BaseSelectDialog;

import adapterdata.AdapterDataTransformer;
import feedbacktype.FeedbackTypeList;
import feedbacktype.FeedbackTypeMapper;
import resources.ResourceHelper;

public class DialogFeedbackType extends BaseSelectDialog {
	public DialogFeedbackType() {
		super();
		setTitle(R.string.feedback_type_title);
		setData(FeedbackTypeList.getItems());
		setAdapterData(new AdapterDataTransformer() {
			@Override
			public String transform(int position) {
				// The context is read on each call, not in the constructor, where the dialog is
				// not yet attached. The list position selects the string resource.
				return ResourceHelper.getString(DialogFeedbackType.this.getContext(), FeedbackTypeMapper.toStringId(position));
			}
		});
	}

	public static DialogFeedbackType newInstance() {
		DialogFeedbackType dialog = new DialogFeedbackType();
		return dialog;
	}
}
