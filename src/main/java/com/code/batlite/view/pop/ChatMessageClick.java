/*
 * Shows a small bubble menu with copy and delete actions next to a chat message.
 * setChatMessagePopListener stores the callback, toggles the copy item and calls the overridden
 * showPopupWindow. That method measures the bubble, centres it and its arrow on the anchor, and
 * places it above the anchor or, when there is too little room, below it. Clicking copy or delete
 * dismisses and then reports to the listener; clicking elsewhere on the bubble only dismisses.
 */
package com.code.batlite.view.pop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.batlite.R;
import com.code.batlite.utils.ActivityUtils;
import com.code.batlite.utils.Utils;
import com.code.batlite.widget.bubble.ArrowDirection;
import com.code.batlite.widget.bubble.BubbleLayout;

import razerdp.basepopup.BasePopupWindow;

public class ChatMessageClick extends BasePopupWindow implements View.OnClickListener {
    private RelativeLayout delete;
    private TextView copy;
    private BubbleLayout bubbleLayout;
    private ChatMessagePopListener chatMessagePopListener;
    /**
     * Bubble size from the latest measure in showPopupWindow; both values are rewritten on each
     * show.
     */
    private int measuredHeight;
    private int measuredWidth;

    public ChatMessageClick(Activity activity) {
        super(activity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.pop_chat_message_click);
        delete = (RelativeLayout) findViewById(R.id.delete);
        copy = (TextView) findViewById(R.id.copy);
        bubbleLayout = (BubbleLayout) findViewById(R.id.pop_ll);
        setViewClickListener(this, delete, copy, bubbleLayout);
    }

    @Override
    public void showPopupWindow(View v) {
        int[] anchorXY = new int[2];
        v.getLocationOnScreen(anchorXY);
        int anchorX = anchorXY[0];
        int anchorY = anchorXY[1];
        int anchorWidth = v.getWidth();
        int anchorHeight = v.getHeight();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED specs gives the bubble's natural size before it is attached,
        // which the offsets below depend on.
        bubbleLayout.measure(widthSpec, heightSpec);
        measuredWidth = bubbleLayout.getMeasuredWidth();
        measuredHeight = bubbleLayout.getMeasuredHeight();
        // Centres the arrow along the bubble: a 200px bubble with a 20px arrow puts it at 90.
        bubbleLayout.setArrowPosition((measuredWidth - bubbleLayout.getArrowWidth())/2.0f);
        bubbleLayout.setArrowHeight(Utils.getInstance().dp2px(getContext(),5));

        // Centres the bubble horizontally on the anchor: a 300px anchor and a 200px bubble give an
        // offset of 50.
        setOffsetX((anchorWidth - measuredWidth) / 2);
        //popwindow高度大于anchor上方可用空间时，显示在anchor下方，箭头朝上
        float titleBarHeight = getContext().getResources().getDimension(R.dimen.title_height);
        int statusBarHeight = ActivityUtils.getInstance().getStatusHeight(getContext());
        // Room above is the anchor's screen Y minus the title bar and status bar: anchorY 300,
        // title 150 and status 72 leave 78, so a 120px bubble goes below.
        if (measuredHeight > anchorY-titleBarHeight-statusBarHeight) {
            setOffsetY(0);
            bubbleLayout.setArrowDirection(ArrowDirection.TOP);
        } else {
            // Moves up by the anchor's height, the bubble's height and the arrow's height so the
            // bubble and its arrow sit just above the anchor.
            setOffsetY((int) (-anchorHeight - measuredHeight - bubbleLayout.getArrowHeight()));
            bubbleLayout.setArrowDirection(ArrowDirection.BOTTOM);
        }
        // Fixes the window width to the measured bubble width so the centring offset above stays
        // exact.
        getPopupWindow().setWidth(measuredWidth);
        super.showPopupWindow(v);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copy:
                dismiss();
                // The listener may be null; the action still dismisses the bubble.
                if (chatMessagePopListener != null){
                    chatMessagePopListener.copy();
                }
                break;
            case R.id.delete:
                dismiss();
                if (chatMessagePopListener != null){
                    chatMessagePopListener.delete();
                }
                break;
            case R.id.pop_ll:
                dismiss();
                break;
        }
    }

    public void setChatMessagePopListener(View anchor, boolean showCopy, ChatMessagePopListener chatMessagePopListener) {
        this.chatMessagePopListener = chatMessagePopListener;
        // Copy visibility follows showCopy on every call, so a reused instance reflects each message.
        if (!showCopy) {
            copy.setVisibility(View.GONE);
        } else {
            copy.setVisibility(View.VISIBLE);
        }
        showPopupWindow(anchor);
    }

    public interface ChatMessagePopListener {
        void copy();

        void delete();
    }
}
