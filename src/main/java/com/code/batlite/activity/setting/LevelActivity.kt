/*
 * Shows the user's level and progress toward weekly targets, read from a level-info reply.
 * onCreate registers this screen with MsgService under TAG, makes the three progress bars
 * display-only, starts the marquee label and sends the level request through TcpRequestHelper. The
 * reply comes back through ResWithData, which copies its counters into the fields, stores the
 * crystal rate in SPUserUtils and calls showData to redraw. onDestroy removes the listener so
 * replies stop reaching a finished screen.
 */
package com.code.batlite.activity.setting

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import lorbenix.Level

import com.code.batlite.R
import com.code.batlite.activity.HaloMainActivity
import com.code.batlite.base.MvpActivity
import com.code.batlite.service.MsgService
import com.code.batlite.utils.TcpRequestHelper
import com.code.batlite.utils.UiChangeControlUtils
import com.code.batlite.utils.UserNameUtils
import com.code.batlite.view.NewTextView
import com.code.library.utils.AppManager
import com.code.library.utils.LogUtil
import com.code.library.utils.SPUserUtils

import java.text.DecimalFormat

class LevelActivity : MvpActivity(), MsgService.ResDataListener {
    /**
     * These starting values are overwritten by the reply before showData first runs, because
     * showData is only called from ResWithData.
     */
    private var maxDayMatch = 60
    private var maxIncome = 2000
    private var maxWork = 6
    private var dayMatch = 25
    private var income = 1200
    private var work = 2
    private var report = true
    private var isCompleteVideo = false
    /**
     * Selects the badge image in showData; only values 1, 2 and 3 change it.
     */
    private var level = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_level)
        // Registration happens before getLevelInfo is sent below, so the reply has a listener to
        // reach.
        MsgService.setDataListener(this, TAG)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(View.OnClickListener {
            finish()
        })
        // All four task buttons lead to the same gotoWork navigation.
        findViewById<TextView>(R.id.withdraw_match_tv).setOnClickListener(View.OnClickListener {
            gotoWork()
        })
        findViewById<TextView>(R.id.withdraw_gift_tv).setOnClickListener(View.OnClickListener {
            gotoWork()
        })
        findViewById<TextView>(R.id.withdraw_call_tv).setOnClickListener(View.OnClickListener {
            gotoWork()
        })
        findViewById<TextView>(R.id.level_video_tv).setOnClickListener(View.OnClickListener {
            gotoWork()
        })
        UserNameUtils.getInstance().setTextColor(findViewById(R.id.reward_tv),
            "#6B4CFE",
            "#FF237E")
        // The touch listener returns false and consumes nothing; the bars are kept from user input
        // by setEnabled(false), so they only display progress.
        findViewById<SeekBar>(R.id.match_seekBar).setOnTouchListener { v, event -> false }
        findViewById<SeekBar>(R.id.match_seekBar).setClickable(false)
        findViewById<SeekBar>(R.id.match_seekBar).setEnabled(false)
        findViewById<SeekBar>(R.id.match_seekBar).setFocusable(false)

        findViewById<SeekBar>(R.id.income_seekBar).setOnTouchListener { v, event -> false }
        findViewById<SeekBar>(R.id.income_seekBar).setClickable(false)
        findViewById<SeekBar>(R.id.income_seekBar).setEnabled(false)
        findViewById<SeekBar>(R.id.income_seekBar).setFocusable(false)


        findViewById<SeekBar>(R.id.work_seekBar).setOnTouchListener { v, event -> false }
        findViewById<SeekBar>(R.id.work_seekBar).setClickable(false)
        findViewById<SeekBar>(R.id.work_seekBar).setEnabled(false)
        findViewById<SeekBar>(R.id.work_seekBar).setFocusable(false)
        TcpRequestHelper.getInstance().getLevelInfo()

        // A marquee scrolls only when the TextView is single-line and selected, which these
        // settings provide.
        findViewById<TextView>(R.id.aim_tv).requestFocus()
        findViewById<TextView>(R.id.aim_tv).ellipsize = TextUtils.TruncateAt.MARQUEE
        findViewById<TextView>(R.id.aim_tv).setSingleLine(true)
        findViewById<TextView>(R.id.aim_tv).isSelected = true
        findViewById<TextView>(R.id.aim_tv).isFocusable = true
        findViewById<TextView>(R.id.aim_tv).isFocusableInTouchMode = true

    }

    /**
     * Opens the main screen, asks the optional work listener to switch to work (nothing happens if
     * none is set), then closes this screen.
     */
    private fun gotoWork() {
        AppManager.getAppManager()
            .simpleStartActivity(this, Intent(this, HaloMainActivity::class.java))
        UiChangeControlUtils.getToWorkListener()?.goWork()
        finish()
    }

    private fun showData() {
        // Levels outside 1–3 leave whatever image the layout already shows.
        when (level) {
            1 -> {
                findViewById<ImageView>(R.id.level_iv).setImageResource(R.mipmap.level_lv1)
            }
            2 -> {
                findViewById<ImageView>(R.id.level_iv).setImageResource(R.mipmap.level_lv2)
            }
            3 -> {
                findViewById<ImageView>(R.id.level_iv).setImageResource(R.mipmap.level_lv3)
            }
        }
        findViewById<NewTextView>(R.id.level_tv).setText("Lv" + SPUserUtils.getInstance()
            .getWeekLevel())
        // Once weekly attendance reaches its target, the daily bar is set to 1/1 so it shows full
        // whatever the daily count is; e.g. work 6 with maxWork 6.
        if (work >= maxWork) {
            findViewById<SeekBar>(R.id.match_seekBar).setMax(1)
            findViewById<SeekBar>(R.id.match_seekBar).setProgress(1)
        } else {
            findViewById<SeekBar>(R.id.match_seekBar).setMax(maxDayMatch)
            findViewById<SeekBar>(R.id.match_seekBar).setProgress(dayMatch)
        }

        // SeekBar clamps progress to max, so an income of 2500 against a target of 2000 shows a
        // full bar.
        findViewById<SeekBar>(R.id.income_seekBar).setMax(maxIncome)
        findViewById<SeekBar>(R.id.income_seekBar).setProgress(income)

        findViewById<SeekBar>(R.id.work_seekBar).setMax(maxWork)
        findViewById<SeekBar>(R.id.work_seekBar).setProgress(work)

        findViewById<TextView>(R.id.time_day_tv).setText(String.format(
            resources.getString(R.string.match_day_tips),
            maxDayMatch))
        // Shows text such as "2/6".
        findViewById<TextView>(R.id.work_tv).setText(work.toString() + "/" + maxWork)

        // A true wellBehaved flag shows the "yes" text on green; otherwise the gray "no" style is
        // used.
        if (report) {
            findViewById<TextView>(R.id.withdraw_pun_tv).setText(resources.getString(R.string.report_yes))
            findViewById<TextView>(R.id.withdraw_pun_tv).setBackgroundResource(R.drawable.bg_full_corner_25_green)
        } else {
            findViewById<TextView>(R.id.withdraw_pun_tv).setText(resources.getString(R.string.report_no))
            findViewById<TextView>(R.id.withdraw_pun_tv).setBackgroundResource(R.drawable.bg_full_corner_25_level_gray)
        }

        // A completed weekly video chat shows the "yes" text on green; otherwise the blue "have
        // done" style is used.
        if (isCompleteVideo) {
            findViewById<TextView>(R.id.level_video_tv).setText(resources.getString(R.string.report_yes))
            findViewById<TextView>(R.id.level_video_tv).setBackgroundResource(R.drawable.bg_full_corner_25_green)
        } else {
            findViewById<TextView>(R.id.level_video_tv).setText(resources.getString(R.string.have_done))
            findViewById<TextView>(R.id.level_video_tv).setBackgroundResource(R.drawable.bg_full_corner_25_dep_blue)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MsgService.closeListener(TAG)
    }

    /**
     * The reply is posted to the main thread before any view is touched. Replies not addressed to
     * this screen are skipped; a null targetImpl becomes "null" and is skipped too.
     */
    override fun ResWithData(state: String?, data: Any?, targetImpl: Any?) {
        runOnUiThread(Runnable {
            if (!targetImpl.toString().contains(TAG)) {
                return@Runnable
            }
            // Only this one state is handled; every other state is ignored.
            when (state) {
                "a7778d38" -> {
                    // If data is not a levelInfo, the cast throws ClassCastException on the main
                    // thread.
                    val levelInfo = data as Level.levelInfo
                    LogUtil.d(TAG, "levelInfo:${levelInfo}")
                    level = levelInfo.level
                    dayMatch = levelInfo.actualDailyMatched
                    income = levelInfo.actualWeekLyCrystal
                    work = levelInfo.actualWeeklyMatchingAttendance
                    maxDayMatch = levelInfo.targetDailyMatched
                    maxIncome = levelInfo.targetWeekLyCrystal
                    maxWork = levelInfo.targetWeeklyMatchingAttendance
                    report = levelInfo.wellBehaved
                    isCompleteVideo = levelInfo.weekVideoChat

                    // The stored rate is also what IncomeReportActivity reads back. Worked
                    // example: a rate of 120 is shown as "1.20".
                    SPUserUtils.getInstance().setWeekRate(levelInfo.crystalRate);
                    val df = DecimalFormat("0.00")
                    findViewById<TextView>(R.id.reward_tv).setText(String.format(resources.getString(
                        R.string.earn_crystals_rate),
                        SPUserUtils.getInstance().getWeekLevel(),
                        df.format(levelInfo.crystalRate
                            .toDouble() / 100)))
                    // Shows the weekly crystal target, e.g. ">=2000".
                    findViewById<TextView>(R.id.max_info).setText(">=" + maxIncome)
                    showData()
                }
            }

        })
    }

    /**
     * Replies that carry no data are ignored here.
     */
    override fun ResNoData(state: String?, flag: Boolean, targetImpl: Any?) {
    }

    /**
     * Errors are shown only when they are addressed to this screen.
     */
    override fun Error(state: Int, error: String?, targetImpl: Any?) {
        runOnUiThread(Runnable {
            if (targetImpl.toString().contains(TAG)) {
                ToastShow(error)
            }
        })
    }

    companion object {
        const val TAG = "LevelActivity"
    }
}
