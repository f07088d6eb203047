/*
 * Holds one user's privacy and notification switches as a plain data bean with no logic. It has a
 * nullable Uid and eleven boolean flags, each read and written through a getX and setX pair.
 */
package com.code.data.sql.sqlbean;

public class UserSettingsBean {
    /**
     * Nullable Integer, so getUid can return null when the bean was built with the no-arg
     * constructor.
     */
    private Integer Uid;
    private boolean add_by_bat;
    private boolean add_by_phone;
    private boolean add_by_pin;
    private boolean only_me_can_add;
    private boolean phone_status;
    private boolean private_show_edit_statue;
    private boolean private_show_read_statue;
    private boolean show_exact_group_msg;
    private boolean show_exact_msg;
    private boolean show_group_push_msg;
    private boolean show_push_msg;

    /**
     * Arguments run in field order and all but the first are boolean, so swapping two of them
     * still compiles but stores the values under the wrong flags.
     */
    public UserSettingsBean(Integer uid, boolean add_by_bat, boolean add_by_phone, boolean add_by_pin, boolean only_me_can_add, boolean phone_status, boolean private_show_edit_statue, boolean private_show_read_statue, boolean show_exact_group_msg, boolean show_exact_msg, boolean show_group_push_msg, boolean show_push_msg) {
        Uid = uid;
        this.add_by_bat = add_by_bat;
        this.add_by_phone = add_by_phone;
        this.add_by_pin = add_by_pin;
        this.only_me_can_add = only_me_can_add;
        this.phone_status = phone_status;
        this.private_show_edit_statue = private_show_edit_statue;
        this.private_show_read_statue = private_show_read_statue;
        this.show_exact_group_msg = show_exact_group_msg;
        this.show_exact_msg = show_exact_msg;
        this.show_group_push_msg = show_group_push_msg;
        this.show_push_msg = show_push_msg;
    }

    public Integer getUid() {
        return Uid;
    }

    public void setUid(Integer uid) {
        Uid = uid;
    }

    public boolean getAdd_by_bat() {
        return add_by_bat;
    }

    public void setAdd_by_bat(boolean add_by_bat) {
        this.add_by_bat = add_by_bat;
    }

    public boolean getAdd_by_phone() {
        return add_by_phone;
    }

    public void setAdd_by_phone(boolean add_by_phone) {
        this.add_by_phone = add_by_phone;
    }

    public boolean getAdd_by_pin() {
        return add_by_pin;
    }

    public void setAdd_by_pin(boolean add_by_pin) {
        this.add_by_pin = add_by_pin;
    }

    public boolean getOnly_me_can_add() {
        return only_me_can_add;
    }

    public void setOnly_me_can_add(boolean only_me_can_add) {
        this.only_me_can_add = only_me_can_add;
    }

    public boolean getPhone_status() {
        return phone_status;
    }

    public void setPhone_status(boolean phone_status) {
        this.phone_status = phone_status;
    }

    public boolean getPrivate_show_edit_statue() {
        return private_show_edit_statue;
    }

    public void setPrivate_show_edit_statue(boolean private_show_edit_statue) {
        this.private_show_edit_statue = private_show_edit_statue;
    }

    public boolean getPrivate_show_read_statue() {
        return private_show_read_statue;
    }

    public void setPrivate_show_read_statue(boolean private_show_read_statue) {
        this.private_show_read_statue = private_show_read_statue;
    }

    public boolean getShow_exact_group_msg() {
        return show_exact_group_msg;
    }

    public void setShow_exact_group_msg(boolean show_exact_group_msg) {
        this.show_exact_group_msg = show_exact_group_msg;
    }

    public boolean getShow_exact_msg() {
        return show_exact_msg;
    }

    public void setShow_exact_msg(boolean show_exact_msg) {
        this.show_exact_msg = show_exact_msg;
    }

    public boolean getShow_group_push_msg() {
        return show_group_push_msg;
    }

    public void setShow_group_push_msg(boolean show_group_push_msg) {
        this.show_group_push_msg = show_group_push_msg;
    }

    public boolean getShow_push_msg() {
        return show_push_msg;
    }

    public void setShow_push_msg(boolean show_push_msg) {
        this.show_push_msg = show_push_msg;
    }

    /**
     * Leaves Uid null and every flag false until setters are called.
     */
    public UserSettingsBean() {
    }
}
