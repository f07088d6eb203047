/*
 * Wraps an Android Dialog in a centred, full-width popup with a text label, an OK button and a
 * close area. Both buttons dismiss the dialog first and then call the registered listener's
 * onEnsure or onCancel. Callers construct it, may set the listener, title and button text, and
 * then call show. The listener is read at click time, so setting it after construction still takes
 * effect. show and dismiss check isShowing first, so repeated calls do nothing.
 */
package com.code.batlite.view.dialog

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.code.batlite.R
import com.code.batlite.utils.SizeUtils

/**
 * isCancel goes to setCancelable and decides whether the back key can close the dialog; closing
 * that way reaches neither listener callback.
 */
class StartLiveDialog constructor(private var activity: Activity, isCancel: Boolean) {

    companion object {
        const val TAG = "GoLiveDialog"
    }

    private val dialog: Dialog
    private val view: View

    private var diamondTv: TextView? = null
    private var tvOk: TextView? = null
    private var closeLL: LinearLayout? = null

    private var onGeneralDialogListener: OnGeneralDialogListener? = null

    init {
        dialog = Dialog(activity, R.style.BackList_Dialog)
        val inflater = LayoutInflater.from(activity)
        // The layout is inflated with no parent, so the root's own layout params are not applied;
        // the window size set below decides the width instead.
        view = inflater.inflate(R.layout.activity_start_live, null)
        dialog?.setContentView(view)

        diamondTv = view.findViewById(R.id.diamond_tv)
        tvOk = view.findViewById(R.id.tv_ok)
        closeLL = view.findViewById(R.id.close)

        dialog?.setCancelable(isCancel)

        // dismiss runs before the callback, so the listener always sees the dialog already closed.
        closeLL?.setOnClickListener { v ->
            dismiss()
            onGeneralDialogListener?.onCancel()
        }

        tvOk?.setOnClickListener { v ->
            dismiss()
            onGeneralDialogListener?.onEnsure()
        }

        // The window attributes are read, edited and written back, giving a centred window that
        // fills the width and wraps its height.
        val dialogWindow = dialog?.window
        var lp: WindowManager.LayoutParams? = null
        if (dialogWindow != null) {
            lp = dialogWindow.attributes
        }
        if (lp != null) {
            lp.gravity = Gravity.CENTER
        }
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        if (lp != null) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        dialogWindow?.attributes = lp
    }

    fun isShow(): Boolean {
        return dialog?.isShowing ?: false
    }

    fun show() {
        if (!isShow()) {
            dialog?.show()
        }
    }

    fun dismiss() {
        if (isShow()) {
            dialog?.dismiss()
        }
    }

    fun setOnGeneralDialogListener(onGeneralDialogListener: OnGeneralDialogListener) {
        this.onGeneralDialogListener = onGeneralDialogListener
    }


    /**
     * If either string is empty, nothing changes. Otherwise the full title is set, then passed
     * with coin and a colour resource to SizeUtils.dyeing; if SizeUtils.instance is null, only the
     * plain title shows.
     */
    fun setTitle(title: String, coin: String) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(coin)) return
        diamondTv?.text = title
        SizeUtils.instance?.dyeing(diamondTv!!, title, coin, R.color.color_FFCC00)
    }

    /**
     * An empty string leaves the button text from the layout in place.
     */
    fun setOkTxt(content: String) {
        if (TextUtils.isEmpty(content)) return
        tvOk?.text = content
    }


    interface OnGeneralDialogListener {
        fun onEnsure()
        fun onCancel()
    }


}
