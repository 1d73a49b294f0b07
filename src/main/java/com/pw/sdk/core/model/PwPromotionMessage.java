/*
 * Holds one promotion message's id, app value, read state and update string. Only the state can
 * change after the fields are filled, so marking a message read or deleted edits this object in
 * place.
 */
package com.pw.sdk.core.model;

/**
 * 推广消息：state 0 未读，1 已读，2 已删除
 */
public class PwPromotionMessage {

    private long tid;
    private int app;
    private int state;
    private String update;

    public PwPromotionMessage() {
    }

    public long getTid() {
        return tid;
    }

    public int getApp() {
        return app;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUpdate() {
        return update;
    }

    @Override
    public String toString() {
        return "PwPromotionMessage{" +
                "tid=" + tid +
                ", app=" + app +
                ", state=" + state +
                ", update=" + update +
                '}';
    }
}
