/*
 * Gives the app one access point for its general settings: each method reads or writes one fixed
 * key through the static SPCommonBase store, and the singleton instance holds no data of its own.
 * Getters pass a typed default to SPCommonBase.get and cast the returned Object back, so a key
 * must always be written and read with the same type, or the cast throws ClassCastException. A few
 * methods do more than map one key. The SQL key and the UUID are created and stored on first read,
 * key pairs are Base64-encoded into strings, order data is keyed per SKU, and getNeedAutoLogin can
 * copy one flag into another. The context these need comes from SPCommonBase.getmContext(), so
 * SPCommonBase must be set up before they run.
 */
package com.code.library.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.code.library.encryption.SqlEncryAndDecryUtils;

/**
 * Des     一般属性键值对SP工具类
 */

public class SPCommonUtils {

    /**
     * Log tag for the UUID, IMEI, auto-login, DC and order methods; setNeedAutoLogin logs under
     * its caller's tag instead.
     */
    private static final String TAG = "SPCommonUtils";

    /**
     * Lazily created sole instance; it carries no fields, so the object is only a handle to the
     * static store.
     */
    private static SPCommonUtils mSPCommonUtils = null;

    /**
     * Private so that getInstance is the only way to get an object.
     */
    private SPCommonUtils() {
    }

    /**
     * The method itself is synchronized on the class, so only one thread at a time runs the null
     * check; the first call creates the instance and every later call returns that same object.
     */
    public static synchronized SPCommonUtils getInstance() {
        if (mSPCommonUtils == null) {
            synchronized (SPCommonUtils.class) {
                if (mSPCommonUtils == null)
                    mSPCommonUtils = new SPCommonUtils();
            }
        }
        return mSPCommonUtils;
    }

    /**
     * Hands the clear to SPCommonBase. Once a key is gone, its getter here returns the default it
     * passes, and getSqlEncryKey and getUUID regenerate and store their values on the next read.
     */
    public void Clear() {
        SPCommonBase.clear();
    }

    /**
     * No method in this class writes version_code or version_name; with nothing stored these
     * return 0 and the empty string.
     */
    public int getVersionCode() {
        return (Integer) SPCommonBase.get("version_code", 0);
    }

    public String getVersionName() {
        return (String) SPCommonBase.get("version_name", "");
    }


    /**
     * Written under showRedPoint, the same key getShowSecurityRed reads, whatever the parameter is
     * called.
     */
    public void setShowSecurityRed(boolean isGatewayTag) {
        SPCommonBase.put("showRedPoint", isGatewayTag);
    }

    public boolean getShowSecurityRed() {
        return (Boolean) SPCommonBase.get("showRedPoint", false);
    }

    public void setGeneralRed(boolean isGeneralTag) {
        SPCommonBase.put("generalRed", isGeneralTag);
    }

    public boolean getGeneralRed() {
        return (Boolean) SPCommonBase.get("generalRed", false);
    }

    public void setThemeNight(boolean isNight) {
        SPCommonBase.put("night_mode", isNight);
    }

    public boolean getThemeNight() {
        return (Boolean) SPCommonBase.get("night_mode", false);
    }

    public void setSaveActivity(boolean is) {
        SPCommonBase.put("save_activity", is);
    }

    /**
     * Unlike most flags here, save_activity defaults to true, so an unset value reads as enabled.
     */
    public boolean geSaveActivity() {
        return (Boolean) SPCommonBase.get("save_activity", true);
    }

    public void setFileUrl(String fileurl) {
        SPCommonBase.put("file_url", fileurl);
    }

    public String getFileUrl() {
        return (String) SPCommonBase.get("file_url", "");
    }

    public void setGatewayUrl(String url) {
        SPCommonBase.put("gateway_url", url);
    }

    public String getGatewayUrl() {
        return (String) SPCommonBase.get("gateway_url", "");
    }

    /*
        登陆私钥key
         */
    public void putPriKey(String type) {
        // Kept as plain text under private_key; getPriKey returns the empty string until this has
        // been called.
        SPCommonBase.put("private_key", type);
    }

    public String getPriKey() {
        return (String) SPCommonBase.get("private_key", "");
    }

    /**
     * 设置“呼叫状态”
     */
    public void putSetting_PhoneCallState(int state) {
        // Any int is accepted; getSetting_PhoneCallState returns 0 until a state is stored.
        SPCommonBase.put("PhoneCallState", state);
    }

