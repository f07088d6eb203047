/*
 * type selects NOMAL or ADD; a new bean is NOMAL (0) until setType is called, and file stays null
 * until setFile is called.
 */
package com.code.library.bean.requestbean;

/**
 * A cell of the report picture grid: the add button (ADD) or a chosen picture (NOMAL) with its
 * file.
 */
public class ReportIamgeBean {
    public static final int NOMAL = 0;
    public static final int ADD = 1;

    private int type;
    private String file;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
