/*
 * Lets the user pick one report reason from seven radio buttons and hands that reason's numeric
 * code and label to an OnSelectClickListener. The constructor reads the reasons from a string
 * array, where each entry holds a code and a name separated by '*', and shortens long names.
 * onCreate then copies the entries' labels onto the radio buttons in order. On ok, the checked
 * button's position in listRadio picks the matching entry, so array order and button order must
 * line up.
 */
package com.code.batlite.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.code.batlite.R;
import com.code.batlite.bean.CountryBean;
import com.code.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Report user to select model弹窗
 */
public class ReportUserDialog extends Dialog {
    private Context context;
    /**
     * Reason entries in array order; entry i pairs with listRadio.get(i).
     */
    private ArrayList<CountryBean> cardItem;
    private OnSelectClickListener onSelectClickListener;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.reason1)
    RadioButton reason1;
    @BindView(R.id.reason2)
    RadioButton reason2;
    @BindView(R.id.reason3)
    RadioButton reason3;
    @BindView(R.id.reason4)
    RadioButton reason4;
    @BindView(R.id.reason5)
    RadioButton reason5;
    @BindView(R.id.reason6)
    RadioButton reason6;
    @BindView(R.id.reason7)
    RadioButton reason7;
    @BindView(R.id.rg)
    RadioGroup rg;

    @BindViews({R.id.reason1, R.id.reason2, R.id.reason3, R.id.reason4, R.id.reason5, R.id.reason6, R.id.reason7})
    List<RadioButton> listRadio;
    private String TAG = ReportUserDialog.class.getName();

    public ReportUserDialog(Context context) {
        super(context, R.style.BackList_Dialog);
        this.context = context;
        // Loaded in the constructor, before onCreate, so cardItem is filled when the labels are
        // applied.
        getCountryList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(context).inflate(R.layout.request_user_dialog, null);
        setContentView(inflate);
        ButterKnife.bind(this, inflate);
        //设置按键反应
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Only as many entries as there are buttons get a label, and each extra entry only logs a
        // message. With fewer entries, the remaining buttons keep their layout text.
        for (int i = 0; i < cardItem.size(); i += 1) {
            if (i < listRadio.size()) {
                listRadio.get(i).setText(cardItem.get(i).getPickerViewText());
            } else {
                LogUtil.d(TAG, "data size is to large");
            }
        }

    }

    @OnClick(R.id.ok)
    public void onViewClicked() {
        if (onSelectClickListener != null) {
            for (int i = 0; i < listRadio.size(); i += 1) {
                // getCheckedRadioButtonId returns -1 when nothing is checked, so no button matches
                // and no callback is made.
                if (listRadio.get(i).getId() == rg.getCheckedRadioButtonId()) {
                    // The code part must parse as an int, or Integer.parseInt throws; an entry
                    // whose code is "3" yields type 3.
                    onSelectClickListener.onOnSelect(Integer.parseInt(cardItem.get(i).getCountryNumber()), cardItem.get(i).getPickerViewText());
                    dismiss();
                    break;
                }
            }
        }
        // Reached also when no listener is set or nothing is checked, so ok always ends with the
        // dialog closed.
        dismiss();
    }

    //读取举报原因列表
    private void getCountryList() {
        cardItem = new ArrayList<>();
        String[] lanlist = context.getResources().getStringArray(R.array.resons_code_list);
        for (int i = 0, length = lanlist.length; i < length; i++) {
            // split takes a regex, so '*' is escaped. An entry without '*' gives a one-element
            // array, and itemInfo[1] then throws.
            String[] itemInfo = lanlist[i].split("\\*");
            String countryNumber = itemInfo[0];
            String countryName = itemInfo[1];
            CountryBean item1 = new CountryBean(i, countryNumber, countryName);
            cardItem.add(item1);
        }
        // 名称超过20个字符时截断
        for (int i = 0; i < cardItem.size(); i++) {
            // A 25-character name becomes its first 20 characters plus "...", 23 in all; names of
            // 20 characters or fewer are left unchanged.
            if (cardItem.get(i).getCountryName().length() > 20) {
                String countryName = cardItem.get(i).getCountryName().substring(0, 20) + "...";
                cardItem.get(i).setCountryName(countryName);
            }
        }
    }

    public void setListener(OnSelectClickListener mListener) {
        this.onSelectClickListener = mListener;
    }

    public interface OnSelectClickListener {
        void onOnSelect(int type, String typeName);
    }
}
