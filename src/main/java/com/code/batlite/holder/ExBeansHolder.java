/*
 * Binds one exchange row: setData shows the bean's diamond and bean amounts through
 * Utils.doubleToString with arguments 2 and 1, and makes the row's change area forward the bound
 * bean to an ExchangeListener. The listener is optional; clicks before setListener or after
 * closeListener are only logged.
 */
package com.code.batlite.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.batlite.R;
import com.code.batlite.bean.ExChangeBean;
import com.code.batlite.utils.Utils;
import com.code.batlite.widget.easyrecyclerview.adapter.BaseViewHolder;
import com.code.library.utils.LogUtil;

public class ExBeansHolder extends BaseViewHolder<ExChangeBean> {

    private static final String TAG = "ExBeansHolder";
    private Context mContext;
    private TextView diamondTv;
    private TextView beanTv;
    private LinearLayout changeLL;
    private ExchangeListener listener;

    public ExBeansHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_ex_change);
        this.mContext = context;
        diamondTv = $(R.id.diamond_tv);
        beanTv = $(R.id.bean_tv);
        changeLL = $(R.id.change_ll);
    }

    @Override
    public void setData(final ExChangeBean data) {
        LogUtil.d(TAG, "ChooseAccountHolder data:" + data);
        super.setData(data);

        diamondTv.setText(Utils.getInstance().doubleToString(data.getDiamond(),2));
        beanTv.setText(Utils.getInstance().doubleToString(data.getBeans(),1));

        // The listener field is read when the click happens, not at bind time, so setListener may
        // be called after setData.
        changeLL.setOnClickListener(v -> {
            LogUtil.d(TAG,"changeLL onclick");
            if(listener != null){
                listener.exchangeOnclick(data);
            }
        });
    }

    public void setListener(ExchangeListener listener){
        this.listener = listener;
    }
    /**
     * Drops the reference so the holder no longer calls back into its owner.
     */
    public  void closeListener(){
        if(listener != null){
            listener = null;
        }
    }


    public interface ExchangeListener{
        void exchangeOnclick(ExChangeBean data);
    }

}
