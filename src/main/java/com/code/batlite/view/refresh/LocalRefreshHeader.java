/*
 * Supplies a custom pull-to-refresh header for SmartRefreshLayout, inflated from refresh_header,
 * with a status text and a frame-animated image. onStateChanged picks the text for the new state,
 * onStartAnimator starts the image frames when refreshing begins, and onFinish stops them. Unlike
 * the footer, this header never hides the image, so its visibility comes only from the layout.
 */
package com.code.batlite.view.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.code.batlite.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class LocalRefreshHeader extends LinearLayout implements RefreshHeader {
    private TextView re_tv;
    private ImageView re_img;
    private AnimationDrawable anim;

    public LocalRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public LocalRefreshHeader(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public LocalRefreshHeader(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    /**
     * The image background in refresh_header must be an AnimationDrawable, or the cast fails
     * during construction.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.refresh_header, this, true);
        re_img = view.findViewById(R.id.re_img);
        re_tv = view.findViewById(R.id.re_tv);
        anim = (AnimationDrawable) re_img.getBackground();
    }

    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel refreshKernel, int i, int i1) {

    }

    @Override
    public void onMoving(boolean b, float v, int i, int i1, int i2) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int i, int i1) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int i, int i1) {
        if (!anim.isRunning()) {
            anim.start();
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean b) {
        if (anim.isRunning()) {
            anim.stop();
        }
        // Returned as the milliseconds the layout waits before closing the header after the
        // refresh ends.
        return 10;
    }

    @Override
    public void onHorizontalDrag(float v, int i, int i1) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState refreshState, @NonNull RefreshState refreshState1) {
        // Switches on the new state, with idle and pulling sharing one text. States without a
        // case, such as RefreshFinish, keep the previous text.
        switch (refreshState1) {
            case None:
            case PullDownToRefresh:
                re_tv.setText(getContext().getResources().getString(R.string.drop_down_refresh));
                break;
            case Refreshing:
                re_tv.setText(getContext().getResources().getString(R.string.refreshing));
                break;
            case ReleaseToRefresh:
                re_tv.setText(getContext().getResources().getString(R.string.release_refresh_data));
                break;
        }
    }

    @Override
    public void setPrimaryColors(int... ints) {

    }

    @Override
    public boolean autoOpen(int i, float v, boolean b) {
        return false;
    }
}
