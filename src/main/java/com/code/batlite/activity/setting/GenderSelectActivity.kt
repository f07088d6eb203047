/*
 * Shows a full-screen picker with three fixed rows (all, male and female), highlighting the row
 * given by the "selectPos" extra. Tapping a row passes its index (0, 1 or 2) to onEnsure on the
 * listener held by UiChangeControlUtils, then closes. The OK button passes the gender price from
 * SPCommonUtils, as a string, to onBuy, then closes. The listener is fetched again on each tap
 * rather than stored when the screen opens, and the user's coin balance is shown at the top.
 */
package com.code.batlite.activity.setting

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.code.batlite.R
import com.code.batlite.base.MvpActivity
import com.code.batlite.utils.UiChangeControlUtils
import com.code.batlite.widget.SearchGenderChangeListener
import com.code.library.utils.SPCommonUtils
import com.code.library.utils.SPUserUtils
import kotlinx.android.synthetic.main.gender_select_dialog_layout.*

class GenderSelectActivity : MvpActivity() {

    private var mTvOk: TextView? = null

    private var mTvTitle: TextView? = null

    private var mRecycler: RecyclerView? = null

    private var mAdapter: Adapter? = null

    // Filled from UiChangeControlUtils at tap time; if that returns null, nothing is reported but
    // the screen still closes.
    private var onGeneralDialogListener: SearchGenderChangeListener? = null

    // Stays -1 until initView copies in the extra.
    private var mSlectedPos = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gender_select_dialog_layout)

        //设置全屏大小
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        // The width is overwritten with the display width in pixels; the MATCH_PARENT height set
        // above is kept.
        val lp: WindowManager.LayoutParams = getWindow().getAttributes()
        val d = getWindowManager().getDefaultDisplay()
        val size = Point()
        d.getSize(size)
        lp.width = size.x
        getWindow().setAttributes(lp)

        initView()
    }

    companion object Companion{
        const val TAG = "GenderSelectActivity"
    }

    fun initView(){

        // A missing extra gives 0, which selects the "all" row.
        val curSearchGender = intent.getIntExtra("selectPos", 0)
        mSlectedPos = curSearchGender

        mTvTitle = this.findViewById(R.id.tv_title)
        mTvOk = this.findViewById(R.id.tv_ok)
        mRecycler = this.findViewById(R.id.recycler)

        // The row index the adapter passes in is forwarded unchanged to onEnsure.
        mAdapter = Adapter(this, mSlectedPos, object : OnItemClickListener {
            override fun onItemClick(data: Int) {
                mSlectedPos = data
                onGeneralDialogListener = UiChangeControlUtils.getSearchGenderChangeListener()
                onGeneralDialogListener?.onEnsure(mSlectedPos)
                finish()
            }
        })
        mRecycler?.layoutManager = LinearLayoutManager(this)
        mRecycler?.adapter = mAdapter
        mTvOk?.setOnClickListener {
            onGeneralDialogListener = UiChangeControlUtils.getSearchGenderChangeListener()
            // The price is read when OK is tapped, so it matches the value the rows were bound
            // with unless it changed in between.
            val chooseGenderPrice = SPCommonUtils.getInstance().getChooseGenderPrice()
            onGeneralDialogListener?.onBuy(chooseGenderPrice.toString())
            finish()
        }

        close_ll.setOnClickListener {
            finish()
        }
        my_coin_tv.text = SPUserUtils.getInstance().getCoin()
    }

    // 性别选择窗口item适配器
    private class Adapter(context: Context, selectPos: Int, l: OnItemClickListener) :
        RecyclerView.Adapter<Adapter.Holder>() {

        private var mOnItemClickListener: OnItemClickListener? = null
        private var mShowIcon: Boolean = true
        private var mContext: Context? = null
        /**
         * Compared with each bound position to decide which row draws as selected.
         */
        private var mSelectPos: Int? = 0

        init {
            mContext = context
            mSelectPos = selectPos
            mOnItemClickListener = l
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Adapter.Holder {
            val root = LayoutInflater.from(mContext).inflate(R.layout.item_gender_select_dialog, parent, false)
            return Holder(root)
        }

        /**
         * Every row shows the same price. Row 0 is free: its free label is shown and its price and
         * coin views are hidden. Rows 1 and 2 show the price.
         */
        @SuppressLint("NotifyDataSetChanged")
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val context = holder.itemView.context
            var genderStr = ""
            var drawableResId = 0
            val chooseGenderPrice = SPCommonUtils.getInstance().getChooseGenderPrice()

            holder.tvDiamond.text = chooseGenderPrice.toString()
            if (position == 0){ // all
                holder.ivFree.visibility = View.VISIBLE
                holder.tvDiamond.visibility = View.GONE
            }else{
                holder.ivFree.visibility = View.GONE
                holder.tvDiamond.visibility = View.VISIBLE
            }

            // Any position other than 0 or 1 is drawn as female; with three rows, only position 2
            // reaches this branch.
            when (position){
                0 -> {
                    holder.llCoin.visibility = View.GONE
                    genderStr = context.resources.getString(R.string.all)
                    drawableResId = R.mipmap.pop_matching_gender_all
                }
                1 -> {
                    holder.llCoin.visibility = View.VISIBLE
                    genderStr = context.resources.getString(R.string.male)
                    drawableResId = R.mipmap.pop_matching_gender_male
                }
                else -> {
                    holder.llCoin.visibility = View.VISIBLE
                    genderStr = context.resources.getString(R.string.female)
                    drawableResId = R.mipmap.pop_matching_gender_female
                }
            }
            holder.tvGender.text = genderStr
            holder.ivGender.setImageResource(drawableResId)
            holder.itemView.isSelected = mSelectPos == position
            // The listener runs first, and in this activity it calls finish(). The adapter then
            // records the new position and rebinds every row so only that row stays selected.
            holder.itemView.setOnClickListener {
                mOnItemClickListener?.onItemClick(position)
                mSelectPos = position
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int {
            // The row count is fixed at three, matching the three branches of the position switch.
            return 3
        }

        /**
         * Looks up each child view once per holder, so binding does no further searches.
         */
        class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvGender: TextView = itemView.findViewById(R.id.tv_gender)
            var ivState: ImageView = itemView.findViewById(R.id.iv_selected_state)
            var ivGender: ImageView = itemView.findViewById(R.id.iv_gender)
            var ivFree: TextView = itemView.findViewById(R.id.tv_free)
            var tvDiamond: TextView = itemView.findViewById(R.id.diamond_tv)
            val llCoin: LinearLayout
            init {
                llCoin = itemView.findViewById(R.id.ll_coin)
            }
        }
    }
    // Carries the tapped row's index from the adapter back to the activity.
    private interface OnItemClickListener {
        fun onItemClick(data: Int)
    }
}
