/*
 * Binds one invited user to a list row, showing a circular avatar, the nickname and the invite
 * time. The constructor takes the Activity so that Glide can tie avatar loads to its lifecycle.
 * setData then fills the cached views each time the row is bound.
 */
package com.code.batlite.billing.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.code.batlite.R;
import com.code.batlite.widget.easyrecyclerview.adapter.BaseViewHolder;

import java.text.SimpleDateFormat;

public class InviteUserHolder extends BaseViewHolder<InviteUserBean> {

    private static final String TAG = "InviteUserHolder";

    private Activity mContext;
    private ImageView avatarIv;
    private TextView nameTv;
    private TextView timeTv;
    public InviteUserHolder(ViewGroup parent, Activity context) {
        super(parent, R.layout.item_invite_user);
        mContext = context;
        avatarIv = $(R.id.avatar_iv);
        nameTv = $(R.id.name_tv);
        timeTv = $(R.id.time_tv);
    }

    @Override
    public void setData(InviteUserBean data) {
        super.setData(data);
        setAvatar(data,avatarIv);
        nameTv.setText(data.getNickname());
        // The pattern has two spaces between date and time, so output looks like "2020/01/02
        // 03:04:05". A new formatter is built on every bind.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss");
        timeTv.setText(format.format(data.getInviteTime()));
    }

    private void setAvatar(InviteUserBean data,ImageView avatarIv) {
        String userAvator = data.getAvatar();
        String userNickname = data.getNickname();
        if (!TextUtils.isEmpty(userAvator)) {
            userAvator = userAvator.replace("\"", "");
        }

        // Passing either the WEB_URL pattern or URLUtil's check is enough to load. An empty value,
        // or one that both reject, falls back to the default head image.
        if (TextUtils.isEmpty(userAvator) || (!Patterns.WEB_URL.matcher(userAvator).matches() && !URLUtil
                .isValidUrl(userAvator))) {
            avatarIv.setImageResource(R.mipmap.me_user_head_default_female);
        } else {
            // The image is circle-cropped, a half-size thumbnail shows first, and the full and
            // transformed images are both cached on disk.
            Glide.with(mContext).load(userAvator).
                    apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .thumbnail(.5f).diskCacheStrategy(DiskCacheStrategy.ALL).into(avatarIv);
        }
    }
}
