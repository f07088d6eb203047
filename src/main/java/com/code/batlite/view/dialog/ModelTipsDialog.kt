/*
 * Shows a centered, full-width dialog with one text view and two tappable views, and reports which
 * of the two was tapped to a listener. The constructor builds everything once, so one instance can
 * be shown and dismissed many times. The setters only change text, so they can run before or after
 * show.
 */
package com.code.batlite.view.dialog

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.code.batlite.R

class ModelTipsDialog(
    activity: Activity,
    isCancel: Boolean
) {
    private val dialog = Dialog(activity, R.style.BackList_Dialog)
    private val view = LayoutInflater.from(activity).inflate(R.layout.activity_get_ads_reward, null)
    private var diamondTv: TextView? = null
    private var tvOk: TextView? = null
    private var closeLL: LinearLayout? = null
    private var onGeneralDialogListener: OnGeneralDialogListener? = null
    private var activity: Activity

    init {
        dialog.setContentView(view)

        this.activity = activity

        diamondTv = view.findViewById(R.id.diamond_tv)
        tvOk = view.findViewById(R.id.tv_ok)
        closeLL = view.findViewById(R.id.close)

        // isCancel controls whether the back key can close the dialog. A close made that way
        // reaches neither listener method.
        dialog.setCancelable(isCancel)
        // The dialog is dismissed before the listener runs, so the listener can show it again or
        // open another dialog. With no listener set, a tap only closes the dialog.
        closeLL?.setOnClickListener {
            dismiss()
            if (onGeneralDialogListener != null) {
                onGeneralDialogListener!!.onCancel()
            }
        }
        tvOk?.setOnClickListener {
            dismiss()
            if (onGeneralDialogListener != null) {
                onGeneralDialogListener!!.onEnsure()
            }
        }

        val dialogWindow = dialog.window
        val lp = dialogWindow?.attributes
        lp?.gravity = Gravity.CENTER
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT //宽度
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT //高度
        dialogWindow?.attributes = lp
    }

    fun isShow(): Boolean {
        return dialog.isShowing
    }

    fun show() {
        if (!isShow()) {
            dialog.show()
        }
    }


    fun dismiss() {
        if (isShow()) {
            dialog.dismiss()
        }
    }

    fun setOnGeneralDialogListener(onGeneralDialogListener: OnGeneralDialogListener) {
        this.onGeneralDialogListener = onGeneralDialogListener
    }

    /**
     * An empty title is ignored rather than applied, so the text set earlier or in the layout
     * stays. This method therefore cannot clear the text.
     */
    fun setTitle(title: String) {
        if (TextUtils.isEmpty(title)) {
            return
        }
        diamondTv?.setText(title)
    }

    fun setOkTxt(content: String) {
        if (TextUtils.isEmpty(content)) {
            return
        }
        tvOk?.setText(content)
    }

    fun setContent(content: String, coin: String) {
    }


    interface OnGeneralDialogListener {
        fun onEnsure()
        fun onCancel()
    }

    companion object {
        const val TAG = "ModelTipsDialog"
    }
}
