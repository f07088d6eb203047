/*
 * Shows the layout inflated in the constructor as a centred, full-width platform Dialog with one
 * OK view and a close area. Tapping the close area closes the dialog and calls the listener's
 * onCancel, and tapping OK closes it and calls onEnsure. Either tap with no listener set just
 * closes the dialog.
 */
package com.code.batlite.view.dialog

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.code.batlite.R

class GoLiveDialog(private var activity: Activity, isCancel: Boolean) {
    companion object {
        const val TAG = "GoLiveDialog"
    }

    private var onGeneralDialogListener: OnGeneralDialogListener? = null
    private val dialog: Dialog = Dialog(activity, R.style.BackList_Dialog)
    private val view: View = LayoutInflater.from(activity).inflate(R.layout.activity_go_live, null)

    private var tvOk: TextView? = null
    private var closeLL: LinearLayout? = null

    init {
        dialog.setContentView(view)
        tvOk = view.findViewById(R.id.tv_ok)
        closeLL = view.findViewById(R.id.closeLL)
        // With isCancel false, back presses and outside taps leave the dialog open, so closeLL and
        // tvOk are the only ways out.
        dialog.setCancelable(isCancel)

        closeLL?.setOnClickListener {
            dismiss()
            onGeneralDialogListener?.let { onGeneralDialogListener?.onCancel() }
        }
        tvOk?.setOnClickListener {
            dismiss()
            onGeneralDialogListener?.let { onGeneralDialogListener?.onEnsure() }
        }
        // Centres the window at full width and content height; assigning the attributes back to
        // the window applies them.
        val window = dialog.window
        val mWindowAttributes = window?.attributes
        mWindowAttributes?.gravity = Gravity.CENTER
        mWindowAttributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        mWindowAttributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = mWindowAttributes
    }

    fun isShow() = dialog.isShowing

    /**
     * The isShowing check means a second show while visible does nothing; dismiss below is guarded
     * the same way.
     */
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
     * An empty string leaves the layout's label in place.
     */
    fun setOkTxt(content: String) {
        if (TextUtils.isEmpty(content)) return
        tvOk?.text = content
    }

    interface OnGeneralDialogListener {
        fun onCancel()
        fun onEnsure()
    }
}