    /**
     * 获取“呼叫状态”
     */
    public int getSetting_PhoneCallState() {
        return (Integer) SPCommonBase.get("PhoneCallState", 0);
    }

    public void putInitor(boolean initor) {
        SPCommonBase.put("is_initor", initor);
    }

    /**
     * 判断是否是发起方的帮助类
     */
    public boolean isInitor() {
        return (Boolean) SPCommonBase.get("is_initor", false);
    }

    public void putIsCalling(boolean iscalling) {
        SPCommonBase.put("is_calling", iscalling);
    }

    /**
     * 判断当前是否在视频 的帮助类
     */
    public boolean isCalling() {
        return (Boolean) SPCommonBase.get("is_calling", false);
    }

    public void putTokenKey(String sql_key) {
        SPCommonBase.put("tokenKey", sql_key);
    }

    public String getTokenKey() {
        return (String) SPCommonBase.get("tokenKey", "");
    }

    /**
     * Reads the key text through readAssetsTxt with the context SPCommonBase holds, stores it
     * under mykey and returns it. Calling it again overwrites the stored key with a fresh read.
     */
    public String putSqlEncryKey() {
        String keys = SqlEncryAndDecryUtils
                .getInstence().readAssetsTxt(SPCommonBase.getmContext());

        SPCommonBase.put("mykey", keys);
        return keys;
    }

    /**
     * Lazy lookup: the first call with no mykey stored falls through to putSqlEncryKey, and later
     * calls return the stored string. If the read yields an empty string, each later call reads
     * again, because an empty value counts as missing.
     */
    public String getSqlEncryKey() {
        String ekey = (String) SPCommonBase.get("mykey", "");
        if (TextUtils.isEmpty(ekey))
            return putSqlEncryKey();
        else
            return ekey;
    }

    /**
     * 当前是否在视频界面
     */
    public void putWhetherToGoOut(boolean whethertoein) {
        // The key is spelled WhetherToGoOu here and in getWhetherToGoOut, so both must change
        // together or stored values are lost.
        SPCommonBase.put("WhetherToGoOu", whethertoein);
    }

    public boolean getWhetherToGoOut() {
        return (Boolean) SPCommonBase.get("WhetherToGoOu", false);
    }


    public void putIsRegisted(boolean isRegisted) {
        SPCommonBase.put("isRegisted", isRegisted);
    }

    public boolean getIsRegisted() {
        return (Boolean) SPCommonBase.get("isRegisted", false);
    }

    /**
     * 是否从事客服
     */
    public boolean isKF() {
        // Stored as an int, not a boolean, and only the value 1 counts: putIsKF(1) reads back
        // true, while putIsKF(0) or putIsKF(2) read back false. A Boolean written under isKF would
        // make the Integer cast throw.
        return (Integer)SPCommonBase.get("isKF",0) == 1;
    }

    /**
     * 设置用户是否从事客服
     */
    public void putIsKF(int iskf) {
        SPCommonBase.put("isKF", iskf);
    }

    /**
     * 是调试状态
     */
    public boolean isDebug() {
        return (Boolean) SPCommonBase.get("isDebug", false);
    }

    /**
     * 设置调试状态
     */
    public void putIsDebug(boolean isDebug) {
        SPCommonBase.put("isDebug", isDebug);
    }

    /**
     * 是否初始化
     */
    public boolean isWelcomeInit() {
        return (Boolean) SPCommonBase.get("isWelcomeInit", false);
    }

    /**
     * 是否初始化
     */
    public void putWelcomeInit(boolean isWelcomeInit) {
        SPCommonBase.put("isWelcomeInit", isWelcomeInit);
    }

    /**
     * 是否初始化setting设置值
     */
    public boolean isSettingInit() {
        // The flag lives under getallsettings, the same key putSettingInit writes.
        return (Boolean) SPCommonBase.get("getallsettings", false);
    }

    /**
     * 是否初始化setting设置值
     */
    public void putSettingInit(boolean isinit) {
        SPCommonBase.put("getallsettings", isinit);
    }

    public void putClientPubKey(byte[] base64EncodedPubkey) {
        // The key bytes are turned into a Base64 string for storage; getClientPubKey reverses this
        // with the same DEFAULT flag.
        String kk = Base64.encodeToString(base64EncodedPubkey, Base64.DEFAULT);
        SPCommonBase.put("clientPubkey", kk);
    }

