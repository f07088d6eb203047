/*
 * Holds four String values named for an access key id, a key secret, an expiration and a security
 * token, plus an int StatusCode, each stored and returned unchanged.
 */
package com.code.library.bean.requestbean;

public class AwsBean {

    /**
     * Field names start with capitals, so each setter's parameter has exactly the field's name and
     * needs this. to assign it.
     */
    private String AccessKeyId;
    private String AccessKeySecret;
    /**
     * Kept as a plain String; nothing here parses it or compares it with the current time.
     */
    private String Expiration;
    private String SecurityToken;
    /**
     * Stays 0 when never set.
     */
    private int StatusCode;

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String AccessKeyId) {
        this.AccessKeyId = AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String AccessKeySecret) {
        this.AccessKeySecret = AccessKeySecret;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String Expiration) {
        this.Expiration = Expiration;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String SecurityToken) {
        this.SecurityToken = SecurityToken;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    @Override
    public String toString() {
        return "AwsBean{" +
                "AccessKeyId='" + AccessKeyId + '\'' +
                ", AccessKeySecret='" + AccessKeySecret + '\'' +
                ", Expiration='" + Expiration + '\'' +
                ", SecurityToken='" + SecurityToken + '\'' +
                ", StatusCode=" + StatusCode +
                '}';
    }
}
