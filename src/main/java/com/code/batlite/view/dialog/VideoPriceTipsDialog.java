/*
 * Shows a countdown dialog with the user's coin total and a recharge price, and reports taps
 * through OnGetCoinClickListener. A java.util.Timer ticks once a second after a one-second delay.
 * Each tick is posted to the UI thread, where pgTime is decremented and mirrored on the
 * RoundProgressBar. When it reaches zero, the dialog dismisses itself. Both dismiss and
 * destroyPgTimer reset pgTime to mTime, so the next startPgTimer counts down from the full time
 * again. Views are bound in onCreate, so setData and the first timer start run only when the
 * dialog is first created.
 */
package com.code.batlite.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.code.batlite.R;
import com.code.batlite.view.RoundProgressBar;
import com.code.library.utils.LogUtil;
import com.code.library.utils.SPCommonUtils;

import java.util.Timer;
import java.util.TimerTask;

public class VideoPriceTipsDialog extends Dialog {
    public static final String TAG = "VideoPriceTipsDialog";
    @BindView(R.id.close_the_view)
    ImageView closeTheView;
    @BindView(R.id.timePb)
    RoundProgressBar timePb;
    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.tvCoinNum)
    TextView tvCoinNum;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rlDialog)
    RelativeLayout rlDialog;
    @BindView(R.id.tvGetCoin)
    TextView tvGetCoin;
    @BindView(R.id.llBg)
    LinearLayout llBg;
    private Context context;
    /**
     * mTime keeps the starting second count, while pgTime is the live countdown that every
     * destroyPgTimer restores from mTime.
     */
    private int mTime, pgTime;
    private OnGetCoinClickListener onGetCoinClickListener;

    private Timer pgTimer;
    private TimerTask pgTimerTask;
    private int modelPrice;

    public VideoPriceTipsDialog(Context context, int time) {
        super(context, R.style.Choice_Country_Dialog);
        this.context = context;
        this.mTime = time;
        this.pgTime = time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_video_recharge_layout, null);
        this.setContentView(inflate);
        // Binding must follow setContentView because the views are looked up inside the inflated
        // tree.
        ButterKnife.bind(this, inflate);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setData();
    }

    @OnClick({R.id.close_the_view, R.id.rlDialog})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlDialog:
            case R.id.close_the_view:
                if (isShowing()) {
                    // The remaining seconds come from the progress bar. If it reads 0 while pgTime
                    // is nonzero, pgTime is reported instead, so progress 0 with pgTime 5 passes 5
                    // to dialogDismiss.
                    int time = timePb.getProgress();
                    if (pgTime != 0 && timePb.getProgress() == 0)
                        time = pgTime;
                    onGetCoinClickListener.dialogDismiss(time);
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void dismiss() {
        // The timer is stopped before the window goes, so no later tick updates the bar or calls
        // dismiss again.
        destroyPgTimer();
        super.dismiss();
    }


    public void setListener(OnGetCoinClickListener onGetCoinClickListener) {
        this.onGetCoinClickListener = onGetCoinClickListener;
    }


    private void setData() {
        // The displayed total is recharge coins plus presents, both read from the shared
        // preferences singleton.
        tvCoinNum.setText(String.valueOf(SPCommonUtils.getInstance().getRechargeCoin() + SPCommonUtils.getInstance().getPresents()));
        tvTips.setText(String.format(context.getResources().getString(R.string.off_tips), String.valueOf(pgTime)));
        tvGetCoin.setOnClickListener(view -> {
            if (onGetCoinClickListener != null)
                onGetCoinClickListener.getCoin();
        });
        tvGetCoin.setText(SPCommonUtils.getInstance().getRechargePrice());
        // A null listener still makes the panel clickable, so taps on it are consumed there
        // instead of reaching a parent's click handler.
        llBg.setOnClickListener(null);
        startPgTimer();

    }


    private void initPgTime() {
        LogUtil.d(TAG, "initPgTime");
        pgTimerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so every view change is posted to the
                // UI thread.
                ThreadUtils.runOnUiThread(() -> {
                    // At zero the bar is cleared and the dialog is dismissed, except when the host
                    // Activity is finishing or destroyed.
                    if (pgTime == 0) {
                        if (timePb == null)
                            return;
                        timePb.setProgress(0);
                        if (context instanceof Activity) {
                            if (!(((Activity) context).isFinishing()) && !(((Activity) context).isDestroyed()))
                                VideoPriceTipsDialog.this.dismiss();
                        } else {

                            VideoPriceTipsDialog.this.dismiss();
                        }
                        destroyPgTimer();
                    } else {
                        // With mTime 5, the ticks at 1 to 5 seconds show 4, 3, 2, 1 and 0, and the
                        // tick at 6 seconds sees 0 and dismisses.
                        pgTime--;

                        if (timePb == null)
                            return;

                        timePb.setProgress(pgTime);
                    }
                });
            }

        };
        pgTimer = new Timer();
    }

    public void destroyPgTimer() {
        LogUtil.d(TAG, "destroyPgTimer mTime:" + mTime);
        // Restores the full count and sets it as the bar maximum, so the bar shows full again
        // before any restart.
        pgTime = mTime;
        timePb.setProgress(pgTime);
        timePb.setMax(pgTime);
        // Timer.cancel drops every scheduled task, and a cancelled Timer cannot be scheduled
        // again, so initPgTime creates a new one for each start.
        if (pgTimer != null) {
            pgTimer.cancel();
            pgTimer = null;
        }
        if (pgTimerTask != null) {
            pgTimerTask.cancel();
            pgTimerTask = null;
        }
    }

    public void startPgTimer() {
        LogUtil.d(TAG, "startPgTimer pgTime:" + pgTime);
        // Stopping first ensures at most one timer runs and the count restarts from mTime.
        destroyPgTimer();
        initPgTime();
        pgTimer.schedule(pgTimerTask, 1000, 1000);
    }

    public void setModelPrice(int modelPrice) {
        this.modelPrice = modelPrice;
    }

    /**
     * getCoin fires on a tap of tvGetCoin, and dialogDismiss receives the remaining seconds when a
     * close tap dismisses the dialog.
     */
    public interface OnGetCoinClickListener {
        void getCoin();

        void dialogDismiss(int time);
    }
}
