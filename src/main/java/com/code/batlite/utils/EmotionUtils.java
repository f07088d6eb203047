/*
 * Holds the fixed table of emotion tokens, each bracketed text name mapped to its drawable
 * resource id, filled once when the class loads.
 */
package com.code.batlite.utils;

import com.code.batlite.R;

import java.util.LinkedHashMap;

/**
 * 工具类
 */
public class EmotionUtils {

    //存储表情和标识
    public static LinkedHashMap<String, Integer> EMOTION_STATIC_MAP = new LinkedHashMap<>();

    // One page of the emotion panel: each bracketed name with its picture.
    static {
        // LinkedHashMap keeps insertion order, so the order of these twenty puts is the order any
        // iteration over the map sees; putting an existing key again would replace its id but keep
        // its original place, and since the map is public and mutable, new keys added elsewhere
        // join the end.
        EMOTION_STATIC_MAP.put("[smile]", R.mipmap.emotion_smile);
        EMOTION_STATIC_MAP.put("[laugh]", R.mipmap.emotion_laugh);
        EMOTION_STATIC_MAP.put("[wink]", R.mipmap.emotion_wink);
        EMOTION_STATIC_MAP.put("[cry]", R.mipmap.emotion_cry);
        EMOTION_STATIC_MAP.put("[angry]", R.mipmap.emotion_angry);
        EMOTION_STATIC_MAP.put("[love]", R.mipmap.emotion_love);
        EMOTION_STATIC_MAP.put("[kiss]", R.mipmap.emotion_kiss);
        EMOTION_STATIC_MAP.put("[cool]", R.mipmap.emotion_cool);
        EMOTION_STATIC_MAP.put("[shy]", R.mipmap.emotion_shy);
        EMOTION_STATIC_MAP.put("[sleepy]", R.mipmap.emotion_sleepy);
        EMOTION_STATIC_MAP.put("[surprised]", R.mipmap.emotion_surprised);
        EMOTION_STATIC_MAP.put("[sad]", R.mipmap.emotion_sad);
        EMOTION_STATIC_MAP.put("[thumbsup]", R.mipmap.emotion_thumbsup);
        EMOTION_STATIC_MAP.put("[clap]", R.mipmap.emotion_clap);
        EMOTION_STATIC_MAP.put("[heart]", R.mipmap.emotion_heart);
        EMOTION_STATIC_MAP.put("[rose]", R.mipmap.emotion_rose);
        EMOTION_STATIC_MAP.put("[gift]", R.mipmap.emotion_gift);
        EMOTION_STATIC_MAP.put("[sun]", R.mipmap.emotion_sun);
        EMOTION_STATIC_MAP.put("[moon]", R.mipmap.emotion_moon);
        EMOTION_STATIC_MAP.put("[star]", R.mipmap.emotion_star);
    }
}
