/*
 * Both fields are primitives, so a field that is never set is serialised as 0 rather than left
 * out.
 */
package com.code.library.bean;

/**
 * Body of crystal_record/list: records after id, at most limit of them.
 */
public class RequestCrystalBean {
    private long id;
    private int limit;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
