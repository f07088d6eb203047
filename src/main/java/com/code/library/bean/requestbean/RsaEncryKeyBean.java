/*
 * Holds key and timestr strings in package-private fields, so code in the same package may read
 * them without the accessors.
 */
package com.code.library.bean.requestbean;

public class RsaEncryKeyBean {

    String key;
    String timestr;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTimestr() {
        return timestr;
    }

    public void setTimestr(String timestr) {
        this.timestr = timestr;
    }
}
