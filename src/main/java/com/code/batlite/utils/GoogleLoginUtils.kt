/*
 * Google Sign-In helper shared through a lazily created singleton. toLogin and signOut each
 * rebuild the sign-in client with init before using it. toLogin launches the sign-in screen, and
 * the caller passes the returned Intent to handleResult, which extracts the server auth code.
 */
package com.code.batlite.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.code.batlite.R
import com.code.library.utils.LogUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope

class GoogleLoginUtils {
    private var mGoogleSignInClient: GoogleSignInClient? = null
    /**
     * Returns null while init has not run.
     */
    private fun signIn(): Intent? {
        return mGoogleSignInClient?.signInIntent
    }

    private fun init(context: Context) {
        LogUtil.d(TAG, "init is start")
        // Asks for email, an extra OAuth scope and a server auth code tied to the server_client_id
        // string resource.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestScopes(Scope("https://www.googleapis.com/auth/drive.appdata"))
            .requestServerAuthCode(context.resources.getString(R.string.server_client_id))
            .requestEmail()
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(context, gso)
        // The last signed-in account is only logged; init does not act on it.
        val account = GoogleSignIn.getLastSignedInAccount(context)
        if (account == null) {
            LogUtil.d(TAG, "is not login")
        } else {
            LogUtil.d(TAG, "is login")
        }
    }

    fun signOut(activity: Activity) {
        LogUtil.d(TAG, "toLogin is start")
        init(activity)
        mGoogleSignInClient?.signOut()
    }

    fun toLogin(activity: Activity) {
        LogUtil.d(TAG, "toLogin is start")
        init(activity)
        val signInIntent = signIn()
        // The caller's onActivityResult must check request code 2222 to route the result to
        // handleResult.
        activity.startActivityForResult(signInIntent, 2222)
    }

    fun handleResult(data: Intent?): String {
        LogUtil.d(TAG, "handleResult is start data:$data")
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        // Returns "" only on ApiException; a null account or a null auth code throws out of this
        // method through the !!.
        return try {
            val account = task.getResult(ApiException::class.java)
            LogUtil.d(TAG, "handleResult account:$account")
            account?.serverAuthCode!!
        } catch (e: ApiException) {
            LogUtil.d(TAG, "signInResult:failed code=" + e.statusCode)
            ""
        }
    }

    companion object {
        const val TAG = "GoogleLoginUtils"

        private var googleLoginUtils: GoogleLoginUtils? = null
        val instance: GoogleLoginUtils
            get() {
                if (googleLoginUtils == null) {
                    synchronized(GoogleLoginUtils::class.java) {
                        if (googleLoginUtils == null) {
                            googleLoginUtils = GoogleLoginUtils()
                        }
                    }
                }
                return googleLoginUtils!!
            }
    }
}
