/*
 * Presents the invite layout in a centred, full-width platform Dialog, with two close controls and
 * one OK view wired in the constructor. Both close_iv and closeLL close the dialog and report
 * onCancel, while tv_ok closes it and reports onEnsure, in each case only if a listener has been
 * set. setTitle writes into diamond_tv. Both show and dismiss check isShowing, so repeat calls do
 * nothing.
 */
package com.code.batlite.view.dialog

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.code.batlite.R

class InviteFriendTipsDialog(private var activity: Activity, isCancel: Boolean) {
    companion object {
        const val TAG = "ModelTipsDialog"
    }

    private var onGeneralDialogListener: OnGeneralDialogListener? = null
    private val dialog: Dialog = Dialog(activity, R.style.BackList_Dialog)
    private val view: View = LayoutInflater.from(activity).inflate(R.layout.dialog_invite_friend, null)

    private var diamondTv: TextView? = null
    private var tvOk: TextView? = null
    private var closeLL: LinearLayout? = null
    private var closeIv: ImageView? = null

    init {
        dialog.setContentView(view)
        diamondTv = view.findViewById(R.id.diamond_tv)
        tvOk = view.findViewById(R.id.tv_ok)
        closeLL = view.findViewById(R.id.closeLL)
        closeIv = view.findViewById(R.id.close_iv)
        // False here stops back presses and outside taps from dismissing, so one of the three
        // wired views must be tapped to close it.
        dialog.setCancelable(isCancel)

        // Both close views are handled the same way: dismiss first, then onCancel, so the listener
        // sees the dialog already closed.
        closeIv?.setOnClickListener {
            dismiss()
            onGeneralDialogListener?.let { onGeneralDialogListener?.onCancel() }
        }
        closeLL?.setOnClickListener {
            dismiss()
            onGeneralDialogListener?.let { onGeneralDialogListener?.onCancel() }
        }
        tvOk?.setOnClickListener {
            dismiss()
            onGeneralDialogListener?.let { onGeneralDialogListener?.onEnsure() }
        }
        // The window is set to centred, full width and height fitted to content, then the
        // attributes are written back to apply them.
        val window = dialog.window
        val mWindowAttributes = window?.attributes
        mWindowAttributes?.gravity = Gravity.CENTER
        mWindowAttributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        mWindowAttributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = mWindowAttributes
    }

    fun isShow() = dialog.isShowing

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
     * The title text goes into diamondTv, and an empty string leaves the layout's text unchanged.
     */
    fun setTitle(title: String) {
        if (TextUtils.isEmpty(title)) return
        diamondTv?.text = title
    }

    fun setOkTxt(content: String) {
        if (TextUtils.isEmpty(content)) return
        tvOk?.text = content
    }

    fun setContent(content: String, coin:String) {
    }

    interface OnGeneralDialogListener {
        fun onCancel()
        fun onEnsure()
    }
}
