/*
 * Builds a reusable, centered, full-width confirm dialog with a title, body, cancel and OK texts,
 * and two optional title icons. It reports which button closed it through a listener. All views
 * are looked up once in the constructor. The setters and hide methods only change text, images or
 * visibility, so they can be called in any order, before or after show. show and dismiss check the
 * current state first, so repeated calls do nothing.
 */
package com.code.batlite.view.dialog

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.code.batlite.R

class NewGeneralDialog(
    private var activity: Activity,
    isCancel: Boolean
) {
    private val dialog = Dialog(activity, R.style.BackList_Dialog)
    private val view = LayoutInflater.from(activity).inflate(R.layout.new_general_dialog_layout, null)
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var tvCancel: TextView? = null
    private var tvOk: TextView? = null
    private var interval: View? = null
    private var titleIcon: ImageView? = null
    private var titleIconRight: ImageView? = null
    private var divider: View? = null
    private var onGeneralDialogListener: OnGeneralDialogListener? = null


    init {
        dialog.setContentView(view)

        tvTitle = view.findViewById(R.id.tv_title)
        tvContent = view.findViewById(R.id.tv_content)
        tvCancel = view.findViewById(R.id.tv_cancel)
        tvOk = view.findViewById(R.id.tv_ok)
        interval = view.findViewById(R.id.interval)
        titleIcon = view.findViewById(R.id.title_icon)
        titleIconRight = view.findViewById(R.id.title_icon_right)

        // With isCancel false, the back key no longer closes the dialog. A close by back key or
        // outside tap never reaches the listener, which only hears the two buttons.
        dialog.setCancelable(isCancel)
        tvCancel?.setOnClickListener {
            dismiss()
            if (onGeneralDialogListener != null) {
                onGeneralDialogListener!!.onCancel()
            }
        }
        // Both buttons dismiss first and then notify, so the callback sees the dialog already
        // closed and may reopen it.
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

    /**
     * Guarded by isShow, so calling show on a visible dialog does not show it a second time.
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
        this@NewGeneralDialog.onGeneralDialogListener = onGeneralDialogListener
    }

    /**
     * Empty strings are skipped and the layout text stays. To remove the title, call hideTitle
     * instead.
     */
    fun setTitle(title: String) {
        if (TextUtils.isEmpty(title)) {
            return
        }
        tvTitle?.setText(title)
    }

    fun setContent(content: String) {
        if (TextUtils.isEmpty(content)) {
            return
        }
        tvContent?.setText(content)
    }

    fun setCancelTxt(content: String) {
        if (TextUtils.isEmpty(content)) {
            return
        }
        tvCancel?.setText(content)
    }

    fun setOkTxt(content: String) {
        if (TextUtils.isEmpty(content)) {
            return
        }
        tvOk?.setText(content)
    }

    /**
     * interval is shared with hideContent, so whichever of the two runs last decides its
     * visibility. For example, hideTitle(true) followed by hideContent(false) leaves interval
     * shown while the title is gone.
     */
    fun hideTitle(isHide: Boolean) {
        interval?.visibility = if (isHide) View.GONE else View.VISIBLE
        tvTitle?.visibility = if (isHide) View.GONE else View.VISIBLE
    }

    fun hideContent(isHide: Boolean) {
        interval?.visibility = if (isHide) View.GONE else View.VISIBLE
        tvContent?.visibility = if (isHide) View.GONE else View.VISIBLE
    }

    fun hideCancel(isHide: Boolean) {
        tvCancel?.visibility = if (isHide) View.GONE else View.VISIBLE
    }

    /**
     * icon is a drawable resource id. Setting it does not make the view visible; that is left to
     * hideTitleIconRight.
     */
    fun setTitleIconRight(icon: Int) {
        titleIconRight?.setImageResource(icon)
    }

    fun hideTitleIconRight(isHide: Boolean) {
        titleIconRight?.visibility = if (isHide) View.GONE else View.VISIBLE
    }


    fun setTitleIcon(icon: Int) {
        titleIcon?.setImageResource(icon)
    }

    fun hideTitleIcon(isHide: Boolean) {
        titleIcon?.visibility = if (isHide) View.GONE else View.VISIBLE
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

    interface OnGeneralDialogListener {
        fun onEnsure()
        fun onCancel()
    }
}
