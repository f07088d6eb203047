/*
 * Shows a three-page promotion carousel that scrolls by itself, with dot indicators, a buy area
 * and a dismiss text, and reports taps through ApvOnClickListener as BUY or CLOSE. The ViewPager
 * holds imageSize + 2 pages: page 0 copies the last real page and page imageSize + 1 copies the
 * first, so scrolling past either end lands on a copy. Once scrolling settles on a copy,
 * onPageScrollStateChanged jumps without animation to the matching real page, which makes the loop
 * look endless. While the view is attached, a Handler advances the pager every 3000 ms; detaching
 * stops it and removes the page listener.
 */
package com.code.batlite.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.code.batlite.R;

public class AdvPageView extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager vp;
    /**
     * Number of real pages. The adapter's four arrays and the dot count both use it, so it must
     * match the entries filled in MyAdapter.
     */
    private int imageSize = 3;
    /**
     * Last real page (1..imageSize) recorded by onPageSelected.
     */
    private int prePosition = 1;
    /**
     * Raw pager index from the latest onPageSelected, including the copy pages 0 and imageSize +
     * 1.
     */
    private int position;
    private boolean isRunning = false;
    /**
     * Real page for the current index: 0 maps to imageSize, imageSize + 1 maps to 1, and any other
     * index maps to itself.
     */
    private int modifyPosition;
    private Handler handler;
    private Runnable myRunnable;
    private Context mContext;
    private LinearLayout positionLL;
    private LinearLayout buy_vip_ll;
    private TextView no_thank,price_tv;
    /**
     * Codes passed to ApvOnClickListener.onClick: BUY for the buy area, CLOSE for the dismiss
     * text.
     */
    public static int BUY = 1;
    public static int CLOSE = 2;


    /**
     * One 14 by 14 pixel LayoutParams object is shared by every dot, so margins set on it apply to
     * all of them.
     */
    LinearLayout.LayoutParams circleLayoutParams = new LinearLayout.LayoutParams(14, 14);
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        vp.removeOnPageChangeListener(this);
        // Removing the pending runnable stops auto-advance while detached, and resetting isRunning
        // lets the next attach start it again.
        handler.removeCallbacks(myRunnable);
        isRunning = false;

    }

    /**
     * The handler and runnable are created once. isRunning is reset on detach, so the
     * auto-advance is scheduled again each time the view is attached.
     */
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        vp.addOnPageChangeListener(this);
        if (null == handler){
            handler = new Handler();
        }
        if (null == myRunnable) {
            myRunnable = new Runnable() {
                @Override
                public void run() {
                    // With imageSize 3, ticks move 1→2→3→4. Page 4 is the copy of page 1, and once
                    // scrolling settles the listener jumps to 1, so the next tick goes to 2. If
                    // the pager is still on 4 when a tick fires, it goes to 0.
                    if (vp.getCurrentItem() == imageSize + 1) {
                        vp.setCurrentItem(0);
                    } else {
                        vp.setCurrentItem(vp.getCurrentItem() + 1);
                    }
                    // Schedules itself again, so one post keeps the cycle going until
                    // removeCallbacks in onDetachedFromWindow.
                    handler.postDelayed(this, 3000);
                }
            };
        }
        if (!isRunning) {
            isRunning = true;
            handler.postDelayed(myRunnable, 3000);
        }

    }

    public void setTime(String s){
        no_thank.setText(s);
    }

    public void setPrice(){
        // The resource string is a format pattern, and the price text fills its argument.
        String price = String.format(mContext.getResources().getString(R.string.vip_continue_price),"9.99$");
        price_tv.setText(price);
    }

    public AdvPageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Only this two-argument constructor is declared, so the view is created through layout
        // inflation or with an attribute set.
        init();
    }

    private void init(){
        View.inflate(getContext(), R.layout.view_adv_page, this);
        initView();
    }

    private void initView(){
        vp = findViewById(R.id.vp);
        positionLL = findViewById(R.id.position_ll);
        price_tv = findViewById(R.id.price_tv);
        buy_vip_ll = findViewById(R.id.buy_vip_ll);
        no_thank = findViewById(R.id.no_thank);
        // Both listeners check for null, so taps made before setApvOnClickListener are ignored.
        buy_vip_ll.setOnClickListener(view -> {
            if (null !=  apvOnClickListener){
                apvOnClickListener.onClick(BUY);
            }
        });
        no_thank.setOnClickListener(view -> {
            if (null !=  apvOnClickListener){
                apvOnClickListener.onClick(CLOSE);
            }
        });
        setData();
    }

    public void changeVipState(boolean bought){
        buy_vip_ll.setVisibility(bought ? GONE : VISIBLE);
    }

    public void setData() {
        vp.setAdapter(new MyAdapter());
        // Starts on index 1, the first real page, so the copy at index 0 can be reached by
        // scrolling back.
        vp.setCurrentItem(1);
        initPoints();
    }

    // 设置轮播点
    private void initPoints() {
        // Each call adds imageSize dots, so calling setData again adds another set to positionLL.
        for (int i = 0; i < imageSize; i ++) {
            View view = new View(mContext);
            circleLayoutParams.setMargins(20, 20, 20, 20);
            view.setLayoutParams(circleLayoutParams);
            view.setBackgroundResource(R.drawable.start_select_plus);
            positionLL.addView(view);
        }
        // The first dot matches the start page, index 1.
        positionLL.getChildAt(0).setSelected(true);
    }


    public void changeTab(int position){
        int childCount = positionLL.getChildCount();
        for (int i = 0; i < childCount; i++){
            View view = positionLL.getChildAt(i);
            // Dot i stands for pager index i + 1. At the copy indexes 0 and imageSize + 1 no dot
            // is selected until the jump to the real page calls this again.
            if (i == position - 1){
                view.setLayoutParams(circleLayoutParams);
                view.setSelected(true);
            }else {
                view.setLayoutParams(circleLayoutParams);
                view.setSelected(false);
            }
        }
    }

    private class MyAdapter extends PagerAdapter{
        /**
         * Indexed by real page 0..imageSize-1; the constructor fills exactly three entries, which
         * matches imageSize 3.
         */
        int[] images = new int[imageSize];
        String[] titles = new String[imageSize];
        String[] messengers = new String[imageSize];
        int[] bg = new int[imageSize];
        public MyAdapter(){
            images[0] = R.mipmap.halo_plus_start_coin;
            images[1] = R.mipmap.halo_plus_msg;
            images[2] = R.mipmap.halo_plus_ads;

            titles[0] = mContext.getResources().getString(R.string.halo_plus_coin_title);
            titles[1] = mContext.getResources().getString(R.string.halo_plus_chat_title);
            titles[2] = mContext.getResources().getString(R.string.halo_plus_ads_title);

            messengers[0] = mContext.getResources().getString(R.string.halo_plus_coin_msg);
            messengers[1] = mContext.getResources().getString(R.string.halo_plus_chat_msg);
            messengers[2] = mContext.getResources().getString(R.string.halo_plus_ads_msg);

            bg[0] = R.mipmap.bg_vip_color_one;
            bg[1] = R.mipmap.bg_vip_color_two;
            bg[2] = R.mipmap.bg_vip_color_three;
        }
        @Override
        public int getCount() {
            // Two extra pages hold the wrap-around copies, so 3 real pages give a count of 5.
            return  imageSize + 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so comparing by identity is
            // enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_adv_page, container, false);
            ImageView imageView = view.findViewById(R.id.iv);
            TextView plusTitle = view.findViewById(R.id.plus_title_text);
            TextView plusMsg = view.findViewById(R.id.plus_msg_text);
            LinearLayout linearLayout = view.findViewById(R.id.other_color);
            // Index 0 shows the last real page (array index 2), and index images.length + 1 (4)
            // shows the first (array index 0). Any index n between them shows array index n - 1.
            if (position == 0){
                imageView.setImageResource(images[images.length - 1]);
                plusTitle.setText(titles[titles.length - 1]);
                plusMsg.setText(messengers[messengers.length - 1]);
                linearLayout.setBackgroundResource(bg[bg.length - 1]);
            }else if(position == images.length + 1){
                imageView.setImageResource(images[0]);
                plusTitle.setText(titles[0]);
                plusMsg.setText(messengers[0]);
                linearLayout.setBackgroundResource(bg[0]);
            }else {
                imageView.setImageResource(images[position - 1]);
                plusTitle.setText(titles[position - 1]);
                plusMsg.setText(messengers[position - 1]);
                linearLayout.setBackgroundResource(bg[position - 1]);
            }

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem added to the container.
            container.removeView((View) object);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        modifyPosition = position;
        this.position = position;
        if (position == imageSize + 1){
            modifyPosition = 1;
        }else if (position == 0){
            modifyPosition = imageSize;
        }
        if (prePosition != modifyPosition){
            prePosition = modifyPosition;
        }

        // Receives the raw index, not modifyPosition; changeTab handles the copy indexes.
        changeTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE){
            // The jump waits until scrolling has settled, so it does not cut into a swipe. With
            // imageSize 3, index 0 jumps to 3 and index 4 jumps to 1, without animation.
            if (position == 0 || position == imageSize + 1){
                vp.setCurrentItem(modifyPosition, false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The clicked view's tag must hold an Integer pager index.
        int position = (int) view.getTag();
        vp.setCurrentItem(position);
    }

    private ApvOnClickListener apvOnClickListener;

    public void setApvOnClickListener(ApvOnClickListener apvOnClickListener) {
        this.apvOnClickListener = apvOnClickListener;
    }

    /**
     * Receives BUY or CLOSE.
     */
    public interface ApvOnClickListener{
        void onClick(int type);
    }
}
