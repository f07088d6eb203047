/*
 * Wraps a list of CrystalRecordBean; the list is null until set, and toString prints each element
 * through its own toString.
 */
package com.code.library.bean;

import java.util.List;

public class CrystalRecordList {
    private List<CrystalRecordBean> list;

    public List<CrystalRecordBean> getList() {
        return list;
    }

    public void setList(List<CrystalRecordBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "CrystalRecordList{" +
                "list=" + list +
                '}';
    }
}
