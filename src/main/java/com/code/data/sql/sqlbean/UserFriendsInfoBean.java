/*
 * Holds one user or contact record that a list adapter can show and that can cross Android
 * component boundaries as a Parcel. Each source-specific constructor copies its fields from a
 * different server message type. These are the User summaries, a stranger match-history entry,
 * Modstage mods and UsersMid userCore records. Those constructors also stamp mUid with the id read
 * from SPUserUtils, and they replace an empty avatar with "1". Many fields are nullable wrappers,
 * and their getters map null to 0, false, "" or "0", so callers never unbox a null. Parcel writing
 * and the Parcel constructor must keep the same field order and types.
 */
package com.code.data.sql.sqlbean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import lorbenix.Modstage;
import lorbenix.StrangerFinder;
import lorbenix.User;
import lorbenix.UsersMid;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.code.library.utils.LogUtil;
import com.code.library.utils.SPUserUtils;

public class UserFriendsInfoBean implements Parcelable, MultiItemEntity {
    private static final String TAG = "UserFriendsInfoBean";
    /**
     * Rebuilds an instance from a Parcel by reading fields in exactly the order writeToParcel
     * writes them. Adding, removing or reordering a field in one place without the other shifts
     * every later read. Fields stored as wrappers come back non-null, because a null status, time
     * or isBurn was written as 0 or false.
     */
    protected UserFriendsInfoBean(Parcel in) {
        fp = in.readString();
        fid = (Integer) in.readValue(Integer.class.getClassLoader());
        mUid = in.readInt();
        bat_id = in.readString();
        nickname = in.readString();
        is_online = in.readByte() != 0;
        pubkey = in.readString();
        avatar = in.readString();
        status = in.readInt();
        remark = in.readString();
        email = in.readString();
        phone = in.readString();
        only_add = in.readByte() != 0;
        isOpenCipher = in.readByte() != 0;
        CipherContent = in.readString();
        isBurn = in.readByte() != 0;
        isInvisble = in.readByte() != 0;
        sortLetter = in.readString();
        itemType = in.readInt();
        chatType = in.readInt();
        isCheck = in.readByte() != 0;
        isGroupMenber = in.readByte() != 0;
        pubkeyChangeTime = in.readLong();
        time = in.readLong();
        login_state = in.readInt();
        selected = in.readByte() != 0;
        isBestNum = in.readByte() != 0;
        plus = in.readInt();
        plusCircle = in.readString();
        gender = in.readInt();
        regain = in.readString();
        age = in.readString();
    }

    /**
     * Builds a friend entry from a server summary that carries a public key, merging it with the
     * caller's locally known pubkey and that key's time. Passing an empty pubkey or a time of -1
     * makes the server key win unconditionally. The other fields, including status, online login
     * state and the best-number flag, are copied from the summary.
     */
    public UserFriendsInfoBean(User.Im_user_summary_pubkey user_summary, String pubkey, long time) {
        int uid = user_summary.getUid();
        LogUtil.d(TAG, "server data::uid is: " + uid + " and status is: " + user_summary.getFriendStatus() + " isBest:" + user_summary.getIsBestNum());
        setFid(uid);
        setBat_id(String.valueOf(user_summary.getBatId()));
        setNickname(user_summary.getNickName());
        String avatar1 = user_summary.getAvatar();
        setAvatar(TextUtils.isEmpty(avatar1) ? "1" : avatar1);
        setRemark(user_summary.getRemarkToMe());
        long pbKeyTimes = user_summary.getPbkeyChangeTime();
        // keep the locally known key unless the server's key changed more recently
        if (TextUtils.isEmpty(pubkey) || time == -1) {
            setPubkey(user_summary.getPubkey());
        } else {
            // Strictly newer server change time wins, for example time 1000 with server time 1500
            // takes the server key, while a server time of 1000 or less keeps the local pubkey.
            if (pbKeyTimes > time) {
                setPubkey(user_summary.getPubkey());
            } else {
                setPubkey(pubkey);
            }
        }
        // A uid of exactly 2 is given status 7 rather than the server's friend status; every other
        // uid keeps the server value.
        if (uid == 2) {
            setStatus(7);
        } else {
            setStatus(user_summary.getFriendStatus());
        }
        setIsInvisble(user_summary.getBeSetStealth());
        setPubkeyChangeTime(user_summary.getPbkeyChangeTime());
        setSecret(user_summary.getSecret());
        setTime(user_summary.getLastTime());
        setLogin_state(user_summary.getLoginState());
        // The flag is true only when the server value is exactly 1; 0, 2 or any other number gives
        // false.
        setIsBestNum(user_summary.getIsBestNum() == 1);
        setPlus(user_summary.getVipGrade());
        setPlusCircle(user_summary.getAvatarFrame());
        // mUid comes from the SPUserUtils singleton, not from the message, so the same server data
        // yields entries tagged with whichever user is stored there at construction time.
        setMUid(SPUserUtils.getInstance().getUid());
        LogUtil.d(TAG, "UserFriendsInfoBean::create info last online time is: " + user_summary.getLastTime() + " and login state is: "+ user_summary.getLoginState());
    }

