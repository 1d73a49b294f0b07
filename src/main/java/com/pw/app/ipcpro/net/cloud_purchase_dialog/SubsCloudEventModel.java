/*
 * Wraps one subscription cloud event response, holding a result code, a message, a plan and an
 * event, with a hand-written toString for logging.
 */
package com.pw.app.ipcpro.net.cloud_purchase_dialog;

import java.io.Serializable;

public class SubsCloudEventModel implements Serializable {

    private int result_code;

    private String message;

    private SubsCloudEventPlanModel plan;

    private SubsCloudEventEventModel event;

    public int getResult_code() {
        return result_code;
    }

    public String getMessage() {
        return message;
    }

    public SubsCloudEventPlanModel getPlan() {
        return plan;
    }

    public SubsCloudEventEventModel getEvent() {
        return event;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPlan(SubsCloudEventPlanModel plan) {
        this.plan = plan;
    }

    public void setEvent(SubsCloudEventEventModel event) {
        this.event = event;
    }

    @Override
    public String toString() {
        // Nested parts print through their own toString, so with result_code 0, message "ok" and
        // no plan or event the output is SubsCloudEventModel{result_code=0, message='ok',
        // plan=null, event=null}.
        return "SubsCloudEventModel{" +
                "result_code=" + result_code +
                ", message='" + message + '\'' +
                ", plan=" + plan +
                ", event=" + event +
                '}';
    }

    public SubsCloudEventModel() {
    }

    /**
     * Stores plan and event by reference, so later changes to those objects show through this
     * wrapper.
     */
    public SubsCloudEventModel(int result_code, String message, SubsCloudEventPlanModel plan, SubsCloudEventEventModel event) {
        this.result_code = result_code;
        this.message = message;
        this.plan = plan;
        this.event = event;
    }
}
