/*
 * Supplies a custom load-more footer for SmartRefreshLayout, inflated from refresh_footer, with a
 * hint text and a frame-animated image. The layout drives it through the RefreshFooter callbacks.
 * onStateChanged swaps or hides the hint as the pull moves between states, onStartAnimator shows
 * the image and starts its frames when loading begins, and onFinish hides and stops them.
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
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class LocalRefreshFooter extends LinearLayout implements RefreshFooter {
    private TextView re_tv;
    private ImageView re_img;
    private AnimationDrawable anim;

    public LocalRefreshFooter(Context context) {
        super(context);
        initView(context);
    }


    public LocalRefreshFooter(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }


    public LocalRefreshFooter(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    /**
     * Inflates with attachToRoot true, so the children become part of this layout. The image
     * background in the layout must be an AnimationDrawable, or the cast throws while the view is
     * being built.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.refresh_footer, this, true);
        re_tv = view.findViewById(R.id.default_footer_title);
        re_img = view.findViewById(R.id.re_img);
        anim = (AnimationDrawable) re_img.getBackground();
    }

    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move along with the content rather than stay fixed behind it.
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
        re_img.setVisibility(VISIBLE);
        if (!anim.isRunning()) {
            anim.start();
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean b) {
        re_img.setVisibility(GONE);
        if (anim.isRunning()) {
            anim.stop();
        }
        // The layout takes this value as the milliseconds to wait before closing the footer, so it
        // retracts almost at once after loading ends.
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
        // refreshState1 is the new state. None and PullUpToLoad share the idle hint, and Loading
        // hides the text while the image animates. Any state without a case leaves the text as it
        // was.
        switch (refreshState1) {
            case None:
            case PullUpToLoad:
                re_tv.setVisibility(VISIBLE);
                re_tv.setText(getContext().getResources().getString(R.string.show_more_chat));
                break;
            case Loading:
                re_tv.setVisibility(GONE);
                break;
            case ReleaseToLoad:
                re_tv.setVisibility(VISIBLE);
                re_tv.setText(getContext().getResources().getString(R.string.do_show_more_chat));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean setNoMoreData(boolean b) {
        return true;
    }

    @Override
    public void setPrimaryColors(int... ints) {

    }

    @Override
    public boolean autoOpen(int i, float v, boolean b) {
        return false;
    }
}
