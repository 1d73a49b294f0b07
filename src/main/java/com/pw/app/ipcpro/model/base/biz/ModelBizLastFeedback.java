/*
 * Holds one feedback entry: its text, a reply email address and an integer type code. No field is
 * checked, so null strings and any type value pass through as given.
 */
package com.pw.app.ipcpro.model.base.biz;

public class ModelBizLastFeedback {
	private String feedbackContent;
	private String feedbackEmail;
	private int feedbackType;

	public String getFeedbackContent() {
		return feedbackContent;
	}

	public String getFeedbackEmail() {
		return feedbackEmail;
	}

	public int getFeedbackType() {
		return feedbackType;
	}

	public void setFeedbackContent(String feedbackContent) {
		this.feedbackContent = feedbackContent;
	}

	public void setFeedbackEmail(String feedbackEmail) {
		this.feedbackEmail = feedbackEmail;
	}

	public void setFeedbackType(int feedbackType) {
		this.feedbackType = feedbackType;
	}
}
