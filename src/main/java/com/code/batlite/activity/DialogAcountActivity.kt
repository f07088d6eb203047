/*
 * Keeps the app behind a dialog until the user agrees to sign in again; both the button and back
 * lead to the same toLogin.
 */
package com.code.batlite.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.code.batlite.R
import com.code.batlite.base.MvpActivity
import com.code.library.utils.AppManager

/**
 * Dialog-styled screen shown when the account has signed in on another device (server error 300).
 * MsgService has already closed the connection and cleared the user data; the button closes every
 * screen and opens the sign-in screen.
 */
class DialogAcountActivity : MvpActivity() {

    companion object {
        const val TAG = "DialogAcountActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dialog_acount)
        // A touch outside the window cannot close it, so toLogin is the only way out.
        setFinishOnTouchOutside(false)
        findViewById<TextView>(R.id.ok).setOnClickListener { toLogin() }
    }

    override fun onBackPressed() {
        toLogin()
    }

    private fun toLogin() {
        AppManager.getAppManager().simpleStartActivity(this, Intent(this, HaloLoginActivity::class.java))
        // Every screen AppManager tracks is finished, so back cannot reach any screen from the old
        // session.
        AppManager.getAppManager().finishAllActivity()
    }
}
