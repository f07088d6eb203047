/*
 * Both fields are primitives, so a field left unset is serialised as 0, which asks for the first
 * entries.
 */
package com.code.library.bean;

/**
 * Body of week_bill/list: at most limit entries from offset.
 */
public class RequestLevelBean {
    private int offset;
    private int limit;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
