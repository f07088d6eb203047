/*
 * bill has only a getter, so deserialisation is the only thing that fills it; it stays null when
 * the reply lacks it.
 */
package com.code.library.bean;

/**
 * One entry of the week_bill/list reply: the bill of one week.
 */
public class WeekResultBean {
    private WeekIncomeBean bill;

    public WeekIncomeBean getBill() {
        return bill;
    }

    @Override
    public String toString() {
        return "WeekResultBean{" +
                "bill=" + bill +
                '}';
    }
}
