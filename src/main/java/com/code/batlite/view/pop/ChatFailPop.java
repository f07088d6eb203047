/*
 * Shows a full-screen menu for a chat message that failed to send, offering resend, delete or
 * cancel. Setting the listener is what displays it. Each button click dismisses the menu, and
 * resend or delete also report to that listener. While the menu is open the host activity's window
 * is dimmed through setBackGround, and the dismiss listener restores full opacity whenever the
 * menu closes.
 */
package com.code.batlite.view.pop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.code.batlite.R;

import razerdp.basepopup.BasePopupWindow;

public class ChatFailPop  extends BasePopupWindow implements View.OnClickListener{
    private RelativeLayout retransmission;
    private RelativeLayout cancel;
    private RelativeLayout delet_RL;
    private ChatFailPopListener chatFailPopListener;
    private Activity activity;

    public ChatFailPop(Activity activity) {
        super(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.pop_chat_fail);
        this.activity = activity;
        retransmission = (RelativeLayout) findViewById(R.id.retransmission);
        cancel = (RelativeLayout) findViewById(R.id.cancel);
        delet_RL = (RelativeLayout) findViewById(R.id.delet_RL);
        setViewClickListener(this, retransmission, cancel, delet_RL);
        // Dims the activity while the menu is up; 0.8 is a value other than 1, so the dim flag is
        // added as well.
        setBackGround(0.8f);
        setOnDismissListener(dismissListener);
    }

    /**
     * Although declared after the constructor, this field initializer runs before the constructor
     * body, so it is non-null when registered there.
     */
    private OnDismissListener dismissListener = new OnDismissListener() {
        @Override
        public void onDismiss() {
            setBackGround(1f);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.retransmission:
                dismiss();
                // Resend dismisses first and then reports, whereas delete below reports before
                // dismissing.
                chatFailPopListener.retransmission();
                break;
            case R.id.cancel:
                dismiss();
                break;
            case R.id.delet_RL:
                chatFailPopListener.deletePosition();
                dismiss();
                break;
        }
    }

    /**
     * Stores the callback and shows the menu in one step, so the listener is in place before any
     * button can be clicked.
     */
    public void setChatFailPopListener(ChatFailPopListener chatFailPopListener) {
        this.chatFailPopListener = chatFailPopListener;
        showPopupWindow();
    }

    /**
     * Sets the activity window's alpha and toggles FLAG_DIM_BEHIND: exactly 1 clears the flag,
     * anything else adds it, and setAttributes applies both.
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

    public interface ChatFailPopListener{
        void retransmission();
        void deletePosition();
    }

}
