/*
 * Plain getters and setters over six fields. Because the message content is this bean's Gson JSON,
 * renaming a field changes its key, and content written under the old name would no longer fill
 * it.
 */
package com.code.library.bean.chatbean;

/**
 * A gift as carried in a gift chat message: its JSON (Gson, these field names) is the message
 * content.
 */
public class GiftBean {
    private int id;
    private String url;
    private String name;
    private int price;
    private String desc;
    private boolean diamond;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isDiamond() {
        return diamond;
    }

    public void setDiamond(boolean diamond) {
        this.diamond = diamond;
    }
}
