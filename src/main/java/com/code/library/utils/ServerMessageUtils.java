/*
 * Keeps process-wide values in static fields that any code can read or overwrite through paired
 * static getters and setters, with no validation, copying or locking, so concurrent writers simply
 * replace each other's values.
 */
package com.code.library.utils;

public class ServerMessageUtils {

    /**
     * Values live only in memory for the life of the process; nothing here persists, resets or
     * clears them.
     */
    private static String batId;
    private static String authCode;
    private static String password;
    /**
     * offset and skip start at 0 and draftStr at an empty string; the other fields start as null,
     * 0 or false until set.
     */
    private static int offset = 0;
    private static String draftStr = "";
    private static boolean isWriteFile;
    private static int skip = 0;
    private static int position;
    private static int getCoverId;
    private static boolean isAuto;

    public static boolean isIsAuto() {
        return isAuto;
    }

    public static void setIsAuto(boolean isAuto) {
        ServerMessageUtils.isAuto = isAuto;
    }

    public static int getGetCoverId() {
        return getCoverId;
    }

    public static void setGetCoverId(int getCoverId) {
        ServerMessageUtils.getCoverId = getCoverId;
    }

    public static String getDraftStr() {
        return draftStr;
    }

    public static void setDraftStr(String draftStr) {
        ServerMessageUtils.draftStr = draftStr;
    }

    public static int getSkip() {
        return skip;
    }

    public static void setSkip(int skip) {
        ServerMessageUtils.skip = skip;
    }

    public static int getPosition() {
        return position;
    }

    public static void setPosition(int position) {
        ServerMessageUtils.position = position;
    }

    public static boolean isIsWriteFile() {
        return isWriteFile;
    }

    public static int getOffset() {
        return offset;
    }

    public static void setOffset(int offset) {
        ServerMessageUtils.offset = offset;
    }

    public static String getAuthCode() {
        return authCode;
    }

    public static void setAuthCode(String authCode) {
        ServerMessageUtils.authCode = authCode;
    }

    public static String getBatId() {
        return batId;
    }

    public static void setBatId(String batId) {
        ServerMessageUtils.batId = batId;
    }

    public static String getPassword() {
        return password;
    }

    public static void setPassword(String password) {
        ServerMessageUtils.password = password;
    }


}
