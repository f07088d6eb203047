package com.code.batlite.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.code.batlite.R
import com.code.batlite.utils.CaluTextViewSize

/**
 * @description 导航栏item
 *
 */
class TabItem(
    private val imageNormal: Int,
    private val imageSelected: Int,
    val fragment: Fragment
) {
    private var imageView: ImageView? = null
    private var mTvNewMsg: TextView? = null
    private var ivRed: ImageView? = null

    private var isExceed99: Boolean = false
    private var isSet99top: Boolean = false
    private var isSet99: Boolean = false

    fun setChecked(checked: Boolean) {
        // An imageNormal of -1 marks the center tab. It has no icon, badge or red dot, and every
        // method skips it.
        if (imageNormal != -1) {
            if (checked) {
                //选中
                val drawableTop = imageSelected
                // getTabView must run before this, because imageView is only assigned there and !!
                // throws otherwise.
                imageView!!.setImageResource(drawableTop)
            } else {
                //未选中
                val drawableTop = imageNormal
                imageView!!.setImageResource(drawableTop)
            }
        }
    }

    /**
     * Each call inflates a new view and rebinds the fields, so only the last returned view is
     * updated later.
     */
    fun getTabView(context: Context): View {
        val view: View
        if (imageNormal != -1) {
            view = View.inflate(context, R.layout.item_table, null)
            //初始化视图
            imageView = view.findViewById(R.id.imgShow)
            mTvNewMsg = view.findViewById(R.id.tv_new_msg)// 未读消息数

            ivRed = view.findViewById(R.id.iv_red)// 小红点
            val drawableTop = imageNormal
            imageView?.setImageResource(drawableTop)
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.weight = 1f
            view.layoutParams = params
        } else {
            view = View.inflate(context, R.layout.item_center_table, null)
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.weight = 1f
            view.layoutParams = params
        }

        return view
    }

    /**
     * 设置未读消息数量，在外部刷新未读消息
     * @param count
     */
    fun setNewMsgCount(count: Int) {
        if (imageNormal != -1) {
            // While "99+" is shown, further counts above 99 return early so the text and width are
            // not reset.
            if (isExceed99) {
                //表明已显示99+，则以后始终保持显示
                if (count > 99) {
                    return
                } else {
                    isExceed99 = false
                }
            }

            // The badge background is only added when it is missing; a count of 0 removes it
            // again.
            if (count > 0) {
                if (mTvNewMsg!!.background == null) {
                    mTvNewMsg!!.setBackgroundResource(R.drawable.new_msg_show)
                }
            }
            // isSet99 and isSet99top record which badge size was applied last, so layout
            // parameters change only on a switch.
            if (count in 1..99) {
                if (!isSet99) {
                    val params = mTvNewMsg!!.layoutParams as RelativeLayout.LayoutParams
                    isSet99 = true
                    isSet99top = false
                }
                mTvNewMsg!!.text = count.toString()
            } else if (count > 99) {
                if (!isSet99top) {
                    val params = mTvNewMsg!!.layoutParams as RelativeLayout.LayoutParams
                    //未读数大于100为长方形状，设置不同布局参数使TextView显示合适
                    val textView = mTvNewMsg
                    // The "99+" badge width is the measured text width plus 10 px of padding.
                    params.width = CaluTextViewSize.getInstance().caluSize(textView!!.textSize, "99+") + 10
                    mTvNewMsg!!.layoutParams = params
                    isSet99top = true
                    isSet99 = false
                }
                mTvNewMsg!!.text = "99+"
                isExceed99 = true//确定已显示99+，保持显示
            } else {
                //未读消息为0个则去除布局和背景
                mTvNewMsg!!.text = null
                mTvNewMsg!!.background = null
                isSet99top = false
                isSet99 = false
            }
        }
    }

    /**
     * 设置删除未读消息
     */
    fun deleteMsgCount() {
        // This clears the text and background but leaves the size flags as they are.
        if (imageNormal != -1) {
            mTvNewMsg!!.text = null
            mTvNewMsg!!.background = null
        }
    }

    /**
     * 设置显示小红点和消失小红点
     *
     * @param isShow 是否显示
     */
    fun showRedPoint(isShow: Boolean) {
        if (imageNormal != -1) {
            if (isShow) {
                ivRed!!.visibility = View.VISIBLE
            } else {
                ivRed!!.visibility = View.GONE
            }
        }
    }
}
