/*
 * Builds one entry of a message list from a promotion message and its template, choosing a view
 * type by whether the template has an image link. Title, content and both links come from the
 * template, while time and id come from the message. The no-argument constructor leaves every
 * string null and the type at 0. messageState is set only through its setter and starts at 0.
 */
package com.pw.app.ipcpro.model.base.item;

import com.pw.sdk.core.model.PwMsgTemplate;
import com.pw.sdk.core.model.PwPromotionMessage;

public class ModelMessage implements MessageMultiItemEntity {

    // 消息标题
    private String messageTitle;
    // 消息内容
    private String messageContent;
    // 消息接收时间
    private String messageTime;
    // 消息状态
    private int messageState;
    // 消息商品链接
    private String url_image;
    // 链接地址
    private String redirect_url_real;
    //ID
    private String tid;

    /**
     * 1 when url_image is non-empty and 0 when it is empty; only the two-argument constructor sets
     * it.
     */
    private int mEntityType;

    public ModelMessage(){}

    /**
     * tid goes through String.valueOf, so a numeric id of 42 is stored as "42".
     */
    public ModelMessage(PwMsgTemplate pwMsgTemplate,PwPromotionMessage pwPromotionMessage){
        this.messageTitle = pwMsgTemplate.getTheme();
        this.messageContent = pwMsgTemplate.getContent();
        this.messageTime = pwPromotionMessage.getUpdate();
        this.url_image = pwMsgTemplate.getUrl_image();
        this.redirect_url_real = pwMsgTemplate.getRedirect_url_real();
        this.tid = String.valueOf(pwPromotionMessage.getTid());
        // A null url_image throws NullPointerException here because equals is called on it; ""
        // gives type 0 and any other string gives type 1.
        if (!url_image.equals("")) {
            this.mEntityType = 1;
        } else {
            this.mEntityType = 0;
        }
    }


    @Override
    public int getItemType() {
        return mEntityType ;
    }

    @Override
    public String getMessageContent() {
       return messageContent;
    }

    @Override
    public int getMessageState() {
        return messageState;
    }

    public String getMessageTime() {
        return messageTime;
    }

    @Override
    public String getMessageTitle() {
      return messageTitle;
    }

    public String getRedirect_url_real() {
        return redirect_url_real;
    }

    public String getTid() {
        return tid;
    }

    public String getUrl_image() {
        return url_image;
    }

    @Override
    public void setMessageContent(String content) {
        this.messageContent = content;
    }

    @Override
    public void setMessageState(int state) {
        this.messageState = state;
    }

    public void setMessageTime(String time) {
        this.messageTime = time;
    }

    @Override
    public void setMessageTitle(String title) {
        this.messageTitle = title;
    }

    public void setRedirect_url_real(String redirect_url_real) {
        this.redirect_url_real = redirect_url_real;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * Changing the image link here leaves mEntityType as the constructor set it.
     */
    public void setUrl_image(String url_image) {
        this.url_image = url_image;
    }


}
