/*
 * Opens the PictureSelector gallery so the user can pick images from the device, slid in and out
 * like the app's bottom dialogs and shown in the user's stored language. The one static method
 * first builds the animation style and the language code, then feeds both into a single builder
 * chain that ends with forResult, which hands the picked items to the caller's listener.
 */
package com.code.batlite.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.code.batlite.R;
import com.code.library.utils.SPUserUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

public class MediaUtils {
    /**
     * ml sets both the most pictures the user may pick and the selection mode, while the fewest
     * stays fixed at one.
     */
    public static void getPhoto(Activity activity, int ml, OnResultCallbackListener<LocalMedia> CallBack) {
        // 自定义动画
        PictureWindowAnimationStyle windowAnimationStyle = new PictureWindowAnimationStyle();
        windowAnimationStyle.activityEnterAnimation = R.anim.bottom_dialog_in; //进入动画
        windowAnimationStyle.activityExitAnimation = R.anim.bottom_dialog_out; //退出动画
        // 选择器语言编号：2 英文，9 葡萄牙语，1 繁体中文
        int language = 2;
        // Any stored language other than the three codes listed below keeps the English default of
        // 2.
        switch (SPUserUtils.getInstance().getLanguage()) {
            case "pt":
                language = 9;
                break;
            case "zh-tw":
            case "zh-hk":
                language = 1;
                break;

        }
        int selectType = SelectMimeType.ofImage();
        PictureSelectorStyle pictureSelectorStyle = new PictureSelectorStyle();
        // The enter and exit animations set above reach the selector only through this style
        // object.
        pictureSelectorStyle.setWindowAnimationStyle(windowAnimationStyle);
        PictureSelector.create(activity)
                .openGallery(selectType)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setRecyclerAnimationMode(2)//动画
                .setSelectorUIStyle(pictureSelectorStyle)
                .isMaxSelectEnabledMask(false)//根据最大选择数是否开启底部蒙层状态
                .setMaxSelectNum(ml)//设置最大选则数
                .setMinSelectNum(1)
                .setLanguage(language)//国际化
                .setImageSpanCount(4)//每行显示数
                .isEmptyResultReturn(false)//在不选择任何文件的情况下不返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//不指定方向
                .isOriginalControl(false)//是否关闭原图选项
                .setSelectionMode(ml == 1 ? 1 : 2)//单选或多选
                .isPreviewImage(true)//预览
                .isPreviewVideo(true)//视频预览
                .isDisplayCamera(false)//关闭拍照
                .setCameraImageFormat(".jpeg")//设置拍照图片类型
                .setCameraVideoFormat(".mp4")//设置录制视频类型
                .isGif(false)//不显示GIF
                .isOpenClickSound(false)//关闭音效
                .forResult(CallBack);

    }

}
