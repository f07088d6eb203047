/*
 * A settings row built by inflating setting_item_two_layout into this LinearLayout: a title, a
 * switch, optional right-hand and top texts, a red marker and three dividers. initAttrs reads the
 * SettingItemTwo styleable attributes once to set the text, the switch state and the visibilities,
 * and the public setters later change the same child views. Switch changes pass through a private
 * CompoundButton listener to the optional OnCheckedChangeListener, which receives this row rather
 * than the inner switch. Only the constructors taking an AttributeSet inflate the layout; with the
 * one-argument constructor the view fields stay null and the null-safe setters have no effect.
 */
package com.code.batlite.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.SwitchCompat
import com.code.batlite.R
import com.code.batlite.utils.SizeUtils
import com.code.library.utils.TextVUtils

/**
 * description: item样式 二
 */
class SettingItemTwo : LinearLayout {
    companion object {
        private const val INTERVAL_TIME = 1000L
    }

    private lateinit var mContext: Context
    private var tvTitle: TextView? = null
    private var switchBt: SwitchCompat? = null
    /**
     * Set through setOnCheckedChangeListener; while it is null, switch changes are dropped.
     */
    private var onCheckListener: OnCheckedChangeListener? = null
    private var dividerTop: View? = null
    private var dividerBm: View? = null
    private var dividerBm1: View? = null
    private var tvContent: TextView? = null
    private var tvTop: TextView? = null
    private var ivRed: ImageView? = null

    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context
        initAttrs(attrs)
    }

    private fun initAttrs(attrs: AttributeSet) {
        // Attached to this view, so the returned view is the row itself and the lookups below
        // search its children.
        val view = LayoutInflater.from(mContext).inflate(R.layout.setting_item_two_layout, this, true)
        tvTitle = view.findViewById(R.id.tv_title)
        switchBt = view.findViewById(R.id.switch_bt)
        dividerTop = view.findViewById(R.id.divider_top)
        dividerBm = view.findViewById(R.id.divider_bm)
        dividerBm1 = view.findViewById(R.id.divider_bm_1)
        tvContent = view.findViewById(R.id.tv_content)
        tvTop = view.findViewById(R.id.tv_top)
        ivRed = view.findViewById(R.id.iv_red)
        // The listener is attached before isChecked is set below, but onCheckListener is still
        // null during construction, so the initial state is not reported.
        switchBt?.setOnCheckedChangeListener(onCheckedChangeListener)

        // The numeric indices are positions in the SettingItemTwo styleable array and must follow
        // its attribute order.
        val ta = mContext.obtainStyledAttributes(attrs, R.styleable.SettingItemTwo)
        val title = ta.getString(7)//标题
        // A missing or empty title keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            tvTitle?.text = title
        }
        val switchStatus = ta.getBoolean(6, false)//开关
        switchBt?.isChecked = switchStatus
        //上分割线是否显示
        if (ta.getBoolean(8, false)) {
            dividerTop?.visibility = View.VISIBLE
        } else {
            dividerTop?.visibility = View.GONE
        }
        //下分割线是否显示
        if (!ta.getBoolean(0, true)) {
            dividerBm?.visibility = View.GONE
        } else {
            dividerBm?.visibility = View.VISIBLE
        }
        //下分割线是否显示
        if (ta.getBoolean(1, false)) {
            dividerBm1?.visibility = View.VISIBLE
        } else {
            dividerBm1?.visibility = View.GONE
        }

        // When the flag is set, an image from index 4 (R.mipmap.remind by default) is drawn to the
        // right of the title with a 6 dp gap; if SizeUtils.instance is null, no image is set.
        if (ta.getBoolean(5, false)) {
            val hint = ta.getResourceId(4, R.mipmap.remind)
            SizeUtils.instance?.let {
                TextVUtils.setDrawable(
                    mContext,
                    tvTitle,
                    hint,
                    TextVUtils.Direction.RIGHT_TYPE, 0,
                    it.dip2px(mContext, 6f)//设置图片和title之间的间距
                )
            }
        } else {
            TextVUtils.setDrawable(
                mContext,
                tvTitle,
                -1,
                null, 0, 0
            )
        }

        // The right-hand text is shown only when its flag is set, and an empty string keeps the
        // layout's text.
        if (ta.getBoolean(3, false)) {
            tvContent?.visibility = View.VISIBLE
            val hintRight = ta.getString(2)
            if (!TextUtils.isEmpty(hintRight)) {
                tvContent?.text = hintRight
            }
        } else {
            tvContent?.visibility = View.GONE
        }

        // Same rule for the top text: flag at index 10, text at index 9.
        if (ta.getBoolean(10, false)) {
            tvTop?.visibility = View.VISIBLE
            val hintRight = ta.getString(9)
            if (!TextUtils.isEmpty(hintRight)) {
                tvTop?.text = hintRight
            }
        } else {
            tvTop?.visibility = View.GONE
        }

        // Must come after the last read, because the TypedArray may not be used once it is
        // recycled.
        ta.recycle()
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    fun setOnCheckedChangeListener(onCheckListener: OnCheckedChangeListener?) {
        this.onCheckListener = onCheckListener
    }

    /**
     * 重新设置switch状态
     */
    fun setChecked(isChecked: Boolean) {
        // CompoundButton fires its listener only when the state actually changes, so this reaches
        // onCheckListener on a change but not when the value is already set.
        switchBt?.isChecked = isChecked
    }

    /**
     * 获取开关状态
     */
    fun isChecked(): Boolean {
        // Returns false when the switch was never inflated.
        return switchBt?.isChecked ?: false
    }

    /**
     * 标题内容
     */
    fun setTitle(title: String) {
        // Empty input is ignored, so this cannot clear the title.
        if (TextUtils.isEmpty(title)) {
            return
        }
        tvTitle?.text = title
    }

    /**
     * 标题：颜色
     * 使用方法：edit.setTitleColor(res)
     */
    fun setTitleColor(@ColorInt colorRes: Int) {
        // Takes a resolved colour value, not a resource id.
        tvTitle?.setTextColor(colorRes)
    }

    /**
     * 是否可操作
     */
    fun setSwitchEnabled(isEnabled: Boolean) {
        switchBt?.isEnabled = isEnabled
    }

    /**
     * 单行背景样式
     * 使用方法：edit.setBgRes(R.drawable.bg_common_item_top).
     * eg: 顶部圆角背景：R.drawable.bg_common_item_top；
     * 底部圆角背景：R.drawable.bg_common_item_bm；
     * 无圆角背景：R.drawable.bg_common_item_null
     */
    fun setBgRes(@DrawableRes resourceId: Int) {
        // Looks rootLayout up again on each call instead of caching it.
        val layout = findViewById<LinearLayout>(R.id.rootLayout)
        layout.setBackgroundResource(resourceId)
    }

    /**
     * 分割线颜色
     * 使用方法：edit.setDividerLinesColor(res)
     * 使用方法：edit.setDividerLinesColor(R.color.color_red)
     */
    fun setDividerLinesColor(resourceId: Int) {
        // The same resource is applied to all three dividers, whether they are visible or not.
        dividerBm?.setBackgroundResource(resourceId)
        dividerBm1?.setBackgroundResource(resourceId)
        dividerTop?.setBackgroundResource(resourceId)
    }

    fun showRed(isShow: Boolean){
        if (isShow){
            ivRed?.visibility = View.VISIBLE
        } else {
            ivRed?.visibility = View.GONE
        }
    }

    /**
     * 开关监听
     */
    private val onCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        onCheckListener?.onCheckedChanged(this, isChecked)
    }

    /**
     * 开关回调
     */
    interface OnCheckedChangeListener {
        /**
         * settingTwo is always the row that owns the switch, never the SwitchCompat itself.
         */
        fun onCheckedChanged(settingTwo: SettingItemTwo?, isChecked: Boolean)
    }
}
