/*
 * Clipboard and sharing helpers for Android. getCopyInfo reads the first clipboard item and
 * returns it only when it is all digits, and clear blanks the clipboard. shareAndInvite opens the
 * system share sheet with a link plus a resource URI built by getResourcesUri.
 */
package com.code.batlite.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.code.batlite.R
import java.util.regex.Pattern

class CopyInfoUtil {
    companion object {
        /**
         * Returns "" when the clipboard is empty, has no items, or any step throws. That includes
         * a non-text first item, whose null text fails the non-null CharSequence. Example: "12345"
         * is returned, while "12a" gives "".
         */
        fun getCopyInfo(context: Context): String {
            var copyText = ""
            try {
                val clipboardManager = (context.getSystemService(Context.CLIPBOARD_SERVICE) as
                        ClipboardManager)

                if (clipboardManager.hasPrimaryClip() &&
                    clipboardManager.primaryClip?.itemCount!! > 0) {
                    val addedText: CharSequence = clipboardManager.primaryClip?.getItemAt(0)!!.text
                    val text = addedText.toString()
                    // Only purely numeric clipboard content is taken over
                    if (!TextUtils.isEmpty(text) && isNumeric(text)) {
                        copyText = text
                    }
                }
                return copyText
            } catch (e: Exception) {
                return ""
            }
        }

        private fun isNumeric(str: String): Boolean {
            // The star lets an empty string match, so callers rule out empty text before this
            // check.
            val pattern = Pattern.compile("[0-9]*")
            val isNum = pattern.matcher(str)
            return isNum.matches()
        }

        fun clear(context: Context) {
            val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE)
                    as ClipboardManager
            try {
                // With no primary clip the !! throws, the catch prints it, and the clipboard is
                // left as it was.
                val primaryClip = clipboardManager.primaryClip
                clipboardManager.setPrimaryClip(primaryClip!!)
                clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 分享和邀请
         *
         * @param url
         */
        fun shareAndInvite(context: Context, url: String) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            // The stream extra is a String, not a Uri, pointing at the about_logo resource.
            shareIntent.putExtra(Intent.EXTRA_STREAM, getResourcesUri(context))
            shareIntent.type = "text/plain"
            // 设置分享列表的标题，并且每次都显示分享列表
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.resources.getString(R.string.app_name))
            shareIntent.putExtra(Intent.EXTRA_TEXT, url)
            context.startActivity(Intent.createChooser(shareIntent, "share"))
        }

        private fun getResourcesUri(context: Context): String {
            val resources = context.resources
            return (ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                    resources.getResourcePackageName(R.mipmap.about_logo) + '/'
                    + resources.getResourceTypeName(R.mipmap.about_logo) + '/'
                    + resources.getResourceEntryName(R.mipmap.about_logo))
        }
    }
}