    public byte[] getClientPubKey() {
        // With nothing stored, the empty default is decoded, so callers get an empty array rather
        // than the null that getClientPriKey gives.
        String cPubkey = (String) SPCommonBase.get("clientPubkey", "");

        return Base64.decode(cPubkey, Base64.DEFAULT);

    }

    /**
     * 私钥
     */
    public void putClientPriKey(byte[] base64EncodedPrikey) {
        String kk = Base64.encodeToString(base64EncodedPrikey, Base64.DEFAULT);
        SPCommonBase.put("clientPrikey", kk);
    }

    public byte[] getClientPriKey() {
        String cPrikey = (String) SPCommonBase.get("clientPrikey", null);
        // Missing or empty text returns null before Base64.decode is reached, so callers must
        // check for null.
        if (TextUtils.isEmpty(cPrikey)) {
            return null;

        }
        byte[] decoded = Base64.decode(cPrikey, Base64.DEFAULT);
        return decoded;
    }


    /**
     * 设置唯一判定：UUID
     */
    public void setUUID() {
        // Replaces phone_uuid with a fresh getUDID value only when that value is non-empty, so an
        // empty result keeps the previous one.
        LogUtil.d(TAG, "change imei");
        String imei = UUIDGenerator.getUDID(SPCommonBase.getmContext());
        if (!TextUtils.isEmpty(imei)) {
            SPCommonBase.put("phone_uuid", imei);
        }
    }

    /**
     * 唯一判定：获取，为空时重新生成
     */
    public String getUUID() {
        String imei = (String) SPCommonBase.get("phone_uuid", null);
        // A missing or empty value triggers regeneration, and the result is stored as is; if
        // getUDID also gives an empty string, the next call tries again.
        if (TextUtils.isEmpty(imei)) {
            LogUtil.e(TAG, "get uuid is null and reinit");
            imei = UUIDGenerator.getUDID(SPCommonBase.getmContext());
            SPCommonBase.put("phone_uuid", imei);
        }
        LogUtil.d(TAG, "get uuid is: " + imei);
        return imei;
    }

    /**
     * 唯一判定：设置imei，为空时不保存
     */
    public void setIMEI(String imei) {
        LogUtil.d(TAG, "setIMEI imei is: " + imei);
        // Null or empty input is ignored, so an earlier stored IMEI survives.
        if (!TextUtils.isEmpty(imei)) {
            SPCommonBase.put("phone_imei", imei);
        }
    }

    /**
     * 唯一判定：获取：imei
     */
    public String getIMEI() {
        String imei = (String) SPCommonBase.get("phone_imei", null);
        LogUtil.d(TAG, "getIMEI imei is: " + imei);
        return imei;
    }

    /**
     * 自动登录开关
     */
    public void setNeedAutoLogin(boolean bool, String form) {
        // Uses the caller-supplied form as the log tag, so these lines show under the caller's
        // tag, not TAG.
        LogUtil.d(form, "======================setNeedAutoLogin====================== tag is: " + form + " and need auto login is: " + bool);
        SPCommonBase.put("auto_login", bool);
    }

    /**
     * With is true, the AccountLogin flag (false when absent) is first copied into auto_login, and
     * then auto_login is returned. Example: AccountLogin true and auto_login false returns true
     * and leaves auto_login true. With is false, the stored auto_login is returned unchanged.
     */
    public boolean getNeedAutoLogin(boolean is) {
        LogUtil.d(TAG, "getNeedAutoLogin::is update is: " + is);
        if (is)
            SPCommonBase.put("auto_login", (boolean) SPCommonBase.get("AccountLogin", false));
        return (boolean) SPCommonBase.get("auto_login", false);
    }

    /**
     * isAutoLogin is a separate key from auto_login; setNeedAutoLogin and getNeedAutoLogin never
     * touch it.
     */
    public void setIsAutoLogin(boolean bool) {
        SPCommonBase.put("isAutoLogin", bool);
    }

    public boolean isAutoLogin() {
        return (boolean) SPCommonBase.get("isAutoLogin", false);
    }

    /**
     * 判断是否是小米机器
     */
    public void setIsMIUI(boolean isMIUI) {
        SPCommonBase.put("is_miui", isMIUI);
    }

    public boolean getIsMIUI() {
        return (boolean) SPCommonBase.get("is_miui", false);
    }

    /**
     * 设置或者获取被匹配的对象的信息
     */
    public void setMatchInfo(String matchInfo) {
        SPCommonBase.put("match_info", matchInfo);
    }

