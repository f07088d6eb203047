/*
 * Setters only, so the values leave only through the JSON. Gson's default skips any field left
 * null, so unset fields are absent from that JSON.
 */
package com.code.library.bean.requestbean;

/**
 * The token with a time stamp and a nonce; its JSON (Gson, these field names) is what gets
 * encrypted into the HTTP token.
 */
public class TokenTimeBean {
    private String token;
    private String timestr;
    private String nonce;

    public void setToken(String token) {
        this.token = token;
    }

    public void setTimestr(String timestr) {
        this.timestr = timestr;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }
}
