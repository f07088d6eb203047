/*
 * Binds one account row in a recycler list: setData shows the bean's address, a check mark when it
 * is selected and a default label when it is the default, then wires three click targets to the
 * RightItemOnClick callback. The row body reports choose, the default button reports setDefault
 * and the delete button reports delete, each passing the bean bound at that moment. The callback
 * lives in a field set after construction, so the owner must set it before the row can be clicked.
 */
package com.code.batlite.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.batlite.R;
import com.code.batlite.bean.ChooseAccountBean;
import com.code.batlite.widget.easyrecyclerview.adapter.BaseViewHolder;
import com.code.library.FontView.CustomButton;
import com.code.library.utils.LogUtil;

public class ChooseAccountHolder extends BaseViewHolder<ChooseAccountBean> {

    private static final String TAG = "ChooseAccountHolder";
    private Context mContext;
    private TextView addressTv;
    private ImageView chooseIv;
    private TextView defaultTv;
    private CustomButton defaultBtn;
    private CustomButton deleteBtn;
    private RelativeLayout main;
    private RightItemOnClick rightItemOnClick;

    public ChooseAccountHolder(ViewGroup parent, Context context) {
        // Inflates item_choose_account into the parent; every view lookup below depends on that
        // layout.
        super(parent, R.layout.item_choose_account);
        this.mContext = context;
        addressTv = $(R.id.address_tv);
        chooseIv = $(R.id.choose_iv);
        defaultBtn = $(R.id.default_btn);
        deleteBtn = $(R.id.delete_btn);
        defaultTv = $(R.id.default_tv);
        main = $(R.id.account_main_ll);
    }

    @Override
    public void setData(final ChooseAccountBean data) {
        LogUtil.d(TAG, "ChooseAccountHolder data:" + data);
        super.setData(data);
        //地址
        addressTv.setText(data.getAddress());
       //选中的item 后面的对勾
        if(data.isSelect()){
            chooseIv.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the check mark's space in the row, unlike the GONE used for the
            // default label below.
            chooseIv.setVisibility(View.INVISIBLE);
        }

        //默认按钮
        if(data.isDefault()){
            defaultTv.setVisibility(View.VISIBLE);
        }else {
            defaultTv.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind so that a recycled row reports the bean it now
        // shows.
        defaultBtn.setOnClickListener(view -> {
            rightItemOnClick.setDefault(data);
        });


        deleteBtn.setOnClickListener(view -> {
            rightItemOnClick.delete(data);
        });

        main.setOnClickListener(view -> {
            rightItemOnClick.choose(data);
        });

    }

    public void setRightItemOnClick( RightItemOnClick rightItemOnClick){
        this.rightItemOnClick = rightItemOnClick;
    }

    public  void closeRightItemOnClick(){
        if(rightItemOnClick != null){
            rightItemOnClick = null;
        }
    }

    public interface RightItemOnClick{
         void choose(ChooseAccountBean data);
         void setDefault( ChooseAccountBean data);
         void  delete( ChooseAccountBean data);
    }
}
