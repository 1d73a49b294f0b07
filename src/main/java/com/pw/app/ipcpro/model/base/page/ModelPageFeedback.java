/*
 * Plain bean for the feedback form. feedbackType starts at -1 rather than 0, and content and email
 * start as null; the getters return what is stored, with no checks.
 */
package com.pw.app.ipcpro.model.base.page;

/**
 * What the feedback page holds while it is filled in: the type, the text and the reply address.
 */
public class ModelPageFeedback {
    private int feedbackType = -1;
    private String feedbackContent;
    private String feedbackEmail;

    public int getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public String getFeedbackEmail() {
        return feedbackEmail;
    }

    public void setFeedbackEmail(String feedbackEmail) {
        this.feedbackEmail = feedbackEmail;
    }
}
