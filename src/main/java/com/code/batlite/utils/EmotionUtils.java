package com.code.batlite.utils;

import java.util.LinkedHashMap;

/**
 * 工具类
 */
public class EmotionUtils {

    //存储表情和标识
    public static LinkedHashMap<String, Integer> EMOTION_STATIC_MAP = new LinkedHashMap<>();
}
