/*
 * Binds one coin product to a row of the billing list, showing its coin count, an optional bonus
 * label, its price and an icon chosen by product id. The constructor inflates the row layout
 * through the base holder and looks each view up once with $. After that, setData fills those
 * cached views every time the row is bound.
 */
package com.code.batlite.billing.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lorbenix.Charge;

import com.code.batlite.R;
import com.code.batlite.widget.easyrecyclerview.adapter.BaseViewHolder;
import com.code.library.utils.LogUtil;

public class BillingHolder extends BaseViewHolder<GoodsBean> {
    private static final String TAG = "BillingHolder";


    LinearLayout cate1LL;
    TextView cate1_goods_name;
    TextView cate1_add_coin;
    TextView cate1_price_tv;

    ImageView imageView;

    public BillingHolder(ViewGroup parent) {
        super(parent, R.layout.item_billing);
        cate1LL = $(R.id.cate_1);
        cate1_goods_name = $(R.id.cate1_goods_name);
        cate1_add_coin = $(R.id.cate1_add_coin);
        cate1_price_tv = $(R.id.cate1_price_tv);
        imageView = $(R.id.billing_iv);
    }

    @Override
    public void setData(GoodsBean data) {
        LogUtil.d(TAG, "GoodsBean data:" + data);
        super.setData(data);
        Charge.product product = data.getData();
        int num = product.getCoins();
        cate1_goods_name.setText(String.valueOf(num));

        String add_coin = String.valueOf(product.getPresents());
        // The present count is compared as text. Zero hides the bonus label, so a recycled row
        // drops an earlier bonus. Any other count, for example 20, is inserted into the add_price
        // string.
        if (add_coin.equals("0")) {
            cate1_add_coin.setVisibility(View.GONE);
        } else {
            cate1_add_coin.setVisibility(View.VISIBLE);
            cate1_add_coin.setText(String.format(getContext().getResources().getString(R.string.add_price), add_coin));
        }
        // The price is shown exactly as the product returns it, with no formatting.
        cate1_price_tv.setText(product.getPrice());
        setGoodIcon(data);

    }

    private void setGoodIcon(GoodsBean data) {
        int id = data.getData().getId();
        // Each listed product id maps to one coin drawable. An id outside these cases sets no
        // image, so the view keeps whatever it showed before.
        switch (id) {
            case 174:
                imageView.setImageResource(R.mipmap.coins2);
                break;
            case 175:
                imageView.setImageResource(R.mipmap.coins3);
                break;
            case 176:
                imageView.setImageResource(R.mipmap.coins4);
                break;
            case 177:
                imageView.setImageResource(R.mipmap.coins5);
                break;
            case 178:
                imageView.setImageResource(R.mipmap.coins6);
                break;
            case 215:
                imageView.setImageResource(R.mipmap.coins1);
                break;
        }
    }
}
