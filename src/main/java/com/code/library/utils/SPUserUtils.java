/*
 * Keeps the signed-in user's profile, settings, session and balance values as typed preference
 * entries behind one stateless singleton. Most entries go through SPUserBase, with a fallback read
 * from SPCommonBase and the language stored through SPUserBaseOther. Each getter casts the
 * returned Object to the type its setter writes, so both sides of a key must change together. Some
 * values are transformed on the way in or out: the login token passes through AES helpers, byte
 * arrays through Base64, and balances become strings. A few reads also write, such as
 * getServerUUID creating an ID when none is stored.
 */
package com.code.library.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.math.BigDecimal;

import com.code.library.encryption.AESEncryAndDecryForLoginUtils;

public class SPUserUtils {

    private static final String TAG = "SPUserUtils";
    /**
     * Created on the first getInstance call and reused after that; it carries no state of its own.
     */
    private static SPUserUtils mSPUserUtils = null;

    private SPUserUtils() {
    }

    public static synchronized SPUserUtils getInstance() {
        synchronized (SPUserUtils.class) {
            if (mSPUserUtils == null) {
                mSPUserUtils = new SPUserUtils();
            }
        }
        return mSPUserUtils;
    }

    /**
     * 清除所有数据
     */
    public void Clear() {
        SPUserBase.clear();
    }

    // eg. Avatar
    public void putAvatar(String coverPath) {
        SPUserBase.put("avatar", coverPath);
    }

    public String getAvatar() {
        // The "" default means an unset value comes back as an empty string, not null.
        String coverPath = (String) SPUserBase.get("avatar", "");
        return coverPath;
    }


    // eg. Account Number
    public String getAccountNumber() {
        String coverPath = (String) SPUserBase.get("account_number", "");
        return coverPath;
    }

    public void putAccountNumber(String coverPath) {
        SPUserBase.put("account_number", coverPath);
    }

    public String getNickName() {
        String coverPath = (String) SPUserBase.get("nickname", "");
        return coverPath;
    }

    public void putNickName(String coverPath) {
        SPUserBase.put("nickname", coverPath);
    }

