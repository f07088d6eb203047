/*
 * Renders one language row from multi_language_item_layout: a title, a check icon and three
 * dividers, each set once from XML attributes. Afterwards setChecked can show or hide the check
 * icon to mark the chosen language.
 */
package com.code.batlite.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.batlite.R;

public class MultiLanguageItem extends RelativeLayout {
    private Context context;

    private TextView tvTitle;
    private ImageView ivCheck;
    private View dividerTop;
    private View dividerBm;
    private View dividerBm1;

    public MultiLanguageItem(Context context) {
        super(context);
        // This constructor neither inflates the layout nor reads attributes, so setChecked needs
        // an instance made with one of the constructors below.
        this.context = context;
    }

    public MultiLanguageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(attrs);
    }

    public MultiLanguageItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        // With attachToRoot true the inflated rows become children of this RelativeLayout, and
        // itemView is this view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.multi_language_item_layout, this, true);

        tvTitle = itemView.findViewById(R.id.tv_title);
        ivCheck = itemView.findViewById(R.id.iv_check);
        dividerTop = itemView.findViewById(R.id.divider_top);
        dividerBm = itemView.findViewById(R.id.divider_bm);
        dividerBm1 = itemView.findViewById(R.id.divider_bm_1);

        TypedArray ty = context.obtainStyledAttributes(attrs, R.styleable.MultiLanguageItem);
        if (ty != null) {
            // Indexes are positions in R.styleable.MultiLanguageItem: 4 is the title, 0 the check
            // icon, 3 the top divider, and 1 and 2 the two bottom dividers. An empty or missing
            // title keeps the layout's own text.
            String title = ty.getString(4);
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
            boolean showCheck = ty.getBoolean(0, false);
            if (showCheck) {
                ivCheck.setVisibility(VISIBLE);
            } else {
                ivCheck.setVisibility(GONE);
            }

            boolean showTop = ty.getBoolean(3, false);
            if (showTop) {
                dividerTop.setVisibility(VISIBLE);
            } else {
                dividerTop.setVisibility(GONE);
            }

            // Unlike the other flags, the first bottom divider is visible when its attribute is
            // absent.
            boolean showBm = ty.getBoolean(1, true);
            if (showBm) {
                dividerBm.setVisibility(VISIBLE);
            } else {
                dividerBm.setVisibility(GONE);
            }

            boolean showBm1 = ty.getBoolean(2, false);
            if (showBm1) {
                dividerBm1.setVisibility(VISIBLE);
            } else {
                dividerBm1.setVisibility(GONE);
            }
            // Returns the TypedArray to the framework, and it must not be read after this.
            ty.recycle();
        }
    }

    public void setChecked(boolean check) {
        if (check) {
            ivCheck.setVisibility(VISIBLE);
        } else {
            ivCheck.setVisibility(GONE);
        }
    }

}
