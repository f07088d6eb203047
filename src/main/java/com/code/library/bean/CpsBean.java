/*
 * Builds attribution data from a referrer query string or a key-value map. referrerDecode splits a
 * string such as "utm_source=ads&channel_id=7" into a map, then CpsUtils copies the recognised
 * snake_case keys into a new instance through its setters, leaving field defaults for absent keys.
 * Gson writes the instance with the camelCase names from the SerializedName annotations, and skips
 * the static fields, which are shared, mutable values across all instances.
 */
package com.code.library.bean;

import com.code.library.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class CpsBean {
    /**
     * Defaults to "cps" and is kept when the input has no media_source key; a present key with a
     * null value clears it to an empty string.
     */
    @SerializedName("mediaSource") private String media_source = "cps";
    /**
     * Starts at defaultCId, which is 44; the forward reference compiles because defaultCId is
     * static and set before any instance exists.
     */
    @SerializedName("channelId") private int channel_id = defaultCId; // cps渠道id
    /**
     * Stays 0 unless the input carries a non-null landing_page_id.
     */
    @SerializedName("landingPageId") private int landing_page_id;
    public static int AppId = 24;  // cps渠道达人app id
    public static String OneLinkCustomDomain = "invite.example";
    public static String AppInviteOneLink = "YOUR_ONELINK_ID"; // cps 邀請信息的oneLink
    /**
     * The five utm fields start empty, so a missing key yields "" rather than null.
     */
    @SerializedName("utmSource") private String utm_source = "";
    @SerializedName("utmMedium") private String utm_medium = "";
    @SerializedName("utmCampaign") private String utm_campaign = "";
    @SerializedName("utmTerm") private String utm_term = "";
    @SerializedName("utmContent") private String utm_content = "";


    private static int defaultCId = 44;
    public String getMedia_source() {
        return media_source;
    }

    public void setMedia_source(String media_source) {
        this.media_source = media_source;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public int getLanding_page_id() {
        return landing_page_id;
    }

    public void setLanding_page_id(int landing_page_id) {
        this.landing_page_id = landing_page_id;
    }

    public String getUtm_source() {
        return this.utm_source;
    }

    public void setUtm_source(String utm_source) {
        this.utm_source = utm_source;
    }

    public String getUtm_medium() {
        return utm_medium;
    }

    public void setUtm_medium(String utm_medium) {
        this.utm_medium = utm_medium;
    }

    public String getUtm_campaign() {
        return this.utm_campaign;
    }

    public void setUtm_campaign(String utm_campaign) {
        this.utm_campaign = utm_campaign;
    }

    public String getUtm_term() {
        return this.utm_term;
    }

    public void setUtm_term(String utm_term) {
        this.utm_term = utm_term;
    }

    public String getUtm_content() {
        return this.utm_content;
    }

    public void setUtm_content(String utm_content) {
        this.utm_content = utm_content;
    }

    /**
     * Each recognised key is checked with containsKey, so an absent key keeps the default while a
     * key mapped to null turns a string field into ""; a null map returns an all-default instance
     * without logging.
     */
    public static CpsBean CpsUtils(Map<String, Object> signalEvent) throws IllegalAccessException {
        CpsBean cps = new CpsBean();
        cps.getClass().getDeclaredFields();
        if (signalEvent != null) {
            if (signalEvent.containsKey("media_source")) {
                cps.setMedia_source(signalEvent.get("media_source") == null ? "" : String.valueOf(signalEvent.get("media_source")));
            }
            if (signalEvent.containsKey("utm_source")) {
                cps.setUtm_source(signalEvent.get("utm_source") == null ? "" : String.valueOf(signalEvent.get("utm_source")));
            }
            if (signalEvent.containsKey("utm_medium")) {
                cps.setUtm_medium(signalEvent.get("utm_medium") == null ? "" : String.valueOf(signalEvent.get("utm_medium")));
            }
            if (signalEvent.containsKey("utm_campaign")) {
                cps.setUtm_campaign(signalEvent.get("utm_campaign") == null ? "" : String.valueOf(signalEvent.get("utm_campaign")));
            }
            if (signalEvent.containsKey("utm_term")) {
                cps.setUtm_term(signalEvent.get("utm_term") == null ? "" : String.valueOf(signalEvent.get("utm_term")));
            }
            if (signalEvent.containsKey("utm_content")) {
                cps.setUtm_content(signalEvent.get("utm_content") == null ? "" : String.valueOf(signalEvent.get("utm_content")));
            }
            // Numeric fields are parsed from the value's string form: 7 or "7" give 7, while a
            // non-numeric value such as "" or "7a" makes parseInt throw NumberFormatException out
            // of this method.
            if (signalEvent.containsKey("channel_id") && signalEvent.get("channel_id") != null ) {
                cps.setChannel_id(Integer.parseInt(String.valueOf(signalEvent.get("channel_id"))));
            }
            if(signalEvent.containsKey("landing_page_id") && signalEvent.get("landing_page_id") != null){
                cps.setLanding_page_id(Integer.parseInt(String.valueOf(signalEvent.get("landing_page_id"))));
            }

            // Logs the Gson JSON form, so keys appear in camelCase, e.g. channelId rather than
            // channel_id.
            LogUtil.d(CpsBean.class.getName(), " signal" + new Gson().toJson(cps));
        }
        return cps;
    }

    /**
     * Trace: "utm_source=ads&channel_id=7&flag" gives {utm_source=ads, channel_id=7, flag=""}; no
     * percent-decoding is done, and a null argument throws NullPointerException at split.
     */
    public static CpsBean referrerDecode(String referrerUrl) throws IllegalAccessException {
        LogUtil.d("PlayResource decode", "referrerUrl " + referrerUrl);
        Map<String, Object> referrerMap = new HashMap<>();
        String[] split = referrerUrl.split("&");
        for (String str : split) {
            // Only the parts before and after the first '=' are kept, so "a=b=c" stores a as "b";
            // a piece that is exactly "=" splits to an empty array and is skipped, and a repeated
            // key keeps its last value because HashMap.put replaces.
            String[] prams = str.split("=");
            if (prams.length == 1) {
                referrerMap.put(prams[0].trim(), "");
            } else if (prams.length > 1) {
                referrerMap.put(prams[0].trim(), prams[1].trim());
            }
        }
        LogUtil.d("PlayResource decode", "referrerUrl covert map" + referrerMap);
        return CpsBean.CpsUtils(referrerMap);
    }
}
