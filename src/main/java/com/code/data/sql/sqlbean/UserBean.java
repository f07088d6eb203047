/*
 * Holds the logged-in user's record: uid, token, avatar and nickname, server address strings, key
 * strings, contact details, version info, and lock codes with their on/off flags. Every value is
 * stored and returned exactly as given. Only Java's defaults apply, and nothing is validated or
 * derived. No field is tied to another: for example, passCodeOn can be set whether or not passCode
 * holds anything. equals is not overridden, so two beans compare equal only when they are the same
 * object.
 */
package com.code.data.sql.sqlbean;

/**
 * 用户信息表
 */
public class UserBean {


    private int mUid;

    private String mToken;

    private String mAvatar;

    private String mNickname;

    /**
     * A String, not an int. Any check against 0 must compare strings, for example
     * "0".equals(getMBatMsgNum()), and a null value is possible.
     */
    private String mBatMsgNum; //0非靓号 否则为靓号

    private String msgServer;

    private String msgGroupServer;

    private String pubkey;

    private String prikey;

    private String mobile;

    private String email;

    /**
     * Stored as an int. The setter accepts any value, not only the two listed.
     */
    private int isOldUser; //是否是老用户 0是老用户、1是修复版后

    private int status;

    /**
     * versionCode is an int, while versionSize and versionName are free-form Strings that nothing
     * here parses.
     */
    private int versionCode;

    private String versionSize;

    private String versionName;

    private String passCode;//密码锁解锁密码

    private String destroyCode;//销毁数据解锁密码

    /**
     * destroyOn and passCodeOn are ints, not booleans. Nothing restricts them to 0 or 1, so
     * callers decide what counts as on.
     */
    private int destroyOn;//是否开启销毁密码锁

    private int passCodeOn;//是否开启密码锁

    private String passWord;

    /**
     * Takes 21 values in a fixed order. Many adjacent parameters are Strings (pubkey, prikey,
     * mobile, email, and passCode, destroyCode, passWord), so swapping two of them still compiles
     * and stores them in the wrong fields.
     */
    public UserBean(int mUid, String mToken, String mAvatar, String mNickname,
                    String mBatMsgNum, String msgServer, String msgGroupServer,
                    String pubkey, String prikey, String mobile, String email,
                    int isOldUser, int status, int versionCode, String versionSize,
                    String versionName, String passCode, String destroyCode,
                    int destroyOn, int passCodeOn, String passWord) {
        this.mUid = mUid;
        this.mToken = mToken;
        this.mAvatar = mAvatar;
        this.mNickname = mNickname;
        this.mBatMsgNum = mBatMsgNum;
        this.msgServer = msgServer;
        this.msgGroupServer = msgGroupServer;
        this.pubkey = pubkey;
        this.prikey = prikey;
        this.mobile = mobile;
        this.email = email;
        this.isOldUser = isOldUser;
        this.status = status;
        this.versionCode = versionCode;
        this.versionSize = versionSize;
        this.versionName = versionName;
        this.passCode = passCode;
        this.destroyCode = destroyCode;
        this.destroyOn = destroyOn;
        this.passCodeOn = passCodeOn;
        this.passWord = passWord;
    }

    /**
     * Leaves every int at 0 and every String as null until the setters are called.
     */
    public UserBean() {
    }

    public int getMUid() {
        return mUid;
    }

    public void setMUid(int mUid) {
        this.mUid = mUid;
    }

    public String getMToken() {
        return mToken;
    }

    public void setMToken(String mToken) {
        this.mToken = mToken;
    }


    public String getMAvatar() {
        return mAvatar;
    }

    public void setMAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public String getMNickname() {
        return mNickname;
    }

    public void setMNickname(String mNickname) {
        this.mNickname = mNickname;
    }

    public String getMBatMsgNum() {
        return mBatMsgNum;
    }

    public void setMBatMsgNum(String mBatMsgNum) {
        this.mBatMsgNum = mBatMsgNum;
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

    public int getIsOldUser() {
        return isOldUser;
    }

    public void setIsOldUser(int isOldUser) {
        this.isOldUser = isOldUser;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionSize() {
        return versionSize;
    }

    public void setVersionSize(String versionSize) {
        this.versionSize = versionSize;
    }
    public String getVersionName() {
        return versionName;
    }
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
    /**
     * Returns the stored code unchanged. Whether the lock is on is read separately from
     * getPassCodeOn.
     */
    public String getPassCode(){
        return this.passCode;
    }

    public void setPassCode(String passCode){
        this.passCode=passCode;
    }

    public String getDestroyCode() {
        return this.destroyCode;
    }

    public void setDestroyCode(String destroyCode) {
        this.destroyCode = destroyCode;
    }

    public int getDestroyOn() {
        return this.destroyOn;
    }

    public void setDestroyOn(int destroyOn) {
        this.destroyOn = destroyOn;
    }

    /**
     * Returns the stored int flag. Nothing here checks it against getPassCode.
     */
    public int getPassCodeOn(){
        return this.passCodeOn;
    }

    public void setPassCodeOn(int passCodeOn){
        this.passCodeOn=passCodeOn;
    }

    public String getPassWord() {
        return this.passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }
}