    public String getMatchInfo() {
        return (String) SPCommonBase.get("match_info", "");
    }

    /**
     * 本地是否正在进行匹配
     */
    public void setIsMatching(boolean is_matching) {
        SPCommonBase.put("isMatching", is_matching);
    }

    public boolean isMatching() {
        return (boolean) SPCommonBase.get("isMatching", false);
    }

    /**
     * @param matchid 匹配ID
     */
    public void setMatchId(String matchid) {
        SPCommonBase.put("matchId", matchid);
    }

    public String getMatchId() {
        return (String) SPCommonBase.get("matchId", "");
    }

    /**
     * 当前是否是管理员
     */
    public boolean isAdmin() {
        // Only a getter exists here; no method in this class writes is_admin, so it reads false
        // unless something else stores it.
        return (Boolean) SPCommonBase.get("is_admin", false);
    }

    /**
     * 设置当前打开是DC
     */
    public void putIsDC(boolean is) {
        LogUtil.d(TAG, "is_dc");
        SPCommonBase.put("is_dc", is);
    }

    public boolean getIsDC() {
        return (Boolean) SPCommonBase.get("is_dc", false);
    }

    /**
     * 存储语言版本
     */
    public void putIsMultiLanguage(boolean is_language) {
        SPCommonBase.put("is_language", is_language);
    }

    public boolean isMultiLanguage() {
        return (Boolean) SPCommonBase.get("is_language", false);
    }

    /**
     * 是否显示打开通知提示
     */
    public void putIsShowOpenNotify(boolean is_shown) {
        SPCommonBase.put("show_opennotify", is_shown);
    }

    public boolean isShowOpenNotify() {
        return (Boolean) SPCommonBase.get("show_opennotify", false);
    }

    /**
     * 当前连接服务器的IP索引
     */
    public void putCurrentConnectIPIndex(int index) {
        SPCommonBase.put("current_connect_ipindex", index);
    }

    public int getCurrentConnectIPIndex() {
        return (Integer) SPCommonBase.get("current_connect_ipindex", 0);
    }

    public void putShareNumber(int i) {
        SPCommonBase.put("sharePeopleNumber", i);
    }

    public int getShareNumber() {
        return (Integer) SPCommonBase.get("sharePeopleNumber", 0);
    }

    /**
     * 设置商品SKU
     */
    public void setTempleGoodSku(String goodsku) {
        SPCommonBase.put("temple_sku", goodsku);
    }

    public String getTempleGoodSku() {
        return (String) SPCommonBase.get("temple_sku", "");
    }

    /**
     * 设置订单信息：
     * 按sku分别存放，支持多订单
     */
    public void setOrderInfo(String orderInfo, String sku) {
        LogUtil.d(TAG, "setOrderInfo orderInfo:" + orderInfo + " sku:" + sku);
        // One entry per SKU: sku A1 gives the key orderInfo_A1, so orders for different SKUs never
        // overwrite each other. A null sku becomes orderInfo_null through string concatenation.
        SPCommonBase.put("orderInfo" + "_" + sku, orderInfo);
    }

    public String getOrderInfo(String sku) {
        LogUtil.d(TAG, "getOrderInfo sku:" + sku);
        // Must use the same sku string as setOrderInfo; an SKU with nothing stored returns the
        // empty string.
        return (String) SPCommonBase.get("orderInfo" + "_" + sku, "");
    }

    public void setPlusOrderInfo(String orderInfo) {
        SPCommonBase.put("plusOrderInfo", orderInfo);
    }

    public String getPlusOrderInfo() {
        return (String) SPCommonBase.get("plusOrderInfo", "");
    }

    /**
     * 设置具体支付信息
     */
    public void setPayName(String payName) {
        SPCommonBase.put("payName", payName);
    }

    public String getPayName() {
        return (String) SPCommonBase.get("payName", "");
    }

    public void setPayAccount(long payAccount) {
        SPCommonBase.put("payAccount", payAccount);
    }

    public long getPayAccount() {
        // The default 0L is a Long, matching the Long cast on the result that setPayAccount's long
        // value needs.
        return (Long) SPCommonBase.get("payAccount", 0L);
    }

    /**
     * 是否设置摇一摇提示
     */
    public void setIsShowShakeTip(boolean showTip) {
        SPCommonBase.put("shake_tip", showTip);
    }

