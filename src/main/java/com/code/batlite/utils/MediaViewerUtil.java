/*
 * Opens the full-screen media viewer for one item of a media list. It packs the list, the tapped
 * image view's info, the file path and the chat type into the intent, then fades between the
 * screens.
 */
package com.code.batlite.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.ImageView;

import com.code.batlite.activity.MediaViewerActivity;
import com.code.batlite.bean.ZlFullMeidoInfo;
import com.code.batlite.view.PhotoView;
import com.code.library.utils.AppManager;

import java.util.ArrayList;
import java.util.List;

public class MediaViewerUtil {
    public static void startShow(ImageView imageaView, String path, Activity activity, int type, List<ZlFullMeidoInfo> mediaLists) {
        Intent intent = new Intent(activity, MediaViewerActivity.class);
        // The cast needs mediaLists to be an ArrayList, so any other List implementation fails
        // here with a ClassCastException.
        intent.putParcelableArrayListExtra("mediaLists", (ArrayList<? extends Parcelable>) mediaLists);
        intent.putExtra("chkInfo", PhotoView.getImageViewInfo(imageaView));
        intent.putExtra("fp", path);
        intent.putExtra("chat_type", type);
        AppManager.getAppManager().simpleStartActivity(activity, intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
