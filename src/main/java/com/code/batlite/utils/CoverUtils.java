/*
 * Process-wide static holders that let screens share a CoverBean list, a list of preview strings,
 * a country SparseArray, a position, an offset, a flag and a draft string without passing them
 * around. Each setter stores the given reference as it is, so a caller that changes a list
 * afterwards changes what every later getter returns.
 */
package com.code.batlite.utils;

import android.util.SparseArray;

import com.code.batlite.bean.CoverBean;

import java.util.ArrayList;

public class CoverUtils {
    private static ArrayList<CoverBean> coverList = new ArrayList<>();
    private static ArrayList<String> previewList = new ArrayList<>();
    /**
     * Stored raw; the getter hands it back as SparseArray<String> through an unchecked conversion,
     * and it stays null until the setter runs.
     */
    private static SparseArray mCountryList;
    private static int position;
    private static boolean isWriteFile;
    private static String draftStr = "";
    private static int offset;

    public static ArrayList<String> getPreviewList() {
        return previewList;
    }

    public static void setPreviewList(ArrayList<String> previewList) {
        CoverUtils.previewList = previewList;
    }

    public static ArrayList<CoverBean> getCoverList() {
        return coverList;
    }

    public static void setCoverList(ArrayList<CoverBean> coverList) {
        CoverUtils.coverList = coverList;
    }

    public static SparseArray<String> getMCountryList() {
        return mCountryList;
    }

    public static void setMCountryList(SparseArray<String> countryList) {
        mCountryList = countryList;
    }

    public static int getPosition() {
        return position;
    }

    public static void setPosition(int position) {
        CoverUtils.position = position;
    }

    public static void setIsWriteFile(boolean isWriteFile) {
        CoverUtils.isWriteFile = isWriteFile;
    }

    public static void setDraftStr(String draftStr) {
        CoverUtils.draftStr = draftStr;
    }

    public static int getOffset() {
        return offset;
    }

    public static void setOffset(int offset) {
        CoverUtils.offset = offset;
    }
}
