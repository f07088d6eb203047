/*
 * Carries a login response: server address strings, contact fields, key strings, passcode and
 * destroy-code values with their int switches, a list of CipherInfoBean entries and a nested
 * UserSwitchBean, each mapped from its JSON key by Gson. It is also Parcelable. writeToParcel lets
 * the superclass write its part first and then appends this class's fields, and the Parcel
 * constructor calls super(in) and reads them back in the same order. Nested objects are written
 * and rebuilt through their own CREATOR or class loader, so both nested types must stay
 * Parcelable.
 */
package com.code.library.bean.responsebean;

import android.os.Parcel;
import android.os.Parcelable;

import com.code.library.bean.requestbean.OriginalBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginBean extends OriginalBean {
    @SerializedName("version_name")
    private String mVersionName;
    @SerializedName("version_code")
    private int mVersionCode;
    @SerializedName("is_debug")
    private int isDebug;
    @SerializedName("password")
    private String password;
    @SerializedName("msg_server")
    private String msgServer;
    @SerializedName("p2p_server")
    private String p2pServer;
    @SerializedName("group_server")
    private String msgGroupServer;
    @SerializedName("isOldUser")
    private int isOldUser;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("email")
    private String email;
    @SerializedName("destroy_on")
    private int mSwitchDestroyCode;
    @SerializedName("passcode")
    private String mPassCode;
    @SerializedName("passcode_on")
    private int mSwitchPassCode;
    @SerializedName("destroy_code")
    private String mDestroyCode;
    /**
     * Each element is a CipherInfoBean. The list is null when the JSON has no "cipher_users" key,
     * and that null survives a parcel round trip because writeTypedList marks it and
     * createTypedArrayList returns null for it.
     */
    @SerializedName("cipher_users")
    private List<CipherInfoBean> cipher_users;
    @SerializedName("pubkey")
    private String pubkey;
    @SerializedName("prikey")
    private String prikey;
    @SerializedName("user_switch")
    private UserSwitchBean userSwitch;

    /**
     * Android uses this to rebuild a LoginBean from a parcel, including when it is nested inside
     * another Parcelable; it delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<LoginBean> CREATOR = new Parcelable.Creator<LoginBean>() {

        @Override
        public LoginBean createFromParcel(Parcel source) {
            return new LoginBean(source);
        }

        @Override
        public LoginBean[] newArray(int size) {
            return new LoginBean[size];
        }
    };

    public int getIsDebug() {
        return isDebug;
    }

    public void setIsDebug(int isDebug) {
        this.isDebug = isDebug;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMsgServer() {
        return msgServer;
    }

    public void setMsgServer(String msgServer) {
        this.msgServer = msgServer;
    }

    public String getMsgGroupServer() {
        return msgGroupServer;
    }

    public void setMsgGroupServer(String msgGroupServer) {
        this.msgGroupServer = msgGroupServer;
    }

    public int getIsOldUser() {
        return isOldUser;
    }

    public void setIsOldUser(int isOldUser) {
        this.isOldUser = isOldUser;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public List<CipherInfoBean> getCipher_users() {
        return cipher_users;
    }

    public void setCipher_users(List<CipherInfoBean> cipher_users) {
        this.cipher_users = cipher_users;
    }

    public String getPubkey() {
        return pubkey;
    }

    public void setPubkey(String pubkey) {
        this.pubkey = pubkey;
    }

    public String getPrikey() {
        return prikey;
    }

    public void setPrikey(String prikey) {
        this.prikey = prikey;
    }

    public UserSwitchBean getUserSwitch() {
        return userSwitch;
    }

    public void setUserSwitch(UserSwitchBean userSwitch) {
        this.userSwitch = userSwitch;
    }

    public int getmVersionCode() {
        return mVersionCode;
    }

    public void setmVersionCode(int mVersionCode) {
        this.mVersionCode = mVersionCode;
    }

    public String getmVersionName() {
        return mVersionName;
    }

    public void setmVersionName(String mVersionName) {
        this.mVersionName = mVersionName;
    }

    public String getmPassCode() {
        return mPassCode;
    }

    public void setmPassCode(String mPassCode) {
        this.mPassCode = mPassCode;
    }

    public String getmDestroyCode() {
        return mDestroyCode;
    }

    public void setmDestroyCode(String mDestroyCode) {
        this.mDestroyCode = mDestroyCode;
    }

    public int getmSwitchDestroyCode() {
        return mSwitchDestroyCode;
    }

    public void setmSwitchDestroyCode(int mSwitchDestroyCode) {
        this.mSwitchDestroyCode = mSwitchDestroyCode;
    }

    public int getmSwitchPassCode() {
        return mSwitchPassCode;
    }

    public void setmSwitchPassCode(int mSwitchPassCode) {
        this.mSwitchPassCode = mSwitchPassCode;
    }

    public String getP2pServer() {
        return p2pServer;
    }

    public void setP2pServer(String p2pServer) {
        this.p2pServer = p2pServer;
    }

    public LoginBean() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields go first, matching super(in) at the start of the Parcel
        // constructor. Every write below has a read at the same position there, so inserting,
        // removing or reordering a write without the matching read corrupts every later field.
        super.writeToParcel(dest, flags);
        dest.writeString(this.msgServer);
        dest.writeString(this.msgGroupServer);
        dest.writeInt(this.isOldUser);
        dest.writeString(this.pubkey);
        dest.writeString(this.prikey);
        dest.writeString(this.mobile);
        dest.writeString(this.email);
        // Writes the element count and then each CipherInfoBean through its own writeToParcel, or
        // -1 for a null list.
        dest.writeTypedList(this.cipher_users);
        // Writes the class name before the contents, so the reader needs a class loader that can
        // find UserSwitchBean; a null userSwitch is written as a null name and read back as null.
        dest.writeParcelable(this.userSwitch, flags);
        dest.writeString(this.mPassCode);
        dest.writeString(this.mDestroyCode);
        dest.writeInt(this.mSwitchDestroyCode);
        dest.writeInt(this.mSwitchPassCode);
        dest.writeString(this.p2pServer);
    }

    protected LoginBean(Parcel in) {
        // Must stay first so the read position matches the point where writeToParcel called
        // super.writeToParcel.
        super(in);
        this.msgServer = in.readString();
        this.msgGroupServer = in.readString();
        this.isOldUser = in.readInt();
        this.pubkey = in.readString();
        this.prikey = in.readString();
        this.mobile = in.readString();
        this.email = in.readString();
        this.cipher_users = in.createTypedArrayList(CipherInfoBean.CREATOR);
        // UserSwitchBean's class loader is passed so the class name written by writeParcelable can
        // be resolved to its CREATOR.
        this.userSwitch = in.readParcelable(UserSwitchBean.class.getClassLoader());
        this.mPassCode = in.readString();
        this.mDestroyCode = in.readString();
        this.mSwitchDestroyCode = in.readInt();
        this.mSwitchPassCode = in.readInt();
        this.p2pServer = in.readString();
    }
}