    /**
     * Builds an entry from a match-history record; remark is set to the nickname, status takes the
     * record's user type, and bat_id and pubkey stay null.
     */
    public UserFriendsInfoBean(StrangerFinder.match_history matchHistoryInfo) {
        LogUtil.d(TAG, "UserFriendsInfoBean matchHistoryInfo:" + matchHistoryInfo);
        setFid(matchHistoryInfo.getUid());
        setNickname(matchHistoryInfo.getNickName());
        String avatar1 = matchHistoryInfo.getAvatar();
        setAvatar(TextUtils.isEmpty(avatar1) ? "1" : avatar1);
        setRemark(matchHistoryInfo.getNickName());
        setStatus(matchHistoryInfo.getUserType());
        setPlus(matchHistoryInfo.getVipGrade());
        setMUid(SPUserUtils.getInstance().getUid());
    }

    /**
     * Same shape as the match-history constructor, but bat_id is filled from the summary's numeric
     * id turned into a string.
     */
    public UserFriendsInfoBean(User.Im_user_summary user_summary) {
        LogUtil.d(TAG, "UserFriendsInfoBean user_summary:" + user_summary);
        setFid(user_summary.getUid());
        setBat_id(String.valueOf(user_summary.getBatId()));
        setNickname(user_summary.getNickName());
        String avatar1 = user_summary.getAvatar();
        setAvatar(TextUtils.isEmpty(avatar1) ? "1" : avatar1);
        setRemark(user_summary.getNickName());
        setStatus(user_summary.getUserType());
        setPlus(user_summary.getVipGrade());
        setMUid(SPUserUtils.getInstance().getUid());
    }

    /**
     * Builds an entry from a mod record; bat_id is set to an empty string rather than left null,
     * and the mod name serves as both nickname and remark.
     */
    public UserFriendsInfoBean(Modstage.mod mod) {
        LogUtil.d(TAG, "UserFriendsInfoBean mod:" + mod);
        setFid(mod.getUid());
        setBat_id("");
        setNickname(mod.getName());
        String avatar1 = mod.getAvatar();
        setAvatar(TextUtils.isEmpty(avatar1) ? "1" : avatar1);
        setRemark(mod.getName());
        setStatus(mod.getStatus());
        setPlus(mod.getVipGrade());
        setMUid(SPUserUtils.getInstance().getUid());
    }

    /**
     * Like the single-argument mod constructor, but the nickname is supplied by the caller while
     * remark still uses the mod name.
     */
    public UserFriendsInfoBean(Modstage.mod mod, String userNickName) {
        LogUtil.d(TAG, "UserFriendsInfoBean mod:" + mod);
        setFid(mod.getUid());
        setBat_id("");
        setNickname(userNickName);
        String avatar1 = mod.getAvatar();
        setAvatar(TextUtils.isEmpty(avatar1) ? "1" : avatar1);
        setRemark(mod.getName());
        setStatus(mod.getStatus());
        setPlus(mod.getVipGrade());
        setMUid(SPUserUtils.getInstance().getUid());
    }