    // Token
    public void putToken(String coverPath) {
        // The incoming value is decrypted with the key from SPCommonUtils.getTokenKey, and the
        // decrypted text is what gets stored. If decryption throws, the trace is printed and
        // strToken stays null, and that null is what is passed to SPUserBase.put.
        String strSPCommonKeyUtils_TokenKey = SPCommonUtils.getInstance().getTokenKey();
        String strToken = null;
        try {
            strToken = AESEncryAndDecryForLoginUtils.aesDecryptString(coverPath, strSPCommonKeyUtils_TokenKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SPUserBase.put("token", strToken);
    }

    /**
     * The stored plain value is passed through aesEncryptToken, so callers get the encrypted form
     * rather than the stored text. When no token is stored, the "-1" default is what gets
     * encrypted.
     */
    public String getToken() {
        String strPutToken = (String) SPUserBase.get("token", "-1");
        String strToken = AESEncryAndDecryForLoginUtils.aesEncryptToken(strPutToken);
        return strToken;
    }

    // Uid
    public void putUid(String uid) {
        SPUserBase.put("uid", uid);
    }

    /**
     * The uid is kept as a String and parsed here. When the user entry is "-1" or absent, the
     * "uid" entry in SPCommonBase is tried next, and -1 is returned only when both are missing.
     * Integer.parseInt throws NumberFormatException for text that is not a decimal int, such as
     * "12a".
     */
    public int getUid() {
        String uid = (String) SPUserBase.get("uid", "-1");
        if (uid.equals("-1")) {
            uid = (String) SPCommonBase.get("uid", "-1");
            if (uid.equals("-1")) {
                return -1;
            } else {
                return Integer.parseInt(uid);
            }
        } else {
            return Integer.parseInt(uid);
        }
    }


    // eg. Language
    public boolean putLanguage(String coverPath) {
        // Unlike the other setters, this one writes through SPUserBaseOther and passes that call's
        // boolean result back to the caller.
        return SPUserBaseOther.put("language", coverPath);
    }

    public String getLanguage() {
        String coverPath = (String) SPUserBaseOther.get("language", "");
        return coverPath;
    }


    // eg. for setting
    public void putSetting_MsgServer(String coverPath) {
        SPUserBase.put("msgserver", coverPath);
    }

    public String getSetting_MsgServer() {
        // The setting is kept as text, so the default is the string "0", not a number.
        String coverPath = (String) SPUserBase.get("msgserver", "0");
        return coverPath;
    }

    public void putSetting_SingleMsgNotify(boolean coverPath) {
        SPUserBase.put("PushMsg", coverPath);
    }

    public boolean getSetting_SingleMsgNotify() {
        boolean coverPath = (boolean) SPUserBase.get("PushMsg", false);
        return coverPath;
    }

    public void putSetting_SingleMsgPreview(boolean coverPath) {
        SPUserBase.put("PreviewMsg", coverPath);
    }

    public boolean getSetting_SingleMsgPreview() {
        boolean coverPath = (boolean) SPUserBase.get("PreviewMsg", false);
        return coverPath;
    }

    public void putSetting_SoundNotify(boolean coverPath) {
        SPUserBase.put("sound_notify", coverPath);
    }

    public boolean getSetting_SoundNotify() {
        boolean coverPath = (boolean) SPUserBase.get("sound_notify", true);
        return coverPath;
    }

    public void putSetting_VibrateNotifyNotify(boolean coverPath) {
        SPUserBase.put("vibratenotify_notify", coverPath);
    }

    public boolean getSetting_VibrateNotifyNotify() {
        boolean coverPath = (boolean) SPUserBase.get("vibratenotify_notify", false);
        return coverPath;
    }


    public void putUserType(int userType) {
        SPUserBase.put("UserType", userType);
    }

    public int getUserType() {
        return (int) SPUserBase.get("UserType", -1);
    }

    // eg. Server's Pubkey
    public void putServerPubKey(byte[] strPubKey) {
        // Preferences have no byte-array type, so the key is stored as Base64 text. The
        // Base64.DEFAULT line breaks are accepted again by decode with the same flag.
        String strServerPubKey = Base64.encodeToString(strPubKey, Base64.DEFAULT);
        SPUserBase.put("serverPubkey", strServerPubKey);
    }

    /**
     * A null default is used, and both an absent and an empty entry return null instead of being
     * decoded.
     */
    public byte[] getServerPubKey() {
        String strServerPubKey = (String) SPUserBase.get("serverPubkey", null);
        if (!TextUtils.isEmpty(strServerPubKey)) {
            return Base64.decode(strServerPubKey, Base64.DEFAULT);
        } else {
            return null;
        }
    }

    public void putSalt(long coverPath) {
        SPUserBase.put("salt", coverPath);
    }

    public long getSalt() {
        long coverPath = (long) SPUserBase.get("salt", 0l);
        return coverPath;
    }

    public void putSessionId(long coverPath) {
        SPUserBase.put("session_id", coverPath);
    }

    public long getSessionId() {
        long coverPath = (long) SPUserBase.get("session_id", 0l);
        return coverPath;
    }

    public void putSeqNo(int coverPath) {
        SPUserBase.put("seq_no", coverPath);
    }

    public int getSeqNo() {
        int coverPath = (int) SPUserBase.get("seq_no", 0);
        return coverPath;
    }

    // Auth Key Id
    public void setAuthKeyId(long authKeyId) {
        LogUtil.d(TAG, "setAuthKeyId authKeyId:" + authKeyId);
        SPUserBase.put("authKeyId", authKeyId);
    }

    public long getAuthKeyId() {
        long authKeyId = (long) SPUserBase.get("authKeyId", 0l);
        LogUtil.d(TAG, "getAuthKeyId authKeyId:" + authKeyId);
        return authKeyId;
    }

    // Server UUID
    public void setServerUUID(String serverUUID) {
        SPUserBase.put("serverUUID", serverUUID);
    }

    /**
     * The first call with no stored value generates an ID through UUIDGenerator and saves it, so
     * later calls return the same string until the store is cleared.
     */
    public String getServerUUID() {
        String serverUUID = (String) SPUserBase.get("serverUUID", "");

        if (TextUtils.isEmpty(serverUUID)) {
            String strServerUUID = UUIDGenerator.getUUID();
            setServerUUID(strServerUUID);
            serverUUID = strServerUUID;
        }
        return serverUUID;
    }


    // Server B
    public void setServerB(byte[] serverB, int myCreateTime) {
        // Each myCreateTime gets its own entry; for example, 5 gives the key "serverB5".
        SPUserBase.put("serverB" + myCreateTime, Base64.encodeToString(serverB, Base64.DEFAULT));
    }

    public byte[] getServerB(int myCreateTime) {
        // A missing entry is not reported as null; the "" default is decoded instead.
        String serverUUID = (String) SPUserBase.get("serverB" + myCreateTime, "");
        return (Base64.decode(serverUUID, Base64.DEFAULT));
    }


    // File Token
    public void setFileToken(String serverFileToken, String strServerUUID) {
        LogUtil.d(TAG, "setFileToken::state is: " + strServerUUID);
        // There is one entry per server UUID, under the key "fileToken" followed by the UUID.
        SPUserBase.put("fileToken" + strServerUUID, serverFileToken);
    }

    public String getFileToken(String strServerUUID) {
        String uuid = (String) SPUserBase.get("fileToken" + strServerUUID, "");
        return uuid;
    }


    // Invitee Uid
    public void setInviteeUid(String uid, String key) {
        LogUtil.d(TAG, "setInviteeUid uid:" + uid);
        // There is one entry per caller-supplied key, under the key "invitee_uid_" followed by
        // that key.
        SPUserBase.put("invitee_uid_" + key, uid);
    }

    public String getInviteeUid(String key) {
        String uid = (String) SPUserBase.get("invitee_uid_" + key, "");
        LogUtil.d(TAG, "getInviteeUid uid:" + uid);
        return uid;
    }


    // S3 Bucket
    public String getS3Bucket() {
        // "bat-cover" is used both when nothing is stored and when the stored text is blank; for
        // example, "  " trims to empty and returns the fallback.
        String s3bucket = (String) SPUserBase.get("s3bucket", "bat-cover");
        LogUtil.d(TAG, "getS3Bucket s3bucket: " + s3bucket);
        if (TextUtils.isEmpty(s3bucket.trim())) {
            return "bat-cover";
        }
        return s3bucket;
    }

    public void setS3Bucket(String s3bucket) {
        LogUtil.d(TAG, "setS3Bucket s3bucket: " + s3bucket);
        // trim is called on the argument, so a null bucket throws NullPointerException. A blank
        // one stores the fallback bucket instead.
        if (TextUtils.isEmpty(s3bucket.trim())) {
            SPUserBase.put("s3bucket", "bat-cover");
        } else {
            SPUserBase.put("s3bucket", s3bucket);
        }
    }

    // About Contact Select Country
    public String getContactCountryNum() {
        String strCountryNum = (String) SPUserBase.get("countryNum", "");
        LogUtil.d(TAG, "countryNum:" + strCountryNum);
        return strCountryNum;
    }

    public void setContactCountryNum(String strCountryNum) {
        SPUserBase.put("countryNum", strCountryNum);
    }

    // About Age ******
    public long getAge() {
        long age = (long) SPUserBase.get("user_age", 0l);
        return age;
    }

    public void setAge(long age) {
        SPUserBase.put("user_age", age);
    }

    // About Gender ******
    public int getGender() {
        int intGender = (int) SPUserBase.get("gender", 0);
        LogUtil.d(TAG, "countryNum:" + intGender);
        return intGender;
    }

    public void setGender(int intGender) {
        SPUserBase.put("gender", intGender);
    }

    // About Bean ******
    public String getBean() {
        String strBean = (String) SPUserBase.get("my_bean", "0");
        LogUtil.d(TAG, "getBean bean:" + strBean);
        return strBean;
    }

    public void setBean(double doubleBean) {
        LogUtil.d(TAG, "setBean bean:" + doubleBean);
        // Unlike setCoin, the fraction is kept here unless it is exactly .0, so 3.5 is stored as
        // "3.5" and 3.0 as "3".
        String strBean = doubleToString(doubleBean);
        SPUserBase.put("my_bean", strBean);
    }

    // About Luck Number Or Not ******
    public boolean isBestNum() {
        boolean boolIsBestNum = (boolean) SPUserBase.get("is_best_num", false);
        return boolIsBestNum;
    }

    /**
     * Only 1 counts as true; 0, 2 or -1 all store false.
     */
    public void setBestNum(int intIsBestNum) {
        boolean boolIsBestNum = false;
        if (intIsBestNum == 1) {
            boolIsBestNum = true;
        }
        SPUserBase.put("is_best_num", boolIsBestNum);
    }

    // About Coin ******
    public String getCoin() {
        String strCoin = (String) SPUserBase.get("my_coin", "0");
        LogUtil.d(TAG, "getCoin coin:" + strCoin);
        return strCoin;
    }

    public void setCoin(double doubleCoin) {
        LogUtil.d(TAG, "setCoin coin:" + doubleCoin);
        // The (int) cast drops the fraction toward zero, so 12.9 becomes "12" and -3.7 becomes
        // "-3". Values outside the int range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
        String strCoin = String.valueOf((int) doubleCoin);
        SPUserBase.put("my_coin", strCoin);
    }

    // To record each bill amount ******
    public String getBillAmount() {
        String strBillAmount = (String) SPUserBase.get("my_bill_amount", "0");
        LogUtil.d(TAG, "getBillAmount:" + strBillAmount);
        return strBillAmount;
    }

    public void setBillAmount(double doubleBillAmount) {
        LogUtil.d(TAG, "setBillAmount:" + doubleBillAmount);
        // Truncates exactly as setCoin does, so 99.99 is stored as "99".
        String strBillAmount = String.valueOf((int) doubleBillAmount);
        SPUserBase.put("my_bill_amount", strBillAmount);
    }

    /**
     * Turns a double into text without a trailing ".0" and without exponent form. For example,
     * 12.0 becomes "12" and 12.5 stays "12.5".
     */
    private String doubleToString(double db) {
        String strDB = String.valueOf(db);
        // String.valueOf uses exponent form for magnitudes of at least 1e7 or below 1e-3, so 1.0E7
        // is rewritten as "10000000". That result has no dot, so indexOf returns -1, substring(0)
        // is the whole string, and the text is left unchanged.
        if (strDB.contains("E")) {
            strDB = new BigDecimal(strDB).toPlainString();
        }
        int intIndex = strDB.indexOf(".");
        String strnew = strDB.substring(intIndex + 1);
        // Only a fraction that is exactly "0" is removed; 1.0E-4 becomes "0.00010", whose fraction
        // "00010" is kept.
        if (strnew.equals("0")) {
            strDB = strDB.substring(0, intIndex);
        }
        return strDB;
    }


    public int getPlusStep() {
        int plusStep = (int) SPUserBase.get("plusStep", 0);
        return plusStep;
    }

    public void setPlusStep(int plusStep) {
        SPUserBase.put("plusStep", plusStep);
    }

    public String getPlusCircle() {
        String plusCircle = (String) SPUserBase.get("plusCircle", "");
        return plusCircle;
    }

    public void setPlusCircle(String plusCircle) {
        SPUserBase.put("plusCircle", plusCircle);
    }


    public long getPlusTime() {
        long plusTime = (long) SPUserBase.get("plusTime", 0l);
        return plusTime;
    }

    public void setPlusTime(long plusTime) {
        SPUserBase.put("plusTime", plusTime);
    }

    public void setVipDialogTime(long time) {
        SPUserBase.put("vip_show_time", time);
    }

    public long getVipDialogTime() {
        // The (long) cast unboxes a Long, which works only because the default 0l makes get read
        // with getLong.
        return (long) SPUserBase.get("vip_show_time", 0l);
    }

    public void setVipDialogNum(int num) {
        SPUserBase.put("vip_show_num", num);
    }

    public int getVipDialogNum() {
        return (int) SPUserBase.get("vip_show_num", 0);
    }


    public void setAgoraTime(long time) {
        SPUserBase.put("agora_time", time);
    }

    public long getAgroaTime() {
        return (long) SPUserBase.get("agora_time", 0l);
    }

    // About Setting ******
    public void setSetting(long gender) {
        SPUserBase.put("my_setting", gender);
    }

    public long getSetting() {
        long settingT = (long) SPUserBase.get("my_setting", 0l);
        return settingT;
    }

    // About Has Cover Or Not
    public void setHasCover(boolean flag) {
        SPUserBase.put("has_cover", flag);
    }

    public boolean hasCover() {
        return (boolean) SPUserBase.get("has_cover", false);
    }

    // About Recharge
    public void setIsFirstRecharge(boolean flag) {
        SPUserBase.put("is_first_recharge", flag);
    }

    public boolean isFirstRecharge() {
        return (boolean) SPUserBase.get("is_first_recharge", false);
    }

    public void setMissNum(int num) {
        SPUserBase.put("miss_num", num);
    }

    public int getMissNum() {
        return (int) SPUserBase.get("miss_num", 0);
    }


    // auto match time

    public void setAutoMatchTime(long time) {
        SPUserBase.put("auto_match_time", time);
    }

    public long getAutoMatchTime() {
        return (long) SPUserBase.get("auto_match_time", 0l);
    }

    public void setAutoMatchCount(int count) {
        SPUserBase.put("auto_match_count", count);
    }

    public int getAutoMatchCount() {
        return (int) SPUserBase.get("auto_match_count", 0);
    }

    //Share Url
    public void setShareUrl(String share_url) {
        SPUserBase.put("share_url", share_url);
    }

    public String getShareUrl() {
        return (String) SPUserBase.get("share_url", "");
    }

    public void setGoldenBean(int num) {
        SPUserBase.put("goldenBean", num);
    }

    public int getGoldenBean() {
        return (int) SPUserBase.get("goldenBean", 0);
    }


    public void setPayPassword(boolean isSet) {
        SPUserBase.put("isSetPayPassword", isSet);
    }

    public boolean isSetPayPassword() {
        return (boolean) SPUserBase.get("isSetPayPassword", false);
    }

    public void setComparePath(String str) {
        SPUserBase.put("compare_path", str);
    }

    public String getComparePath() {
        return (String) SPUserBase.get("compare_path", "");
    }

    public void setMyPrice(String myPrice) {
        SPUserBase.put("my_price", myPrice);
    }

    public String getMyPrice() {
        return (String) SPUserBase.get("my_price", "");
    }

    public void setFaceT(int faceT) {
        SPUserBase.put("faceT", faceT);
    }

    public int getFaceT() {
        // The value is 80 until setFaceT has stored something else.
        return (int) SPUserBase.get("faceT", 80);
    }

    public String getCpsInfo() {
        return (String) SPUserBase.get("cpsInfo", "");
    }

    public void setCpsInfo(String str) {
        SPUserBase.put("cpsInfo", str);
    }

    public void setWeekLevel(int level) {
        SPUserBase.put("week_level", level);
    }

    public int getWeekLevel() {
        return (int) SPUserBase.get("week_level", 0);
    }

    public void setWeekRate(int rate) {
        SPUserBase.put("week_rate", rate);
    }

    public int getWeekRate() {
        return (int) SPUserBase.get("week_rate", 0);
    }


    public void setUserUid(int uid) {
        SPUserBase.put("user_id", uid);
    }

    /**
     * This int entry is separate from the String "uid" entry read by getUid, and nothing here
     * keeps the two in step.
     */
    public int getUserUid() {
        return (int) SPUserBase.get("user_id", 0);
    }

    public boolean isShowNotice() {
        return (boolean) SPUserBase.get("show_notice_msg", false);
    }

    public void setShowNotice(boolean ret) {
        SPUserBase.put("show_notice_msg", ret);
    }

    /**
     * The key is chosen by the caller and shares the store's key space with every fixed key in
     * this class, so a name such as "avatar" would overwrite that entry.
     */
    public void setIsFirstRequest(String key) {
        SPUserBase.put(key, false);
    }

    public boolean isFirstRequest(String key) {
        // Returns true for any key until setIsFirstRequest has written false for it.
        return (boolean) SPUserBase.get(key, true);
    }


}
