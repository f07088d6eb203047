/*
 * Shows the activity_income_tips layout, and its back arrow is handed to AppManager's
 * finishActivity().
 */
package com.code.batlite.activity.setting

import android.os.Bundle
import android.widget.ImageView

import com.code.batlite.R
import com.code.batlite.base.MvpActivity
import com.code.library.utils.AppManager

/**
 * Help page of the income report: what each income figure means and how the balance converts.
 */
class IncomeTipsActivity : MvpActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_income_tips)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            AppManager.getAppManager().finishActivity()
        }
    }
}