    /**
     * A vipGrade of -1 forces status 7; otherwise status is the record's user type. plus stores
     * vipGrade as given, so getPlus returns -1 in that case.
     */
    public UserFriendsInfoBean(UsersMid.userCore userCore, int vipGrade) {
        LogUtil.d(TAG, "UserFriendsInfoBean userCore:" + userCore + " plusStep:" + vipGrade);
        setFid(userCore.getUid());
        setBat_id(String.valueOf(userCore.getBatId()));
        setNickname(userCore.getNickName());
        String avatar1 = userCore.getAvatar();
        setAvatar(TextUtils.isEmpty(avatar1) ? "1" : avatar1);
        setRemark(userCore.getNickName());
        if (vipGrade == -1){
            setStatus(7);
        } else {
            setStatus(userCore.getUserType());
        }
        setPlus(vipGrade);
        setMUid(SPUserUtils.getInstance().getUid());
    }

    /**
     * Fills the same fields as the two-argument userCore form but leaves status at 7 for every
     * input, whatever vipGrade or user type is.
     */
    public UserFriendsInfoBean(UsersMid.userCore userCore, int vipGrade, boolean is) {
        LogUtil.d(TAG, "UserFriendsInfoBean userCore:" + userCore + " plusStep:" + vipGrade);
        setFid(userCore.getUid());
        setBat_id(String.valueOf(userCore.getBatId()));
        setNickname(userCore.getNickName());
        String avatar1 = userCore.getAvatar();
        setAvatar(TextUtils.isEmpty(avatar1) ? "1" : avatar1);
        setRemark(userCore.getNickName());
        if (vipGrade == -1){
            setStatus(7);
        } else {
            setStatus(userCore.getUserType());
        }
        setPlus(vipGrade);
        setMUid(SPUserUtils.getInstance().getUid());
        setStatus(7);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fp);
        // writeValue is paired with readValue in the Parcel constructor, so a null fid travels as
        // 0 and is read back as Integer 0, not null.
        dest.writeValue(fid == null ? 0 : fid);
        dest.writeInt(mUid);
        dest.writeString(bat_id);
        dest.writeString(nickname);
        dest.writeByte(is_online ? (byte) 1 : (byte) 0);
        dest.writeString(pubkey);
        dest.writeString(avatar);
        // A null status is written as 0 and is read back with readInt, so getStatus gives the same
        // 0 on both sides.
        dest.writeInt(status == null ? 0 : status);
        dest.writeString(remark);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeByte(only_add ? (byte) 1 : (byte) 0);
        dest.writeByte(isOpenCipher ? (byte) 1 : (byte) 0);
        dest.writeString(CipherContent);
        // A null Boolean is written as byte 0, so after unparcelling it becomes false rather than
        // null; isInvisble, selected and isBestNum follow the same rule.
        dest.writeByte(isBurn == null || !isBurn ? (byte) 0 : (byte) 1);
        dest.writeByte(isInvisble == null || !isInvisble ? (byte) 0 : (byte) 1);
        dest.writeString(sortLetter);
        dest.writeInt(itemType);
        dest.writeInt(chatType);
        dest.writeByte(isCheck ? (byte) 1 : (byte) 0);
        dest.writeByte(isGroupMenber ? (byte) 1 : (byte) 0);
        // Null Long times become 0, matching what getPubkeyChangeTime and getTime already report
        // for null.
        dest.writeLong(pubkeyChangeTime == null ? 0 : pubkeyChangeTime);
        dest.writeLong(time == null ? 0 : time);
        dest.writeInt(login_state == null ? 0 : login_state);
        dest.writeByte(selected == null || !selected ? (byte) 0 : (byte) 1);
        dest.writeByte(isBestNum == null || !isBestNum ? (byte) 0 : (byte) 1);
        dest.writeInt(plus == null ? 0 : plus);
        dest.writeString(plusCircle);
        dest.writeInt(gender);
        dest.writeString(regain);
        dest.writeString(age);
    }

    /**
     * Required by Parcelable; Android uses it to rebuild single instances and to allocate typed
     * arrays when unparcelling lists.
     */
    public static final Creator<UserFriendsInfoBean> CREATOR = new Creator<UserFriendsInfoBean>() {
        @Override
        public UserFriendsInfoBean createFromParcel(Parcel in) {
            return new UserFriendsInfoBean(in);
        }

        @Override
        public UserFriendsInfoBean[] newArray(int size) {
            return new UserFriendsInfoBean[size];
        }
    };

    /**
     * Sets every stored field except sortLetter, itemType, chatType, isCheck, isGroupMenber,
     * gender, regain and age, which keep their defaults: null, 0 or false.
     */
    public UserFriendsInfoBean(String fp, Integer fid, int mUid, String bat_id, String nickName, boolean is_online, String pubkey, String avatar, Integer status, String remark, String email, String phone, boolean only_add, boolean isOpenCipher, String cipherContent, Boolean isBurn, Boolean isInvisble, Long pubkeyChangeTime, String secret, Long lastTime, Integer loginState, Boolean selected, Boolean isBestNum, Integer plus, String plusCircle) {
        this.fp = fp;
        this.fid = fid;
        this.mUid = mUid;
        this.bat_id = bat_id;
        this.nickname = nickName;
        this.is_online = is_online;
        this.pubkey = pubkey;
        this.avatar = avatar;
        this.status = status;
        this.remark = remark;
        this.email = email;
        this.phone = phone;
        this.only_add = only_add;
        this.isOpenCipher = isOpenCipher;
        CipherContent = cipherContent;
        this.isBurn = isBurn;
        this.isInvisble = isInvisble;
        this.pubkeyChangeTime = pubkeyChangeTime;
        this.secret = secret;
        this.time = lastTime;
        this.login_state = loginState;
        this.selected = selected;
        this.isBestNum = isBestNum;
        this.plus = plus;
        this.plusCircle = plusCircle;
    }

    /**
     * Leaves all wrappers null; the null-mapping getters make such an instance readable without
     * further setup.
     */
    public UserFriendsInfoBean() {
    }

    private String fp;
    private Integer fid;//好友id
    private int mUid;//自己的id
    private String bat_id;//bat_id字符串
    private String nickname;//好友的昵称
    private boolean is_online;//是否在线
    private String pubkey;//公钥
    private String avatar;//用户头像
    private Integer status;//好友状态
    private String remark;//备注
    private String email;//email
    private String phone;//电话
    private boolean only_add;
    private boolean isOpenCipher;//是否开启密码聊天
    private String CipherContent;//密码聊天的密码
    /**
     * Nullable; getIsBurn reports null as false, and both boolean and Boolean setters exist.
     */
    private Boolean isBurn;
    private Boolean isInvisble;
    private Long pubkeyChangeTime;
    /**
     * Filled only by the summary-with-pubkey constructor, the full constructor and setSecret.
     */
    private String secret;
    private Long time;//最近登录时间
    private Integer login_state;
    private String sortLetter;
    /**
     * Returned by getItemType to MultiItemEntity, which decides which row layout a multi-type list
     * uses for this entry.
     */
    private int itemType;
    private int chatType;
    private boolean isCheck;
    private boolean isGroupMenber;
    private Boolean selected;
    private Boolean isBestNum;
    private Integer plus;
    private String plusCircle;
    /**
     * Stays 0 unless setGender is called; no constructor assigns it.
     */
    private int gender=0;
    private String regain;
    private String age;

    public String getFp() {
        return fp;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    /**
     * Returns 0 for a null fid, so callers cannot tell an unset id from id 0.
     */
    public int getFid() {
        return fid == null ? 0 : fid;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
    }

    public int getMUid() {
        return mUid;
    }

    public void setMUid(int muid) {
        this.mUid = muid;
    }

    public String getBat_id() {
        return bat_id;
    }

    public void setBat_id(String bat_id) {
        this.bat_id = bat_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean getIs_online() {
        return is_online;
    }

    public void setIs_online(boolean is_online) {
        this.is_online = is_online;
    }

    public String getPubkey() {
        return pubkey;
    }

    public void setPubkey(String pubkey) {
        this.pubkey = pubkey;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getStatus() {
        return status == null ? 0 : status;
    }

    /**
     * Two overloads exist, int and Integer; an int argument binds here, while passing null
     * requires the Integer version, which leaves getStatus returning 0.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean getOnly_add() {
        return only_add;
    }

    public void setOnly_add(boolean only_add) {
        this.only_add = only_add;
    }


    public boolean getIsOpenCipher() {
        return isOpenCipher;
    }

    public void setIsOpenCipher(boolean isOpenCipher) {
        this.isOpenCipher = isOpenCipher;
    }

    public String getCipherContent() {
        return CipherContent;
    }

    public void setCipherContent(String cipherContent) {
        CipherContent = cipherContent;
    }

    /**
     * Null means never set and is reported as false.
     */
    public boolean getIsBurn() {
        if (null == isBurn) return false;
        return isBurn;
    }

    public void setIsBurn(boolean burn) {
        isBurn = burn;
    }

    public boolean getIsInvisble() {
        if (null == isInvisble) return false;
        return isInvisble;
    }

    public void setIsInvisble(boolean invisble) {
        isInvisble = invisble;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Prints raw field values, so unset wrappers show as "null" even where getters would
        // return 0 or false; selected is the only field left out.
        return "UserFriendsInfoBean{" +
                "fp='" + fp + '\'' +
                ", fid=" + fid +
                ", mUid=" + mUid +
                ", bat_id='" + bat_id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", is_online=" + is_online +
                ", pubkey='" + pubkey + '\'' +
                ", avatar='" + avatar + '\'' +
                ", status=" + status +
                ", remark='" + remark + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", only_add=" + only_add +
                ", isOpenCipher=" + isOpenCipher +
                ", CipherContent='" + CipherContent + '\'' +
                ", isBurn=" + isBurn +
                ", isInvisble=" + isInvisble +
                ", pubkeyChangeTime=" + pubkeyChangeTime +
                ", secret='" + secret + '\'' +
                ", time=" + time +
                ", login_state=" + login_state +
                ", sortLetter='" + sortLetter + '\'' +
                ", itemType=" + itemType +
                ", chatType=" + chatType +
                ", isCheck=" + isCheck +
                ", isGroupMenber=" + isGroupMenber +
                ", isBestNum=" + isBestNum +
                ", plus=" + plus +
                ", plusCircle=" + plusCircle +
                ", age=" + age +
                ", regain=" + regain +
                ", gender=" + gender +
                '}';
    }

    /**
     * Returns 0 when unset; the summary constructor compares the server's change time against a
     * caller-supplied time, not against this field.
     */
    public long getPubkeyChangeTime() {
        return pubkeyChangeTime == null ? 0 : pubkeyChangeTime;
    }

    public void setPubkeyChangeTime(long pubkeyChangeTime) {
        this.pubkeyChangeTime = pubkeyChangeTime;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isGroupMenber() {
        return isGroupMenber;
    }

    public void setGroupMenber(boolean groupMenber) {
        isGroupMenber = groupMenber;
    }

    /**
     * Boxed overload alongside the long setter, allowing null to be stored; getPubkeyChangeTime
     * then returns 0.
     */
    public void setPubkeyChangeTime(Long pubkeyChangeTime) {
        this.pubkeyChangeTime = pubkeyChangeTime;
    }

    public void setIsBurn(Boolean burn) {
        isBurn = burn;
    }

    /**
     * Returns 0 for null; the summary constructor fills it from the server's last time.
     */
    public long getTime() {
        return time == null ? 0 : time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setIsInvisble(Boolean invisble) {
        isInvisble = invisble;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public int getLogin_state() {
        return login_state == null ? 0 : login_state;
    }

    public void setLogin_state(int login_state) {
        this.login_state = login_state;
    }

    public void setLogin_state(Integer login_state) {
        this.login_state = login_state;
    }

    /**
     * Declared as Boolean but never returns null; an unset value gives false.
     */
    public Boolean getSelected() {
        return selected == null ? false : selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public Boolean getIsBestNum() {
        return isBestNum == null ? false : isBestNum;
    }

    public void setIsBestNum(Boolean isBestNum) {
        this.isBestNum = isBestNum;
    }

    /**
     * Returns 0 only for null; a stored -1 from the userCore constructors comes back as -1.
     */
    public Integer getPlus() {
        return plus == null ? 0 : plus;
    }

    public void setPlus(Integer plus) {
        this.plus = plus;
    }

    public String getPlusCircle() {
        return plusCircle;
    }

    public void setPlusCircle(String plusCircle) {
        this.plusCircle = plusCircle;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Returns an empty string for null so callers can display it directly.
     */
    public String getRegain() {
        return regain == null ? "" :regain;
    }

    public void setRegain(String regain) {
        this.regain = regain;
    }

    /**
     * Returns the string "0" for null, not an empty string.
     */
    public String getAge() {
        return age == null ? "0" :age;
    }

    public void setAge(String age) {
        this.age = age;
    }

}
