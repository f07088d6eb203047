/*
 * Full-screen picker for the gender filter used in search, listing All, Male and Female, with the
 * paid choice price shown on the last two. Tapping a row updates the selection, passes its index
 * to the SearchGenderChangeListener fetched from UiChangeControlUtils at that moment, and closes
 * the picker. The OK button instead hands that listener the price as a string via onBuy. The
 * initially highlighted row comes from SPCommonUtils, the coin balance shown comes from
 * SPUserUtils, and the activity window is dimmed while open and restored on dismiss.
 */
package com.code.batlite.view.pop;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.code.batlite.R;
import com.code.batlite.utils.UiChangeControlUtils;
import com.code.batlite.widget.SearchGenderChangeListener;
import com.code.library.utils.SPCommonUtils;
import com.code.library.utils.SPUserUtils;

import razerdp.basepopup.BasePopupWindow;

public class GenderSelectPop extends BasePopupWindow implements View.OnClickListener {

    private final String TAG = GenderSelectPop.class.getName();

    private TextView mTvOk;
    private RecyclerView mRecycler;
    private TextView myCoinTv;
    private Adapter mAdapter;
    /**
     * Starting row index read from preferences when the object is built; 0 is All, 1 Male and 2
     * Female, as bound in onBindViewHolder.
     */
    private int mSelectedPos = SPCommonUtils.getInstance().getSearchGender();
    private LinearLayout closeLL;
    private Activity activity;
    /**
     * Re-read from UiChangeControlUtils on each use rather than kept from construction, so
     * whichever listener is registered at click time receives the event.
     */
    private SearchGenderChangeListener onGeneralDialogListener;

    public GenderSelectPop(Activity activity) {
        super(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.pop_gender_select);
        this.activity = activity;
        mTvOk = (TextView) findViewById(R.id.tv_ok);
        mRecycler = (RecyclerView) findViewById(com.code.data.R.id.recycler);
        myCoinTv = (TextView) findViewById(R.id.mycoin_tv);
        closeLL = (LinearLayout) findViewById(R.id.close_LL);
        // The llInfo area only dismisses, as handled in onClick.
        setViewClickListener(this, mTvOk, findViewById(R.id.llInfo));

        // Row click callback: records the index, sends onEnsure with it when a listener is
        // registered, then dismisses; the adapter updates its own highlight after this returns.
        mAdapter = new Adapter(activity, mSelectedPos, (pos)->{
            mSelectedPos = pos;
            onGeneralDialogListener = UiChangeControlUtils.Companion.getSearchGenderChangeListener();
            if (onGeneralDialogListener != null){
                onGeneralDialogListener.onEnsure(mSelectedPos);
            }
            dismiss();
        });

        mRecycler.setLayoutManager(new LinearLayoutManager(activity));
        mRecycler.setAdapter(mAdapter);

        myCoinTv.setText(SPUserUtils.getInstance().getCoin());
        setBackGround(0.8f);
        setOnDismissListener(dismissListener);
    }

    /**
     * This field initializer runs before the constructor body, so it is ready when registered
     * there.
     */
    private OnDismissListener dismissListener = new OnDismissListener() {
        @Override
        public void onDismiss() {
            setBackGround(1f);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llInfo:
                dismiss();
                break;

            case R.id.tv_ok:
                // The price is read at click time, so a value stored in preferences after
                // construction is still the one sent.
                onGeneralDialogListener = UiChangeControlUtils.Companion.getSearchGenderChangeListener();
                int chooseGenderPrice = SPCommonUtils.getInstance().getChooseGenderPrice();
                if (onGeneralDialogListener != null){
                    onGeneralDialogListener.onBuy(String.valueOf(chooseGenderPrice));
                }
                dismiss();
                break;
        }
    }


    /**
     * Fixed three-row list; mSelectPos is the adapter's own copy of the highlighted index,
     * separate from the outer mSelectedPos.
     */
    private class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        private Context mContext;
        private int mSelectPos;
        private OnItemClickListener mOnItemClickListener;
        private boolean mShowIcon = true;

        public Adapter(Activity c, int selectPos, OnItemClickListener onItemClickListener) {
            mContext = c;
            mSelectPos = selectPos;
            mOnItemClickListener = onItemClickListener;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_gender_select_dialog, parent, false);
            return new Holder(v);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Views are looked up on each bind, since Holder keeps no references.
            TextView tvGender = holder.itemView.findViewById(R.id.tv_gender);
            ImageView ivSelectedState = holder.itemView.findViewById(R.id.iv_selected_state);
            ImageView ivGender = holder.itemView.findViewById(R.id.iv_gender);

            TextView free_tv = holder.itemView.findViewById(R.id.tv_free);
            TextView diamond_Tv = holder.itemView.findViewById(R.id.diamond_tv);
            LinearLayout diamonds_ll = holder.itemView.findViewById(R.id.ll_coin);
            Context context = holder.itemView.getContext();

            diamond_Tv.setText(String.valueOf(SPCommonUtils.getInstance().getChooseGenderPrice()));
            // Row 0 is free; rows 1 and 2 show the price text set just above.
            if (position == 0) {
                free_tv.setVisibility(View.VISIBLE);
                diamond_Tv.setVisibility(View.GONE);
            } else {
                free_tv.setVisibility(View.GONE);
                diamond_Tv.setVisibility(View.VISIBLE);
            }
            switch (position) {
                case 0:
                    diamonds_ll.setVisibility(View.GONE);
                    tvGender.setText(context.getResources().getString(R.string.all));
                    ivGender.setImageResource(R.mipmap.pop_matching_gender_all);
                    break;
                case 1:
                    diamonds_ll.setVisibility(View.VISIBLE);
                    tvGender.setText(context.getResources().getString(R.string.male));
                    ivGender.setImageResource(R.mipmap.pop_matching_gender_male);
                    break;
                case 2:
                    diamonds_ll.setVisibility(View.VISIBLE);
                    tvGender.setText(context.getResources().getString(R.string.female));
                    ivGender.setImageResource(R.mipmap.pop_matching_gender_female);
                    break;
            }


            // Highlights through the selected state, so only the row matching mSelectPos is
            // selected.
            holder.itemView.setSelected(mSelectPos == position);
            // position is captured from this bind; notifyDataSetChanged rebinds every row, which
            // refreshes the captured positions and moves the highlight.
            holder.itemView.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
                mSelectPos = position;
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            // Matches the three cases handled in onBindViewHolder.
            return 3;
        }

        class Holder extends RecyclerView.ViewHolder {

            public Holder(View itemView) {
                super(itemView);
            }
        }
    }

    private interface OnItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * Same dimming rule: alpha exactly 1 clears FLAG_DIM_BEHIND, and any other value adds it.
     */
    private void setBackGround(float bgAlpha) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(lp);
    }
}
