/*
 * Wraps a platform Dialog around a layout with a title, body text, and cancel and OK buttons, all
 * set up in the constructor. Setters change labels, colours and which parts are visible, before or
 * while the dialog is shown. Each button closes the dialog first and then calls the optional
 * listener with onCancel or onEnsure. Both show and dismiss check isShowing, so calling either
 * twice has no further effect.
 */
package com.code.batlite.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.code.batlite.R

class GeneralDialog(private var activity: Activity, isCancel: Boolean) {
    private var onGeneralDialogListener: OnGeneralDialogListener? = null
    private val dialog: Dialog = Dialog(activity, R.style.BackList_Dialog)
    private val view: View = LayoutInflater.from(activity).inflate(R.layout.general_dialog_layout, null)

    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var tvCancel: TextView? = null
    private var tvOk: TextView? = null
    private var divider: View? = null
    private var interval: View? = null

    init {
        dialog.setContentView(view)
        tvTitle = view.findViewById(R.id.tv_title)
        tvContent = view.findViewById(R.id.tv_content)
        tvCancel = view.findViewById(R.id.tv_cancel)
        tvOk = view.findViewById(R.id.tv_ok)
        interval = view.findViewById(R.id.interval)
        // With isCancel false, back presses and outside taps do not dismiss the dialog, so the
        // buttons are the only way to close it.
        dialog.setCancelable(isCancel)

        // The dialog is dismissed before the listener runs; without a listener the tap only closes
        // it.
        tvCancel?.setOnClickListener {
            dismiss()
            onGeneralDialogListener?.let { onGeneralDialogListener?.onCancel() }
        }
        tvOk?.setOnClickListener {
            dismiss()
            onGeneralDialogListener?.let { onGeneralDialogListener?.onEnsure() }
        }
        // Window attributes are read, set to centred, full width and content height, and assigned
        // back so the change takes effect.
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
     * An empty string is ignored and the layout's own text stays; the other text setters use the
     * same check.
     */
    fun setTitle(title: String) {
        if (TextUtils.isEmpty(title)) return
        tvTitle?.text = title
    }

    fun setContent(content: String) {
        if (TextUtils.isEmpty(content)) return
        tvContent?.text = content
    }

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

    /**
     * interval is shared with hideContent, so its visibility follows whichever of the two ran
     * last; for example, hideTitle(true) then hideContent(false) leaves interval visible while the
     * title stays hidden.
     */
    fun hideTitle(isHide: Boolean) {
        interval?.apply { visibility = if (isHide) View.GONE else View.VISIBLE }
        tvTitle?.apply { visibility = if (isHide) View.GONE else View.VISIBLE }
    }

    fun hideContent(isHide: Boolean) {
        interval?.apply { visibility = if (isHide) View.GONE else View.VISIBLE }
        tvContent?.apply { visibility = if (isHide) View.GONE else View.VISIBLE }
    }

    fun hideOk(isHide: Boolean) {
        if (isHide) {
            tvOk?.visibility = View.GONE
            divider?.visibility = View.GONE
        } else {
            tvOk?.visibility = View.VISIBLE
            divider?.visibility = View.VISIBLE
        }
    }

    /**
     * color is a colour resource id, resolved through ContextCompat with the given context, not a
     * packed ARGB value.
     */
    fun setTitleColor(context: Context, color: Int) {
        tvTitle?.setTextColor(ContextCompat.getColor(context, color))
    }

    fun setContentColor(context: Context, color: Int) {
        tvContent?.setTextColor(ContextCompat.getColor(context, color))
    }

    interface OnGeneralDialogListener {
        fun onCancel()
        fun onEnsure()
    }
}
