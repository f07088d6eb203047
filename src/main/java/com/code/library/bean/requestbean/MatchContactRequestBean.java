/*
 * Pairs a bookName with a phone string. The Gson @SerializedName annotations fix the JSON keys to
 * "bookName" and "phone", so renaming a field leaves its key unchanged.
 */
package com.code.library.bean.requestbean;

import com.google.gson.annotations.SerializedName;

public class MatchContactRequestBean {

    @SerializedName("bookName")
    private String bookName;

    @SerializedName("phone")
    private String phone;

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBookName() {
        return bookName;
    }

    public String getPhone() {
        return phone;
    }
}
