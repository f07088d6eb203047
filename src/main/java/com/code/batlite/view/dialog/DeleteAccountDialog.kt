/*
 * Wraps a platform Dialog around a two-button confirm layout that is inflated and wired in the
 * constructor. A tap on cancel or OK closes the dialog and then tells an optional listener which
 * button was pressed. Callers construct it, may set a listener and button labels, and then call
 * show. Both show and dismiss check the current showing state, so a repeated call does nothing.
 */
package com.code.batlite.view.dialog

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.code.batlite.R

/**
 * isCancel goes to setCancelable, so false stops back presses and outside taps from closing the
 * dialog, leaving the buttons as the only way to close it.
 */
class DeleteAccountDialog(private var activity: Activity, isCancel: Boolean) {
    private var onGeneralDialogListener: OnGeneralDialogListener? = null
    private val dialog: Dialog = Dialog(activity, R.style.BackList_Dialog)
    private val view: View = LayoutInflater.from(activity).inflate(R.layout.pony_dialog_delete_account_layout, null)

    private var tvCancel: TextView? = null
    private var tvOk: TextView? = null

    init {
        dialog.setContentView(view)
        tvCancel = view.findViewById(R.id.tv_cancel)
        tvOk = view.findViewById(R.id.tv_ok)
        dialog.setCancelable(isCancel)

        // dismiss runs before the callback, so the listener sees this dialog already closed when
        // it acts; with no listener set, the tap just closes.
        tvCancel?.setOnClickListener {
            dismiss()
            onGeneralDialogListener?.let { onGeneralDialogListener?.onCancel() }
        }
        tvOk?.setOnClickListener {
            dismiss()
            onGeneralDialogListener?.let { onGeneralDialogListener?.onEnsure() }
        }
        // Reads the window attributes, centres the dialog at full width with height fitted to its
        // content, and assigns them back so the window applies the change.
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
     * An empty label is ignored and the text from the layout stays; setOkTxt below follows the
     * same rule.
     */
    fun setCancelTxt(content: String) {
        if (TextUtils.isEmpty(content)) return
        tvCancel?.text = content
    }

    fun hideCancel(isHide: Boolean) {
        if (isHide) {
            tvCancel?.visibility = View.GONE
        } else {
            tvCancel?.visibility = View.VISIBLE
        }
    }

    fun setOkTxt(content: String) {
        if (TextUtils.isEmpty(content)) return
        tvOk?.text = content
    }

    interface OnGeneralDialogListener {
        fun onCancel()
        fun onEnsure()
    }
}
