/*
 * Binds one match-history or call-record row: name, age, a plus icon, a circle-cropped avatar, and
 * a status line chosen from history type, call status, direction and duration. Despite its name it
 * is a view holder from the easyrecyclerview package. Views are looked up once in the constructor,
 * and setData refills them for each item. Row taps open a profile screen chosen by user type, and
 * call-icon taps go to OnCallItemClick when one is set.
 */
package com.code.batlite.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.code.batlite.R;
import com.code.batlite.activity.ContactInfoActivity;
import com.code.batlite.activity.ModelDetailActivity;
import com.code.batlite.widget.easyrecyclerview.adapter.BaseViewHolder;
import com.code.data.sql.sqlbean.MatchHistoryBean;
import com.code.library.utils.AppManager;
import com.code.library.utils.LogUtil;

public class MatchHistoryAdapter extends BaseViewHolder<MatchHistoryBean> {
    public static final String TAG = "MatchHistoryAdapter";

    /**
     * Copied from the bound item in setData and read by the row click to set the "vip" extra.
     */
    private int plusStep;
    private Activity mContext;
    private MatchHistoryBean matchHistoryBean;

    private LinearLayout main;
    private ImageView userView;
    private ImageView plus_icon_show;
    private TextView nameTextView;
    private ImageView tvCallVideo;
    private TextView ageTv;
    private TextView tvLocation;
    private int cCover_type = 0;
    private String cCover_url = "";

    private static final int MALE = 1;
    private static final int FEMALE = 2;



    public MatchHistoryAdapter(ViewGroup parent, Activity mContext) {
        super(parent, R.layout.item_match_history);
        this.mContext = mContext;
        main = $(R.id.main);
        userView = $(R.id.user_view);
        plus_icon_show = $(R.id.plus_icon_show);
        nameTextView = $(R.id.name_textView);
        ageTv = $(R.id.age);
        tvLocation = $(R.id.tvLocation);
        tvCallVideo = $(R.id.tvCallVideo);
    }

