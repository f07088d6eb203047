/*
 * Stores a set of per-user switches as ints and exposes each one as a boolean that is true only
 * when the stored value is exactly 1. Setters take the raw int, so a value such as 2 or -1 is kept
 * but reads back as false. The object is Parcelable: writeToParcel and the Parcel constructor walk
 * the twelve fields in one shared order, which differs from the declaration order.
 */
package com.code.library.bean.responsebean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserSwitchBean implements Parcelable {
    private int add_by_bat;
    private int add_by_phone;
    private int add_by_pin;
    private int add_by_email;
    private int only_me_can_add;
    private int phone_status;
    private int show_exact_group_msg;
    private int show_exact_msg;
    private int show_group_push_msg;
    private int show_push_msg;
    private int private_show_edit_statue;
    private int private_show_read_statue;

    /**
     * Compares against 1 rather than testing for nonzero, so a stored 0, 2 or -1 all give false.
     */
    public boolean getAdd_by_bat() {
        return add_by_bat == 1;
    }

    public void setAdd_by_bat(int add_by_bat) {
        this.add_by_bat = add_by_bat;
    }

    public boolean getAdd_by_phone() {
        return add_by_phone == 1;
    }

    public void setAdd_by_phone(int add_by_phone) {
        this.add_by_phone = add_by_phone;
    }

    public boolean getAdd_by_pin() {
        return add_by_pin == 1;
    }

    /**
     * This setter sits between the add_by_pin getter and setter, but it writes add_by_email, not
     * add_by_pin.
     */
    public void setAdd_by_email(int add_by_email) {
        this.add_by_email = add_by_email;
    }

    public boolean getAdd_by_email() {
        return add_by_email == 1;
    }

    public void setAdd_by_pin(int add_by_pin) {
        this.add_by_pin = add_by_pin;
    }

    public boolean getOnly_me_can_add() {
        return only_me_can_add == 1;
    }

    public void setOnly_me_can_add(int only_me_can_add) {
        this.only_me_can_add = only_me_can_add;
    }

    public boolean getPhone_status() {
        return phone_status == 1;
    }

    public void setPhone_status(int phone_status) {
        this.phone_status = phone_status;
    }

    public boolean getShow_group_push_msg() {
        return show_group_push_msg == 1;
    }

    public void setShow_group_push_msg(int show_group_push_msg) {
        this.show_group_push_msg = show_group_push_msg;
    }

    public boolean getShow_push_msg() {
        return show_push_msg == 1;
    }

    public void setShow_push_msg(int show_push_msg) {
        this.show_push_msg = show_push_msg;
    }

    public boolean getPrivate_show_edit_statue() {
        return private_show_edit_statue == 1;
    }

    public void setPrivate_show_edit_statue(int private_show_edit_statue) {
        this.private_show_edit_statue = private_show_edit_statue;
    }

    public boolean getPrivate_show_read_statue() {
        return private_show_read_statue == 1;
    }

    public void setPrivate_show_read_statue(int private_show_read_statue) {
        this.private_show_read_statue = private_show_read_statue;
    }

    public boolean getShow_exact_group_msg() {
        return show_exact_group_msg == 1;
    }

    public void setShow_exact_group_msg(int show_exact_group_msg) {
        this.show_exact_group_msg = show_exact_group_msg;
    }

    public boolean getShow_exact_msg() {
        return show_exact_msg == 1;
    }

    public void setShow_exact_msg(int show_exact_msg) {
        this.show_exact_msg = show_exact_msg;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; LoginBean reaches it by passing
     * this class's class loader to readParcelable.
     */
    public static final Creator<UserSwitchBean> CREATOR = new Creator<UserSwitchBean>() {
        @Override
        public UserSwitchBean createFromParcel(Parcel in) {
            return new UserSwitchBean(in);
        }

        @Override
        public UserSwitchBean[] newArray(int size) {
            return new UserSwitchBean[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is add_by_bat, add_by_phone, add_by_pin, the two private_show fields,
        // only_me_can_add, phone_status, the four show fields, and add_by_email last. The Parcel
        // constructor reads in exactly this order, so a new field must be added at the same
        // position on both sides.
        dest.writeInt(this.add_by_bat);
        dest.writeInt(this.add_by_phone);
        dest.writeInt(this.add_by_pin);
        dest.writeInt(this.private_show_edit_statue);
        dest.writeInt(this.private_show_read_statue);
        dest.writeInt(this.only_me_can_add);
        dest.writeInt(this.phone_status);
        dest.writeInt(this.show_exact_group_msg);
        dest.writeInt(this.show_exact_msg);
        dest.writeInt(this.show_group_push_msg);
        dest.writeInt(this.show_push_msg);
        dest.writeInt(this.add_by_email);
    }

    public UserSwitchBean() {

    }

    protected UserSwitchBean(Parcel in) {
        // Each readInt consumes the next value written by writeToParcel, so swapping two lines
        // here silently swaps those two switches.
        this.add_by_bat = in.readInt();
        this.add_by_phone = in.readInt();
        this.add_by_pin = in.readInt();
        this.private_show_edit_statue = in.readInt();
        this.private_show_read_statue = in.readInt();
        this.only_me_can_add = in.readInt();
        this.phone_status = in.readInt();
        this.show_exact_group_msg = in.readInt();
        this.show_exact_msg = in.readInt();
        this.show_group_push_msg = in.readInt();
        this.show_push_msg = in.readInt();
        this.add_by_email = in.readInt();
    }

}
