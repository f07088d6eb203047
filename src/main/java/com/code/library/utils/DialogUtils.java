/*
 * Shows one non-cancelable loading dialog for an activity and closes it automatically after a
 * delay, telling an optional listener when that happens. A single shared instance from getInstence
 * holds the dialog, a weak activity reference, the timeout task and the Timer, and showDialog, the
 * timeout task, dismiss and removeDialogTimeOutListener all read and reset these same fields.
 * showDialog does its work in a runnable on the main thread, tagged with the instance so dismiss
 * can drop it before it runs. The timeout task runs on the Timer's background thread.
 */
package com.code.library.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.code.library.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class DialogUtils {

    private static final String TAG = "DialogUtils";
    private Dialog dialog;
    private WeakReference<Activity> activitySoftReference;
    /**
     * Timeout in milliseconds. When a dialog is shown, 0 and -1 are replaced in this field, so the
     * replacement also holds for later shows.
     */
    private int mDelayTime = 20000;
    private IDialogTimeOut mIDialogTimeOut;
    private static DialogUtils mDialogUtils;
    /**
     * Bound to the main looper so the dialog work posted by showDialog runs on the UI thread
     * whatever thread calls it.
     */
    private static Handler mDelayHandler = new Handler(Looper.getMainLooper());
    private DialogTimeOutTask mDialogTimeOutTask;
    /**
     * Set to null by the timeout task and by dismiss, and created again lazily in showDialog.
     */
    private Timer mTimer = new Timer();

    private DialogUtils() {
    }

    /**
     * Returns the same instance until dismiss clears it; the next call after that builds a fresh
     * one with default fields.
     */
    public synchronized static DialogUtils getInstence() {
        synchronized (DialogUtils.class) {
            if (mDialogUtils == null) {
                mDialogUtils = new DialogUtils();
            }
            return mDialogUtils;
        }
    }

    /**
     * Returns without doing anything for a null activity or one that is finishing; empty content
     * shows the default loading string.
     */
    public void showDialog(final Activity targetActivity, final String content) {
        if (targetActivity == null) {
            return;
        }

        try {
            LogUtil.d(TAG, "========showDialog========and activity is: " + targetActivity.getComponentName());
            activitySoftReference = new WeakReference<>(targetActivity);
            final Activity activity = activitySoftReference.get();
            if (activity != null && !activity.isFinishing()) {
                // Posted at the current uptime, so it runs as soon as possible. The instance is
                // the token, which lets dismiss remove it if it has not run yet.
                mDelayHandler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        // An existing dialog is reused only if it was created with this
                        // activity.
                        if (dialog != null && dialog.getOwnerActivity() != activity) {
                            try {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            dialog = null;
                        }
                        if (dialog == null) {
                            dialog = new Dialog(activity, R.style.progress_dialog);
                            dialog.setOwnerActivity(activity);
                        }
                        // The content view is set on every call, so a reused dialog also gets
                        // fresh views.
                        dialog.setContentView(R.layout.dialog);
                        dialog.setCancelable(false);
                        Window dialogWindow = dialog.getWindow();
                        if (dialogWindow == null) {
                            // Without a window, the dialog is neither shown nor given a timeout.
                            return;
                        }

                        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
                        TextView msg = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
                        msg.setText(TextUtils.isEmpty(content) ? activity.getResources().getString(R.string.default_load) : content);
                        // Checked again because the activity may have begun finishing between
                        // posting and running.
                        if (activity.isFinishing()) {
                            return;
                        }

                        try {
                            // A dialog that is already showing is dismissed and shown again, so a
                            // repeated call also restarts the timeout below.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            if (dialog != null && !dialog.isShowing()) {
                                dialog.show();
                            }
                            // Cancels the earlier timeout so only one is pending and the delay
                            // counts from this show.
                            if (mDialogTimeOutTask != null) {
                                mDialogTimeOutTask.cancel();
                                mDialogTimeOutTask = null;
                            }
                            mDialogTimeOutTask = new DialogTimeOutTask();
                            if (mTimer == null) {
                                mTimer = new Timer();
                            }
                            // 0 falls back to the default timeout, -1 selects a long one
                            if (mDelayTime == 0) {
                                mDelayTime = 20000;
                            }
                            if (mDelayTime == -1) {
                                mDelayTime = 200000;
                            }
                            // Example: after setmDelayTime(-1) the task fires 200000 ms after
                            // showing, and the field now holds 200000.
                            mTimer.schedule(mDialogTimeOutTask, mDelayTime);
                        } catch (IllegalArgumentException ex) {
                            ex.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, DialogUtils.this, SystemClock.uptimeMillis());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public interface IDialogTimeOut {
        void dialogTimeOut();
    }

    /**
     * An inner class, so it reads and resets the outer instance's fields directly.
     */
    class DialogTimeOutTask extends TimerTask {

        @Override
        public void run() {
            try {
                LogUtil.d(TAG, "time out begin cancel timer");

                // Clearing the Timer here makes the next showDialog create a new one.
                if (mDialogTimeOutTask != null) {
                    mDialogTimeOutTask.cancel();
                    mDialogTimeOutTask = null;
                }
                if (mTimer != null) {
                    mTimer.purge();
                    mTimer = null;
                }

                // Captured before dismissing, because a successful dismiss sets dialog to null.
                boolean timedOut = dialog != null && dialog.isShowing();
                // If the activity is gone or finishing, the dialog is left alone, but the listener
                // below is still called when it was showing.
                if (activitySoftReference != null && activitySoftReference.get() != null && !activitySoftReference.get().isFinishing()) {
                    if (dialog != null && dialog.isShowing()) {
                        try {
                            dialog.dismiss();
                            dialog = null;
                        } catch (IllegalArgumentException ex) {
                            ex.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                if (mIDialogTimeOut != null) {
                    if (timedOut) {
                        // This resets the delay to 0 so the next show falls back to the 20000 ms
                        // default. The listener is called only if the dialog was showing when the
                        // timeout fired.
                        setmDelayTime(0);
                        mIDialogTimeOut.dialogTimeOut();
                    }
                }
                LogUtil.d(TAG, "time out begin end timer");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Drops pending show runnables, cancels the timeout and closes the dialog, then discards the
     * shared instance.
     */
    public void dismiss() {
        try {
            mDelayHandler.removeCallbacksAndMessages(this);
            if (mDialogTimeOutTask != null) {
                mDialogTimeOutTask.cancel();
                mDialogTimeOutTask = null;
            }
            if (mTimer != null) {
                mTimer.purge();
                mTimer = null;
            }
            mDialogTimeOutTask = null;
            if (activitySoftReference != null) {
                if (activitySoftReference.get() != null && !activitySoftReference.get().isFinishing()
                        && dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                        dialog = null;
                    } catch (IllegalArgumentException ex) {
                        ex.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // Reached when the activity is gone or finishing or no dialog is showing; the
                    // dialog field keeps its value.
                    LogUtil.d(TAG, "we need dismiss dialog");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Later getInstence calls create a new instance, while callers that kept this reference go
        // on using the old one.
        if (mDialogUtils != null) {
            mDialogUtils = null;
        }
    }

    public void setDialogTimeOutListener(IDialogTimeOut listener) {
        mIDialogTimeOut = listener;
    }

    /**
     * Unlike dismiss, this leaves posted show runnables and the Timer in place; it only cancels
     * the current task, closes the dialog and forgets the listener and activity.
     */
    public void removeDialogTimeOutListener() {
        try {
            if (mDialogTimeOutTask != null) {
                mDialogTimeOutTask.cancel();
                mDialogTimeOutTask = null;
            }

            if (activitySoftReference != null && activitySoftReference.get() != null
                    && !activitySoftReference.get().isFinishing()) {
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                        dialog = null;
                    } catch (IllegalArgumentException ex) {
                        ex.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            mIDialogTimeOut = null;
            if (activitySoftReference != null) {
                // With the reference gone, a later dismiss skips closing the dialog.
                activitySoftReference.clear();
                activitySoftReference = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read the next time a dialog is shown, where 0 becomes 20000 and -1 becomes 200000.
     */
    public void setmDelayTime(int mDelayTime) {
        this.mDelayTime = mDelayTime;
    }
}