    @Override
    public void setData(MatchHistoryBean data) {
        super.setData(data);
        matchHistoryBean = data;
        // A null item changes no views and sets no listeners, so the row keeps what it last
        // showed.
        if (data == null)
            return;
        // Any exception while filling the views is caught and printed, and the click listeners
        // below are still attached. A null avatar, for instance, fails at replace after the texts
        // are already set.
        try {
            LogUtil.d(TAG, "into setData data:" + data.toString());
            String avatar_adress = data.getAvatar();
            String username = data.getName();
            int age = data.getAge();
            // The age gets a leading comma, so 23 shows as ",23".
            ageTv.setText(","+age);

            nameTextView.setText(username);
            LogUtil.d(TAG, "current name " + username);

            LogUtil.d(TAG, "---data.getHistory_type()---" + data.getHistory_type());
            LogUtil.d(TAG, "---data.getDuration()---" + data.getDuration());

            //普通用户匹配
            if (data.getHistory_type() == 0) {

                // Type 0 is a random match. A non-zero duration fills Random_match's %1$d
                // placeholder, so 45 is formatted into it. A zero duration strips the placeholder
                // and trims the remaining text.
                if (data.getDuration() != 0) {
                    tvLocation.setText(String.format(mContext.getResources().getString(R.string.Random_match), data.getDuration()));
                }else {
                    tvLocation.setText(mContext.getResources().getString(R.string.Random_match).replace("%1$d","").trim());
                }

            } else if (data.getHistory_type() == 1) {//通话记录
                // Answered calls use the dark text colours. Outgoing calls (out 1) show
                // Outgoing_call. Incoming calls show Incoming_call, or Missed when the duration is
                // zero.
                if (data.getCall_status() == 1) {//接听
                    nameTextView.setTextColor(mContext.getResources().getColor(R.color.halo_color_08020E));
                    ageTv.setTextColor(mContext.getResources().getColor(R.color.halo_color_08020E));
                    tvLocation.setTextColor(mContext.getResources().getColor(R.color.halo_color_797979));

                    if (data.getOut() == 1) {
                        if (data.getDuration() != 0) {
                            tvLocation.setText(String.format(mContext.getResources().getString(R.string.Outgoing_call), data.getDuration()));
                        }else {
                            tvLocation.setText(mContext.getResources().getString(R.string.Outgoing_call).replace("%1$d","").trim());
                        }
                    } else {
                        if (data.getDuration() ==0) {
                            tvLocation.setText(mContext.getResources().getString(R.string.Missed));
                        }else {
                            tvLocation.setText(String.format(mContext.getResources().getString(R.string.Incoming_call), data.getDuration()));
                        }
                    }
                } else {//未接听
                    // Unanswered calls start as Missed. Outgoing ones then switch to Outgoing_call
                    // in dark colours. Incoming ones turn name and age red and show Missed, or
                    // Incoming_call when the duration is non-zero.
                    tvLocation.setText(mContext.getResources().getString(R.string.Missed));
                    if (data.getOut() == 1) {
                        nameTextView.setTextColor(mContext.getResources().getColor(R.color.halo_color_08020E));
                        ageTv.setTextColor(mContext.getResources().getColor(R.color.halo_color_08020E));

                        if (data.getDuration() != 0) {
                            tvLocation.setText(String.format(mContext.getResources().getString(R.string.Outgoing_call), data.getDuration()));
                        }else {
                            tvLocation.setText(mContext.getResources().getString(R.string.Outgoing_call).replace("%1$d","").trim());
                        }
                    } else {
                        nameTextView.setTextColor(mContext.getResources().getColor(R.color.halo_color_FF2653));
                        ageTv.setTextColor(mContext.getResources().getColor(R.color.halo_color_FF2653));

                        if (data.getDuration() == 0) {
                            tvLocation.setText(mContext.getResources().getString(R.string.Missed));
                        }else {
                            tvLocation.setText(String.format(mContext.getResources().getString(R.string.Incoming_call), data.getDuration()));
                        }
                    }
                }
            }

            plusStep = data.getPlusStep();
            if (plusStep == 0) {
                plus_icon_show.setVisibility(View.GONE);
            } else {
                plus_icon_show.setVisibility(View.VISIBLE);
            }

            int defaultRsourseId = 0;
            // Gender 2 picks the female default and any other value the male one. It is used only
            // as Glide's error image.
            defaultRsourseId = data.getGender() == FEMALE ?  R.mipmap.me_user_head_default_female : R.mipmap.me_user_head_default_male;

            //头像
            avatar_adress = avatar_adress.replace("\"","");
            LogUtil.d(TAG,"avatar is: "+avatar_adress);
            // The avatar URL has its quotes stripped first. Glide circle-crops the image, shows a
            // half-size thumbnail first and caches on disk.
            Glide.with(mContext)
                    .load(avatar_adress)
                    .error(defaultRsourseId)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))//圆切角
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(userView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A uid of 0 opens nothing. userType 3 opens ModelDetailActivity with "modelUid". Any
        // other type opens ContactInfoActivity with "fid", and with "vip" true when the stored
        // plusStep is above zero.
        main.setOnClickListener(v -> {
            int fid = data.getUid();
            // 判断是否是主播
            if (data.getUserType() == 3) {
                if (fid != 0) {
                    Intent intent1 = new Intent(mContext, ModelDetailActivity.class);
                    intent1.putExtra("modelUid", fid);
                    AppManager.getAppManager().simpleStartActivity(mContext,intent1);
                }
            } else { // 用户
                //正常用户进去详情
                if (fid != 0) {
                    Intent intent = new Intent(mContext, ContactInfoActivity.class);
                    intent.putExtra("fid", fid);
                    intent.putExtra("vip", plusStep > 0);//有麦点状态的传true
                    AppManager.getAppManager().simpleStartActivity(mContext,intent);
                }
            }
        });

        // Passes the bound item to the call listener. With no listener set the tap does nothing.
        tvCallVideo.setOnClickListener(view -> {
            if (null!=onCallItemClick){
                onCallItemClick.onCall(data);
            }
        });
    }

    private OnCallItemClick onCallItemClick;

    public void setOnCallItemClick(OnCallItemClick onCallItemClick) {
        this.onCallItemClick = onCallItemClick;
    }


    public interface OnCallItemClick{
        void  onCall(MatchHistoryBean matchHistoryBean);
    }
}
