/*
 * Single-choice dialog listing feedback types. The constructor sets the title, the items from
 * FeedbackTypeList, and a transformer that turns each position into its label string.
 */
package com.pw.app.ipcpro.component.common.feedback;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.OneSelectDialog;

import callback.AdapterDataTransformer;
import feedbacktype.FeedbackTypeList;
import resources.ResourceHelper;

public class DialogFeedbackType extends OneSelectDialog {
	public DialogFeedbackType() {
		super();
		setTitle(R.string.feedback_type_title);
		setData(FeedbackTypeList.getItems());
		setAdapterData(new AdapterDataTransformer() {
			@Override
			public String transform(int position) {
				// getContext() is read each time transform runs, not when the constructor builds
				// the transformer.
				return ResourceHelper.getString(DialogFeedbackType.this.getContext(), FeedbackTypeList.toStringId(position));
			}
		});
	}

	public static DialogFeedbackType newInstance() {
		DialogFeedbackType dialog = new DialogFeedbackType();
		return dialog;
	}
}
