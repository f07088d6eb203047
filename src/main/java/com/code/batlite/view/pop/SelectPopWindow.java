/*
 * A plain PopupWindow that lists the given strings in a vertical RecyclerView through LineAdapter,
 * with selectedPosition passed on to mark the current row. Tapping a row logs it, reports its
 * index to the DataResponseListener and closes the window. showPopupWindow toggles: it opens at a
 * position computed by PopupWindowUtil, or closes the window if it is already showing.
 */
package com.code.batlite.view.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.code.batlite.R;
import com.code.batlite.adapter.LineAdapter;
import com.code.batlite.utils.DataResponseListener;
import com.code.batlite.utils.PopupWindowUtil;
import com.code.library.utils.LogUtil;

import java.util.List;

public class SelectPopWindow extends PopupWindow {

    private static String TAG = "SelectPopWindow";

    private Context mContext;
    /**
     * Defaults to 1 and is replaced with the display density in initPopupWindow, which must run
     * before the width is set.
     */
    private float density = 1;
    private View windowContentViewRoot;

    public SelectPopWindow(Context context, final int backgroundResource, int selectedPosition, final List<String> list, final DataResponseListener<Integer> listener) {
        this.mContext = context;

        initPopupWindow();

        windowContentViewRoot = View.inflate(context, R.layout.pop_window_layout, null);
        setContentView(windowContentViewRoot);
        // 120dp in pixels: at density 3 this is 360px.
        setWidth((int) (density * 120));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        RecyclerView rvLine = (RecyclerView) windowContentViewRoot.findViewById(R.id.rvLine);
        rvLine.setBackgroundResource(backgroundResource);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvLine.setLayoutManager(layoutManager);
        LineAdapter adapter = new LineAdapter(context, list, selectedPosition);
        rvLine.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.d(TAG, "---执行弹窗点击事件---position: " + position);
                // The index is reported before the window is dismissed.
                listener.onNext(position);
                dismiss();
            }
        });
    }

    private void initPopupWindow() {
        setFocusable(true);
        setOutsideTouchable(true);
        // An empty background drawable is set alongside outside-touchable so that touches outside
        // the window can dismiss it.
        setBackgroundDrawable(new BitmapDrawable());

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        density = dm.density;
    }

    //在计算出的位置向左上偏移后显示popWin，已显示时则关闭
    public void showPopupWindow(View anchor){
        if(!isShowing()){
            // Shifts the window 20px left and up: a computed (500, 800) shows at (480, 780).
            final int offset = 20;
            int[] xy =  PopupWindowUtil.calculatePopWindowPos(anchor, windowContentViewRoot);
            int x = xy[0] -offset;
            int y = xy[1] - offset;
            // Coordinates are screen-relative with TOP|START gravity.
            showAtLocation(anchor, Gravity.TOP|Gravity.START, x, y);
        }else{
            dismiss();
        }
    }
}
