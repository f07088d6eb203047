/*
 * Maps app flags and IDs onto fixed keys in the SPUserKeyBase store, so these values share its
 * single preferences file and are all wiped together by Clear. Each getter passes a default whose
 * type matches what its setter writes, then casts the returned Object back to that type.
 * Guide-display flags are keyed by a view's id, and the country flag is keyed by the server UUID
 * kept through SPUserUtils.
 */
package com.code.library.utils;

import android.view.View;

/**
 * 其他说明: key  value 进行存储
 */
public class SPUserKeyUtils {

    private final static String TAG = "SPUserKeyUtils";
    private static SPUserKeyUtils mSPUserKeyUtils = null;
    private static final String SHOW_GUIDE_PREFIX = "show_guide_on_view_";

    private SPUserKeyUtils() {
    }

    /**
     * Creates the single instance lazily under the class lock. The object holds no fields, so the
     * same instance serves every caller.
     */
    public static synchronized SPUserKeyUtils getInstance() {
        synchronized (SPUserKeyUtils.class) {
            if (mSPUserKeyUtils == null) {
                mSPUserKeyUtils = new SPUserKeyUtils();
            }
        }
        return mSPUserKeyUtils;
    }

    /**
     * 清除所有数据
     */
    public void Clear() {
        // Removes every entry in the shared file, not only the keys named in this class.
        SPUserKeyBase.clear();
    }

    // eg. Push Token
    public void putPushToken(String token) {
        SPUserKeyBase.put("push_token", token);
    }

    public String getPushToken() {
        String coverPath = (String) SPUserKeyBase.get("push_token", "");
        return coverPath;
    }

    // eg. Push Devices
    public void putPushDevices(int bId) {
        SPUserKeyBase.put("push_devices", bId);
    }

    public int getPushDevices() {
        // The Integer default -1 makes get use getInt, and -1 comes back until putPushDevices has
        // run.
        int bId = (int) SPUserKeyBase.get("push_devices", -1);
        return bId;
    }

    // eg. 聊天消息流水号
    public void setMessageId(long messageId) {
        SPUserKeyBase.put("messageId", messageId);
    }

    public long getMessageId() {
        // 0l is a long literal, so get reads with getLong. An int default would read the Long
        // entry with getInt and throw ClassCastException.
        long messageId = (long) SPUserKeyBase.get("messageId", 0l);
        return messageId;
    }

    // eg. Diff Time
    public void setDiffTime(long diffTime) {
        SPUserKeyBase.put("diffTime", diffTime);
    }

    public long getDiffTime() {
        long diffTime = (long) SPUserKeyBase.get("diffTime", 0l);
        return diffTime;
    }

    /**
     * The flag is stored per view id: a view with id 42 uses the key "show_guide_on_view_42", so
     * views sharing an id also share one flag.
     */
    public void showOnce(View view, boolean isShow) {
        String uniqId = generateUniqId(view);
        SPUserKeyBase.put(uniqId, isShow);
    }

    public boolean isShow(View view) {
        String uniqId = generateUniqId(view);
        boolean isShow = (boolean) SPUserKeyBase.get(uniqId, false);
        return isShow;
    }


    /**
     * Set Country
     */
    public void setCountry(boolean isSetCountry) {
        // getServerUUID creates and saves a UUID when none is stored, so the first call here may
        // also write that new UUID. The flag then belongs to that UUID only.
        SPUserKeyBase.put("setCountry_" + SPUserUtils.getInstance().getServerUUID(), isSetCountry);
    }

    public boolean isSetCountry() {

        boolean isSetCountry = (boolean) SPUserKeyBase.get("setCountry_" + SPUserUtils.getInstance().getServerUUID(), false);
        return isSetCountry;
    }

    /**
     * A view without an id returns View.NO_ID from getId, which gives "show_guide_on_view_-1"; all
     * such views share that key.
     */
    private String generateUniqId(View view) {
        StringBuilder sb = new StringBuilder();
        sb.append(SHOW_GUIDE_PREFIX).append(view.getId());
        return sb.toString();
    }

    public void setJoyOk(boolean isTv) {
        SPUserKeyBase.put("isJoyOk", isTv);
    }

    public boolean getJoyOk() {
        // The default is true, so a key that was never written reads as true.
        boolean isTv = (boolean) SPUserKeyBase.get("isJoyOk", true);
        return isTv;
    }
}
