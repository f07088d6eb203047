/*
 * Small popup beside an image with a delete action, shown next to an anchor view through
 * setChatMessagePopListener. Clicking either the delete icon or the popup's container dismisses it
 * and then calls delete on the listener when one is set.
 */
package com.code.batlite.view.pop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.code.batlite.R;

import razerdp.basepopup.BasePopupWindow;

public class GroupDeleteImageClick extends BasePopupWindow implements View.OnClickListener {
    private ImageView retransmission;
    private ChatMessagePopListener chatMessagePopListener;

    public GroupDeleteImageClick(Activity activity) {
        super(activity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.pop_group_delete_image);
        retransmission = (ImageView) findViewById(R.id.retransmission);
        setViewClickListener(this, retransmission, findViewById(R.id.pop_ll));
    }

    @Override
    public void showPopupWindow(View v) {
        // Integer offsets from the anchor and popup sizes: a 200px anchor and an 80px popup give X
        // = 200 - 60 = 140 and, with the same heights, Y = -200 - 20 = -220, placing it over the
        // anchor's upper right.
        setOffsetX(v.getWidth() - getWidth() *3/4) ;
        setOffsetY(- v.getHeight() - getHeight() /4) ;
        super.showPopupWindow(v);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retransmission:
            // Both views lead to delete, not just to a dismissal.
            case R.id.pop_ll:
                dismiss();
                if (chatMessagePopListener != null){
                    chatMessagePopListener.delete();
                }
                break;
        }
    }

    public void setChatMessagePopListener(View anchor, ChatMessagePopListener chatMessagePopListener) {
        this.chatMessagePopListener = chatMessagePopListener;
        showPopupWindow(anchor);
    }

    public interface ChatMessagePopListener {

        void delete();
    }
}
