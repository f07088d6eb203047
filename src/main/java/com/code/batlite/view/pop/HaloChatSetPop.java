/*
 * Full-screen chat settings sheet offering report, add to blacklist and cancel.
 * setChatFailPopListener stores the callback, shows the sheet and re-dims the activity window, and
 * the dismiss listener restores full opacity. Report and blacklist clicks reach that listener,
 * while cancel and taps on the outer area only close the sheet.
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

public class HaloChatSetPop extends BasePopupWindow implements View.OnClickListener{
    private RelativeLayout rl_report;
    private RelativeLayout rl_cancel;
    private RelativeLayout rl_add_black;
    private RelativeLayout Overall_Rl;
    private ChatSetPopListener chatSetPopListener;
    private Activity activity;

    public HaloChatSetPop(Activity activity) {
        super(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.pop_halo_chat_set);
        this.activity = activity;
        rl_report = (RelativeLayout) findViewById(R.id.rl_report);  //举报聊天
        rl_cancel = (RelativeLayout) findViewById(R.id.cancel); //取消
        rl_add_black = (RelativeLayout) findViewById(R.id.rl_add_black); //加入黑名单
        Overall_Rl = (RelativeLayout) findViewById(R.id.Overall_Rl);
        setViewClickListener(this, rl_report, rl_cancel, rl_add_black, Overall_Rl);
        // This first dim is undone by the first dismiss, so the call after showing re-applies it
        // for every later display of the same instance.
        setBackGround(0.6f);
        setOnDismissListener(dismissListener);
    }

    /**
     * Initialized before the constructor body runs, so it is non-null when registered.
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
            case R.id.rl_report: //举报
                dismiss();
                // Report dismisses before calling back; blacklist below calls back before
                // dismissing.
                chatSetPopListener.chatReport();
                break;
            case R.id.rl_cancel:
            // The cancel view is looked up by R.id.cancel, so its clicks arrive through this
            // label.
            case R.id.cancel://取消
                dismiss();
                break;
            case R.id.rl_add_black: //加黑
                chatSetPopListener.chartBlack();
                dismiss();
                break;
            case R.id.Overall_Rl: //弹窗内容之外点击隐藏
                dismiss();
                break;
        }
    }

    /**
     * Must be called to show the sheet, which also puts the listener in place before any click.
     */
    public void setChatFailPopListener(ChatSetPopListener chatSetPopListener) {
        this.chatSetPopListener = chatSetPopListener;
        showPopupWindow();
        setBackGround(0.6f);
    }

    /**
     * Alpha exactly 1 clears FLAG_DIM_BEHIND; any other value adds it.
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

    public interface ChatSetPopListener{
        void chartBlack();
        void chatReport();
    }
}
