/*
 * Wraps a list of WeekResultBean; the list is null until set, and toString prints each element
 * through its own toString.
 */
package com.code.library.bean;

import java.util.List;

public class WeekListResultBean {
    private List<WeekResultBean> list;

    public List<WeekResultBean> getList() {
        return list;
    }

    public void setList(List<WeekResultBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "WeekListResultBean{" +
                "list=" + list +
                '}';
    }
}
