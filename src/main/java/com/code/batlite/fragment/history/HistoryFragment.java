/*
 * Hosts three history pages (all, missed, matches) in a LazyViewPager under a header that shows a
 * VIP badge and the coin balance. onCreateView binds the views with ButterKnife; onActivityCreated
 * then sets weights, attaches listeners and builds the pager, which depends on those bound fields.
 * Header taps only move the pager, and onPageSelected restyles the header through changeTop, so
 * the header follows the pager whichever way the page changed. The badge and coins are read again
 * from SPUserUtils on resume and whenever the fragment is shown again.
 */
package com.code.batlite.fragment.history;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.code.batlite.R;
import com.code.batlite.adapter.FeedsVpAdapter;
import com.code.batlite.base.BaseFragment;
import com.code.batlite.widget.LazyViewPager;
import com.code.library.utils.LogUtil;
import com.code.library.utils.SPUserUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, LazyViewPager.OnPageChangeListener {
    public static final String TAG = "HistoryFragment";

    private List<Fragment> fragments;
    /**
     * Created only when null, so the same page instances are kept if the view is rebuilt.
     */
    private HistoryAllFragment matchHistoryFragmentAll;
    private HistoryMissFragment matchHistoryFragmentMiss;
    private MatchHistoryFragment matchHistoryFragment;
    @BindView(R.id.llMatches)
    LinearLayout llMatches;
    @BindView(R.id.llMissed)
    LinearLayout llMissed;
    @BindView(R.id.tvMatches)
    TextView tvMatches;
    @BindView(R.id.tvMissed)
    TextView tvMissed;
    @BindView(R.id.vp)
    LazyViewPager vp;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.llAll)
    LinearLayout llAll;
    @BindView(R.id.tvAll)
    TextView tvAll;
    @BindView(R.id.rl_root)
    LinearLayout rlRoot;
    @BindView(R.id.coin_ll)
    LinearLayout coin_ll;
    @BindView(R.id.my_coin)
    TextView myCoinText;
    @BindView(R.id.plus_icon_iv)
    ImageView plusIconIv;
    @Override
    public View initView() {
        return null;
    }

    @Override
    public View initData() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_match_history, container, false);
        // Binding must happen here, since later lifecycle methods use these fields directly.
        ButterKnife.bind(this, v);
        LogUtil.d(TAG, "onCreateView");
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: listeners and the adapter use views bound in onCreateView.
        initViews();
        initListener();
        mInitData();
    }

    @Override
    public void onResume() {
        super.onResume();
        setUserAvatarView();
    }

    private void setUserAvatarView() {
        // A plus step of 0 shows the non-VIP icon; any other value shows the VIP icon.
        if (SPUserUtils.getInstance().getPlusStep() == 0) {
            plusIconIv.setImageResource(R.mipmap.no_vip_icon);
        } else {
            plusIconIv.setImageResource(R.mipmap.vip_ic_yes);
        }
        plusIconIv.setOnClickListener(v -> {});
        myCoinText.setText(SPUserUtils.getInstance().getCoin());
    }

    private void initViews() {
        rg.setWeightSum(3);
    }

    private void initListener() {
        coin_ll.setOnClickListener(this);
        llAll.setOnClickListener(this);
        llMissed.setOnClickListener(this);
        llMatches.setOnClickListener(this);
        rg.setOnCheckedChangeListener(this);
        LogUtil.d(TAG, "initListener");
        vp.setOffscreenPageLimit(0);
        vp.setOnPageChangeListener(this);
    }

    private void mInitData() {
        // The list is rebuilt on each call, but it reuses the kept page instances.
        fragments = new ArrayList<>();
        if (matchHistoryFragmentAll == null) {
            matchHistoryFragmentAll = new HistoryAllFragment();
        }
        if (matchHistoryFragmentMiss == null) {
            matchHistoryFragmentMiss = new HistoryMissFragment();
        }
        if (matchHistoryFragment == null) {
            matchHistoryFragment = new MatchHistoryFragment();
        }
        // List order fixes page indices 0 all, 1 missed, 2 matches, which onClick,
        // onCheckedChanged and changeTop rely on.
        fragments.add(matchHistoryFragmentAll);
        fragments.add(matchHistoryFragmentMiss);
        fragments.add(matchHistoryFragment);
        setAdapter();
    }

    private void setAdapter() {
        // The child fragment manager nests the pages under this fragment.
        FeedsVpAdapter adapter = new FeedsVpAdapter(getChildFragmentManager(), fragments);
        vp.setAdapter(adapter);
        vp.setCurrentItem(0);
    }

    private void changeTop(int target) {
        // The selected index gets the pony_general_8 background and color_323232 text, the others
        // the ececec background and color_646464 text; all three stay bold.
        switch (target) {
            case 0:
                tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvAll.setBackgroundResource(R.drawable.pony_general_8);
                tvAll.setTextColor(ContextCompat.getColor(context, R.color.color_323232));
                tvMissed.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvMissed.setBackgroundResource(R.drawable.pony_general_8_ececec);
                tvMissed.setTextColor(ContextCompat.getColor(context, R.color.color_646464));
                tvMatches.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvMatches.setBackgroundResource(R.drawable.pony_general_8_ececec);
                tvMatches.setTextColor(ContextCompat.getColor(context, R.color.color_646464));
                break;
            case 1:
                tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvAll.setBackgroundResource(R.drawable.pony_general_8_ececec);
                tvAll.setTextColor(ContextCompat.getColor(context, R.color.color_646464));
                tvMissed.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvMissed.setBackgroundResource(R.drawable.pony_general_8);
                tvMissed.setTextColor(ContextCompat.getColor(context, R.color.color_323232));
                tvMatches.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvMatches.setBackgroundResource(R.drawable.pony_general_8_ececec);
                tvMatches.setTextColor(ContextCompat.getColor(context, R.color.color_646464));
                break;
            case 2:
                tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvAll.setBackgroundResource(R.drawable.pony_general_8_ececec);
                tvAll.setTextColor(ContextCompat.getColor(context, R.color.color_646464));
                tvMissed.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvMissed.setBackgroundResource(R.drawable.pony_general_8_ececec);
                tvMissed.setTextColor(ContextCompat.getColor(context, R.color.color_646464));
                tvMatches.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvMatches.setBackgroundResource(R.drawable.pony_general_8);
                tvMatches.setTextColor(ContextCompat.getColor(context, R.color.color_323232));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        LogUtil.d(TAG, "onClick");
        // Container and text ids are both mapped, so a tap on either selects the same page.
        switch (v.getId()) {
            case R.id.llAll:
            case R.id.tvAll:
                vp.setCurrentItem(0);
                break;
            case R.id.llMatches:
            case R.id.tvMatches:
                vp.setCurrentItem(2);
                break;
            case R.id.llMissed:
            case R.id.tvMissed:
                vp.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        LogUtil.d(TAG, "onCheckedChanged");
        // Only the all and missed ids are handled here; any other id leaves the page unchanged.
        switch (checkedId) {
            case R.id.llAll:
                vp.setCurrentItem(0);
                break;
            case R.id.llMissed:
                vp.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Restyling here covers taps and swipes alike.
        changeTop(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so the header is refreshed here.
        if (!hidden) {
            setUserAvatarView();
        }
    }
}
