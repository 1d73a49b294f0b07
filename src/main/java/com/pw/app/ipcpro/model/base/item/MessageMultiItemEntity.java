/*
 * Contract for message rows in a multi-type BaseQuickAdapter list. Title, content and state can be
 * changed in place, while time, tid, redirect url and image url are exposed only through getters.
 */
package com.pw.app.ipcpro.model.base.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the message list: a message with title, content, time and the links it carries.
 */
public interface MessageMultiItemEntity extends MultiItemEntity {

    String getMessageTitle();

    void setMessageTitle(String title);

    String getMessageContent();

    void setMessageContent(String content);

    int getMessageState();

    void setMessageState(int state);

    String getMessageTime();

    String getTid();

    String getRedirect_url_real();

    String getUrl_image();
}
