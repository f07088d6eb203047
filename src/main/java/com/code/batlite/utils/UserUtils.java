/*
 * Keeps the current user info and a cover URL and type in memory on one lazily created instance,
 * with plain getters and setters and no persistence.
 */
package com.code.batlite.utils;

/**
 * Describe: 用户相关工具类
 */
public class UserUtils {

    private static UserUtils userUtils;

    /**
     * Typed as Object, so callers must cast it back to whatever they stored.
     */
    private Object userInfo;

    private String cCover_url;
    private int cCover_type;

    /**
     * The instance is created on the first call, and its fields last only as long as the process.
     */
    public static UserUtils getUtils() {
        if (userUtils == null) {
            userUtils = new UserUtils();
        }
        return userUtils;
    }

    public Object getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(Object userInfo) {
        this.userInfo = userInfo;
    }

    public int getcCover_type() {
        return cCover_type;
    }

    public void setcCover_type(int cCover_type) {
        this.cCover_type = cCover_type;
    }

    public String getcCover_url() {
        return cCover_url;
    }

    public void setcCover_url(String cCover_url) {
        this.cCover_url = cCover_url;
    }
}
