/*
 * Renders one settings row from new_setting_item_layout with an icon, title, count badge, red dot,
 * trailing text and right arrow. XML attributes set the starting title, top-corner background,
 * badge count and an end drawable on the title, and the public setters change each part
 * afterwards. All three constructors inflate the layout, so the setters work however the view was
 * created.
 */
package com.code.batlite.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.code.batlite.R;

public class NewSettingItem extends RelativeLayout {

    private Context context;

    private RelativeLayout rlContent;
    private ImageView ivImg;
    private TextView tvTitle;
    private TextView tvMsg;
    private ImageView ivRed;
    private ImageView rightIcon;
    private NewTextView endText;

    /**
     * This constructor inflates the layout with default attribute values.
     */
    public NewSettingItem(Context context) {
        super(context);
        this.context = context;
        initAttrs(null);
    }

    public NewSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(attrs);
    }

    public NewSettingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        // Attached to this view, so itemView is this layout and every lookup below searches its
        // new children.
        View itemView = LayoutInflater.from(context).inflate(R.layout.new_setting_item_layout, this, true);

        rlContent = itemView.findViewById(R.id.rl_content);
        ivImg = itemView.findViewById(R.id.iv_img);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvMsg = itemView.findViewById(R.id.tv_msg);
        ivRed = itemView.findViewById(R.id.iv_red);
        rightIcon = itemView.findViewById(R.id.right_show_icon);
        endText = itemView.findViewById(R.id.end_text);

        TypedArray ty = context.obtainStyledAttributes(attrs, R.styleable.NewSettingItem);
        if (ty != null) {
            // Indexes are positions in R.styleable.NewSettingItem. Index 1 picks the rounded-top
            // background; otherwise the layout's own background stays.
            boolean isTop = ty.getBoolean(1, false);
            if (isTop) {
                rlContent.setBackgroundResource(R.drawable.bg_round_top_corner10_white);
            }

            String title = ty.getString(8);
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }

            // Index 3 shows the badge, and index 4 gives its number, which is 0 when absent.
            boolean showMsg = ty.getBoolean(3, false);
            if (showMsg) {
                tvMsg.setVisibility(View.VISIBLE);
                int count = ty.getInt(4, 0);
                tvMsg.setText(String.valueOf(count));
            } else {
                tvMsg.setVisibility(View.GONE);
            }

            // Index 6 turns on a drawable at the end of the title, taken from index 5 with
            // R.mipmap.copy as the default.
            boolean showIcon = ty.getBoolean(6, false);
            if (showIcon) {
                int iconResource = ty.getResourceId(5, R.mipmap.copy);
                // A zero id names no resource, so no drawable is loaded.
                if (iconResource > 0) {
                    Drawable right = ContextCompat.getDrawable(context, iconResource);
                    if (right == null) {
                        // If the drawable cannot be loaded, the title stays without it and setup
                        // ends here.
                        return;
                    }
                    right.setBounds(0, 0, right.getMinimumWidth(),
                            right.getMinimumHeight());//设置图片的范围，如果没有设置，则不会显示图片，这里是显示图片实际大小
                    tvTitle.setCompoundDrawables(null, null, right, null);
                }
            }

            ty.recycle();
        }
    }

    public void setEndText(String text) {
        // Null or empty text leaves the end text as it was; this method does not hide it.
        if (!TextUtils.isEmpty(text)) {
            endText.setVisibility(View.VISIBLE);
            endText.setText(text);
        }
    }

    public void setRedMsg(int count) {
        // Zero hides the badge, and any other value, negative ones included, is shown as a number.
        if (count == 0) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(String.valueOf(count));
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public String getTitle() {
        // Trimmed, so leading or trailing spaces in the set title are not returned.
        return tvTitle.getText().toString().trim();
    }

    public void showSettingRed(boolean show) {
        if (show) {
            ivRed.setVisibility(VISIBLE);
        } else {
            ivRed.setVisibility(GONE);
        }
    }

    public void setIcon(int imageResource) {
        ivImg.setImageResource(imageResource);
    }

    public void showIcon(boolean show) {
        if (show) {
            ivImg.setVisibility(View.VISIBLE);
        } else {
            ivImg.setVisibility(View.GONE);
        }
    }

    public void setBg(int imageResource) {
        // Replaces any background chosen from the top-corner attribute.
        rlContent.setBackgroundResource(imageResource);
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void showRight(){
        // Only shows the arrow; no method here hides it again.
        rightIcon.setVisibility(VISIBLE);
    }
}
