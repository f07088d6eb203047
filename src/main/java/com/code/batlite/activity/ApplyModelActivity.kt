/*
 * Shows the apply-model screen and takes MsgService results while it is alive. It registers under
 * TAG in onCreate and unregisters that same TAG in onDestroy. Of the three callbacks, only
 * ResWithData acts: for state "a8000039" it reads data as a Modstage.ModelApply.
 */
package com.code.batlite.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import lorbenix.Modstage

import com.code.batlite.R
import com.code.batlite.service.MsgService

class ApplyModelActivity : AppCompatActivity(), MsgService.ResDataListener {
    companion object {
        const val TAG = "ApplyModelActivity"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_model)
        MsgService.setDataListener(this, TAG)
    }

    override fun onDestroy() {
        super.onDestroy()
        MsgService.closeListener(TAG)
    }

    override fun Error(state: Int, error: String?, targetImpl: Any?) {

    }

    override fun ResNoData(state: String?, flag: Boolean, targetImpl: Any?) {

    }

    override fun ResWithData(state: String?, data: Any?, targetImpl: Any?) {
        // Results are handled on the main thread, and only when the target's string form contains
        // TAG.
        runOnUiThread {
            if (targetImpl.toString().contains(TAG)) {
                when(state){
                    "a8000039" -> {
                        var resdata = data as Modstage.ModelApply
                    }
                }
            }
        }

    }
}
