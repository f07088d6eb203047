/*
 * Routes taps on emotion grid cells into one shared EditText: the last cell acts as a delete key
 * and every other cell inserts its token at the cursor. The lazily created singleton holds the
 * target field, so attachToEditText must run before taps arrive, and ClearData drops the reference
 * when the field goes away.
 */
package com.code.batlite.utils;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;

import com.code.batlite.adapter.EmotionGridViewAdapter;
import com.code.batlite.applicatioin.Iapplication;

/**
 * 全局事件管理器
 */
public class GlobalOnItemClickManagerUtils {

    private static GlobalOnItemClickManagerUtils instance;

    private EditText mEditText;

    public static GlobalOnItemClickManagerUtils getInstance() {
        if (instance == null) {
            synchronized (GlobalOnItemClickManagerUtils.class) {
                if (instance == null) {
                    instance = new GlobalOnItemClickManagerUtils();
                }
            }
        }
        return instance;
    }

    public void attachToEditText(EditText editText) {
        mEditText = editText;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any exception, such as a null mEditText before attachment, is caught and only
                // printed.
                try {
                    Adapter adapter = parent.getAdapter();
                    // Taps from grids backed by any other adapter are ignored.
                    if (adapter == null || !(adapter instanceof EmotionGridViewAdapter)) {
                        return;
                    }

                    EmotionGridViewAdapter ega = (EmotionGridViewAdapter) adapter;
                    // The final cell is the backspace cell; a key-down DEL event deletes one
                    // character as the soft keyboard would.
                    if (position == ega.getCount() - 1) {
                        // 如果是最后一个回删按钮,则调用删除键event
                        mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                        return;
                    }
                    String item = ega.getItem(position);
                    int selection = mEditText.getSelectionStart();// 原来光标的位置

                    StringBuilder sb = new StringBuilder(mEditText.getText().toString());
                    // Example: text hi with the cursor at 2 and item [smile] gives hi[smile], and
                    // the cursor then moves to 2 + 7 = 9.
                    sb.insert(selection, item);


                    mEditText.setText(Utils.getInstance().getEmotionContent(Iapplication.getInstance(), mEditText, sb.toString()));//设置显示表情图片
                    // 光标设置到新的位置
                    mEditText.setSelection(selection + item.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * 清除数据
     */
    public void ClearData() {
        mEditText = null;
    }
}
