/*
 * Is one entry of the in-call chat list, filled through setters. Its type also decides the entry's
 * row layout in the list adapter.
 */
package com.code.batlite.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One line of the in-call chat list: a received text (type 1, with its translation), a sent
 * text (type 8) or a gift (types 38 and 39, with sendGiftBean); the type is the item view type.
 */
public class VideoChatBean implements MultiItemEntity {
    private int type;
    private int state;
    private String content;
    private String fp;
    private String translate;
    private SendGiftBean sendGiftBean;

    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFp() {
        return fp;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    public String getTranslate() {
        return translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public SendGiftBean getSendGiftBean() {
        return sendGiftBean;
    }

    public void setSendGiftBean(SendGiftBean sendGiftBean) {
        this.sendGiftBean = sendGiftBean;
    }
}
