/*
 * Shows one report image per row in a single ImageView, and the item's type decides the image
 * source. The constructor inflates the row layout and looks up the image view once. setData then
 * loads either a fixed "add" icon or the item's file into that view. A type that is neither ADD
 * nor NOMAL loads nothing into the view.
 */
package com.code.batlite.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.code.batlite.R;
import com.code.batlite.widget.easyrecyclerview.adapter.BaseViewHolder;
import com.code.library.bean.requestbean.ReportIamgeBean;

public class ReportGroupAdapter extends BaseViewHolder<ReportIamgeBean> implements View.OnClickListener {

    private ImageView mAvatar;

    private Context context;

    public ReportGroupAdapter(ViewGroup parent, Context context) {
        super(parent, R.layout.item_report_group);
        this.context=context;
        // mAvatar is resolved once here and reused by every setData call on this holder.
        mAvatar = $(R.id.default_avatar);

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void setData(ReportIamgeBean bean) {
        super.setData(bean);
        // The type is compared with the ReportIamgeBean constants ADD and NOMAL to pick between
        // the bundled add icon and the item's own file.
        int type=bean.getType();
        if(ReportIamgeBean.ADD==type){
            Glide.with(getContext())
                    .load(R.mipmap.user_details_top_report_add)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mAvatar);
        }else if(ReportIamgeBean.NOMAL==type){
            String coverUrl = bean.getFile();
            // CenterCrop runs before RoundedCorners(30), so the corners are rounded on the already
            // cropped image. The same default image serves as placeholder and error image, so it
            // also shows when the file fails to load.
            Glide.with(getContext())
                    .load(coverUrl)
                    .transform(new CenterCrop(),new RoundedCorners(30))
                    .error(R.mipmap.me_user_head_default_female)
                    .placeholder(R.mipmap.me_user_head_default_female)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mAvatar);
        }

    }
}