    public boolean isShowShakeTip() {
        // Defaults to true, so the tip counts as shown until setIsShowShakeTip(false) is stored.
        return (Boolean) SPCommonBase.get("shake_tip", true);
    }

    /**
     * 设置用户头像和用户名
     */
    public void setUserName(String userName) {
        SPCommonBase.put("UserName", userName);
    }

    public void setCameraState(int res){
        SPCommonBase.put("cameraRes", res);
    }

   public int getCameraState(){
        // Returns -1 until setCameraState stores a value.
        return (int)SPCommonBase.get("cameraRes",-1);
   }


    public String getUserName() {
        return (String) SPCommonBase.get("UserName", "");
    }

    public void setUserAvatar(String userAvatar) {
        SPCommonBase.put("UserAvatar", userAvatar);
    }
    public void setTempUserType(int userType) {
        SPCommonBase.put("tempUserType", userType);
    }
    public int getTempUserTyper() {
        // Returns -1 until setTempUserType stores a value.
        return (int) SPCommonBase.get("tempUserType", -1);
    }

    public String getUserAvatar() {
        return (String) SPCommonBase.get("UserAvatar", "");
    }


    public int getCountryVersion() {
        return (int) SPCommonBase.get("countryVersion", 0);
    }

    public void setCountryVersion(int countryVersion) {
        SPCommonBase.put("countryVersion", countryVersion);
    }

    public void setHasDiamond(boolean hasDiamond) {
        SPCommonBase.put("hasDiamond", hasDiamond);
    }

    public boolean hasDiamond() {
        return (boolean) SPCommonBase.get("hasDiamond", false);
    }

    public void setChooseGenderPrice(int chooseGenderPrice) {
        SPCommonBase.put("chooseGenderPrice", chooseGenderPrice);
    }

    public int getChooseGenderPrice() {
        return (int) SPCommonBase.get("chooseGenderPrice", 0);
    }

    public void setChooseCountryPrice(int chooseCountryPrice) {
        SPCommonBase.put("chooseCountryPrice", chooseCountryPrice);
    }

    public int getChooseCountryPrice() {
        return (int) SPCommonBase.get("chooseCountryPrice", 0);
    }

    public void setChooseModelPrice(int chooseModelPrice) {
        SPCommonBase.put("chooseModelPrice", chooseModelPrice);
    }

    public int getChooseModelPrice() {
        return (int) SPCommonBase.get("chooseModelPrice", 0);
    }
    public void setPresents(int presents) {
        SPCommonBase.put("presents", presents);
    }
    public int getPresents() {
        return (int) SPCommonBase.get("presents", 0);
    }

    public void setDiscount(String discount) {
        SPCommonBase.put("discount", discount);
    }

    public String getDiscount() {
        return (String) SPCommonBase.get("discount", "");
    }

    public void setCountdown(int countdown) {
        SPCommonBase.put("countdown", countdown);
    }

    public int getCountdown() {
        return (int) SPCommonBase.get("countdown", 0);
    }

    public void setTips(String tips) {
        SPCommonBase.put("tips", tips);
    }

    public String getTips() {
        return (String) SPCommonBase.get("tips", "");
    }

    public void setRechargeCoin(int rechargeCoin) {
        SPCommonBase.put("rechargeCoin", rechargeCoin);
    }

    public int getRechargeCoin() {
        return (int) SPCommonBase.get("rechargeCoin", 0);
    }

    public void setRechargePrice(String rechargePrice) {
        SPCommonBase.put("rechargePrice", rechargePrice);
    }

    public String getRechargePrice() {
        // The only String getter here whose default is "0" rather than empty, so an unset price
        // reads as 0.
        return (String) SPCommonBase.get("rechargePrice", "0");
    }
    /**
     * 保存搜索性别
     */
    public void setSearchGender(int searchGender) {
        SPCommonBase.put("search_gender", searchGender);
    }

    public int getSearchGender() {
        return (int) SPCommonBase.get("search_gender", 0);
    }

    public void setPriceFrom(boolean priceFrom) {
        SPCommonBase.put("price_from", priceFrom);
    }

    public boolean getPriceFrom() {
        return (Boolean) SPCommonBase.get("price_from", false);
    }

    public void setPingState(int pingState) {
        SPCommonBase.put("ping_state", pingState);
    }

    public int getPingState() {
        // Returns 0 until setPingState stores a value.
        return (Integer) SPCommonBase.get("ping_state", 0);
    }

}
