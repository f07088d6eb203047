/*
 * Fills each chat-list row from a TempChatListBean: name, last-message time and preview, unread
 * badge, send-failure mark, plus icon, pin state and avatar. A stored draft replaces the preview.
 * The base adapter calls convert for each bound row. convert hands send state and avatar to
 * showReadState and setAvatar, and reads friend and draft records through the helper singletons.
 * Delete and pin taps from the swipe menu go to OnExpandClickListener, and are ignored until one
 * is set.
 */
package com.code.batlite.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.code.batlite.R;
import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.utils.CaluTextViewSize;
import com.code.batlite.utils.DateTime;
import com.code.batlite.utils.Utils;
import com.code.batlite.view.SwipeItemLayout;
import com.code.batlite.widget.GifTextView;
import com.code.data.sql.sqlbean.MChatListBean;
import com.code.data.sql.sqlbean.TempChatListBean;
import com.code.data.sql.sqlbean.UserFriendsInfoBean;
import com.code.data.sql.sqlhelper.TempChatListHelper;
import com.code.data.sql.sqlhelper.UserFriendsHelper;
import com.code.library.html.MTagHandler;
import com.code.library.html.URLImageParser;
import com.code.library.utils.LogUtil;
import com.code.library.utils.SPUserKeyUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends BaseQuickAdapter<TempChatListBean, BaseViewHolder> {
    private static final String TAG = "ChatListAdapter";
    private Activity context;
    private OnChatCheckedListener onChatCheckedListener;
    /**
     * Starts empty. getCheckedList hands out this same list and clearCheckedList empties it.
     */
    private List<MChatListBean> checkedList;
    /**
     * Receives swipe-menu delete and pin taps. It is public and can also be set through
     * setOnExpandClickListener.
     */
    public OnExpandClickListener onExpandClickListener;

    public ChatListAdapter(Activity context) {
        super(R.layout.item_chat_list);
        this.context = context;
        this.checkedList = new ArrayList<>();
    }

    public interface OnExpandClickListener {
        void deleteChat(TempChatListBean bean);

        /**
         * inTop is the state before the tap: true when upTime is above zero (already pinned), so
         * the listener can toggle it.
         */
        void inTopChat(boolean inTop, TempChatListBean bean);
    }

    // 檢查按鈕監聽
    public interface OnChatCheckedListener {
        void onChecked(int position, MChatListBean bean, boolean isChecked);
    }

    /**
     * Runs on every bind, recycled rows included, so visibility, text and listeners are set here
     * each time rather than once per view.
     */
    @Override
    protected void convert(BaseViewHolder helper, TempChatListBean mChatListBean) {
        LogUtil.d(TAG, "convert adv:"+mChatListBean.isAdv());
        RelativeLayout rl_nomal = helper.getView(R.id.nomal_rl);
        rl_nomal.setVisibility(View.VISIBLE);

        // Taps and long presses on the row body go to the base adapter's child-click callbacks,
        // not to OnExpandClickListener.
        helper.addOnClickListener(R.id.main);
        helper.addOnLongClickListener(R.id.main);
        ImageView plusIconShow = helper.getView(R.id.plus_iv);
        TextView time = helper.getView(R.id.timeTv);
        ImageView chatType = helper.getView(R.id.chat_type);
        TextView mUserName = helper.getView(R.id.userNikeName);
        ImageView image_iv_tag = helper.getView(R.id.send_fail);
        GifTextView oldMsg = helper.getView(R.id.msg_textView);
        ImageView mUserImg = helper.getView(R.id.headImage);
        TextView draft_iv_tag = helper.getView(R.id.draft_id);
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.ChatItemBg, typedValue, true);
        String nickName = mChatListBean.getNickName();
        chatType.setVisibility(View.GONE);

        TextView delete = helper.getView(R.id.delete);
        TextView inTop = helper.getView(R.id.inTop);
        SwipeItemLayout itemLayout = helper.getView(R.id.itemLayout);
        // Listeners are replaced on each bind so that each lambda captures the bean now shown in
        // this recycled row.
        delete.setOnClickListener(v -> {
            if (onExpandClickListener != null) {
                onExpandClickListener.deleteChat(mChatListBean);
            }
        });
        inTop.setOnClickListener(v -> {
            if (onExpandClickListener != null) {
                onExpandClickListener.inTopChat(mChatListBean.getUpTime() > 0, mChatListBean);
            }
        });

        // An upTime above zero marks a pinned chat, which gets a tinted background and the unpin
        // label. Any other row gets white and the pin label.
        if (mChatListBean.getUpTime() > 0) {
            itemLayout.setBackgroundColor(Color.parseColor("#F5F4F8"));
            inTop.setText(context.getResources().getString(R.string.pin_down));
        } else {
            itemLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            inTop.setText(context.getResources().getString(R.string.pin_up));
        }


        // 設置 plus 圖標
        plusIconShow.setVisibility(mChatListBean.getPlusStep() == 0 ? View.GONE : View.VISIBLE);
        // 設置發送狀態
        showReadState(image_iv_tag, mChatListBean.getSourceType(), mChatListBean.getSendState(), mChatListBean.getIs_call());
        LogUtil.d(TAG, "chat list get nickname is: " + nickName);
        // Names over 20 characters become the first 20 plus "...", so a 25-character name shows as
        // 23 characters. getNickName must not return null here.
        nickName = nickName.length() > 20 ? nickName.substring(0, 20) + "..." : nickName;
        mUserName.setText(nickName);

        ImageView mUpImg = helper.getView(R.id.upImg);
        long oldTime = mChatListBean.getOldMessageTime();
        long diffTime = SPUserKeyUtils.getInstance().getDiffTime();
        LogUtil.d(TAG, "oldMessageTime is: " + oldTime + " and diffTime is: " + diffTime);
        // The stored diffTime is subtracted before formatting, and a result of zero or less falls
        // back to now. For example, oldTime 1000 and diffTime 1500 give -500, so the current time
        // is shown.
        oldTime = oldTime - diffTime;
        oldTime = oldTime <= 0 ? System.currentTimeMillis() : oldTime;
        time.setText(DateTime.getInstens().getTimePoint(oldTime));
        oldMsg.setBitMapSize(15);
        String oldTxt = mChatListBean.getOldMessage();
        int status = mChatListBean.getStatus();
        String html1 = Utils.getInstance().getShowOldMessage(context, status, oldTxt, "");
        // Only a queryId of 1 renders the preview through Html.fromHtml. URLImageParser loads
        // inline images and MTagHandler handles unknown tags with the view's current colours.
        // Every other chat uses setSpanText with the application's delay handler.
        if (mChatListBean.getQueryId() == 1) {
            LogUtil.d(TAG, "use html show content");
            oldMsg.setText(
                    Html.fromHtml(html1,
                            new URLImageParser(oldMsg),
                            new MTagHandler(context, oldMsg.getTextColors())));
        } else {
            LogUtil.d(TAG, "use normal text show content");
            oldMsg.setSpanText(Iapplication.getInstance().getDelyHander(), html1, true);
        }

        TextView newMsgTextView = helper.getView(R.id.tv_new_msg);
        // A count of 1 to 99 shows the number, with a width measured for its digits. Above 99 the
        // badge reads "99+" with the measured width of "99+" plus 10. Zero or a negative count
        // hides it.
        if (mChatListBean.getUnreadMsgCount() > 0 && mChatListBean.getUnreadMsgCount() < 100) {
            newMsgTextView.setVisibility(View.VISIBLE);
            newMsgTextView.setWidth(CaluTextViewSize.getInstance().caluSize(newMsgTextView.getTextSize(), String.valueOf(mChatListBean.getUnreadMsgCount())));
            newMsgTextView.setText("" + mChatListBean.getUnreadMsgCount());
        } else if (mChatListBean.getUnreadMsgCount() > 99) {
            newMsgTextView.setVisibility(View.VISIBLE);
            // The cast requires the badge's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) newMsgTextView.getLayoutParams();// 取控件textView当前的布局参数
            layoutParams.width = CaluTextViewSize.getInstance().caluSize(newMsgTextView.getTextSize(), "99+") + 10;
            newMsgTextView.setLayoutParams(layoutParams);
            newMsgTextView.getLayoutParams().width = CaluTextViewSize.getInstance().caluSize(newMsgTextView.getTextSize(), "99+") + 10;
            newMsgTextView.setText("99+");
        } else {
            newMsgTextView.setVisibility(View.GONE);
        }

        setAvatar(context,mChatListBean,mUserImg);

        // The draft comes from a fresh lookup by queryId, not from the bound bean. With no stored
        // record the method returns here, and the draft label keeps whatever this view last
        // showed.
        TempChatListBean bean = TempChatListHelper.getSingleton().getTempChatListBean(mChatListBean.getQueryId());
        if (bean == null) {
            return;
        }
        String draftStr = bean.getDraftStr();
        if (!TextUtils.isEmpty(draftStr)) {
            draft_iv_tag.setVisibility(View.VISIBLE);
            draft_iv_tag.setText(context.getResources().getString(R.string.draft));
        } else {
            // INVISIBLE keeps the label's space in the layout, unlike GONE.
            draft_iv_tag.setVisibility(View.INVISIBLE);
            draft_iv_tag.setText("");
        }
        if (!TextUtils.isEmpty(draftStr)) {

            // A draft holding a full-width ＠, a space and an underscore drops its first character,
            // then shows the text from the first space up to the first underscore. For example,
            // "a＠12 hi_x" becomes "＠12 hi_x", with ＠ at 0, the space at 3 and _ at 6, so " hi" is
            // shown. If the underscore comes before the space, substring throws, the exception is
            // caught and the preview stays as set above.
            if (draftStr.contains("＠") && draftStr.contains(" ") && draftStr.contains("_")) {
                draftStr = draftStr.substring(1);
                int from = draftStr.indexOf("＠");
                int end = draftStr.indexOf(" ");
                int end0 = draftStr.indexOf("_");
                // Rechecked because dropping the first character can remove the only ＠, space or
                // underscore.
                if (from != -1 && end != -1 && end0 != -1) {
                    try {
                        String contactId = draftStr.substring(from, end);
                        String showcontent = draftStr.substring(end, end0);
                        oldMsg.setText(showcontent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                oldMsg.setText(draftStr);
            }
        }
    }

    /**
     * The failure mark shows only when sourceType is 1, the item is not a call and the send state
     * is 2. Every other combination hides it.
     */
    private void showReadState(ImageView stateImageView, int sourType, int state, boolean isCall) {
        LogUtil.d(TAG, "showReadState::sourceType is: " + sourType + " and send state is: " + state + " and call state is: " + isCall);
        if (sourType == 1 && !isCall) {
            if (state == 2) {
                // 发送失败
                stateImageView.setVisibility(View.VISIBLE);
            } else {
                stateImageView.setVisibility(View.GONE);
            }
        } else {
            stateImageView.setVisibility(View.GONE);
        }
    }

    /**
     * The default avatar is the female image unless a friend record exists with a gender other
     * than 2, which picks the male image. With no record it stays female.
     */
    public void setAvatar(final Activity context, final TempChatListBean userFriendsInfoBean, final ImageView mUserImg) {
        UserFriendsInfoBean mUserInfoBean = UserFriendsHelper.getSingleton().getUserFriendsInfoBean(userFriendsInfoBean.getQueryId());
         int getDefalutAvatar = R.mipmap.me_user_head_default_female;
        if (mUserInfoBean != null) {
            if (mUserInfoBean.getGender() == 2) {// 女
                getDefalutAvatar = R.mipmap.me_user_head_default_female;
            } else {// 男
                getDefalutAvatar =  R.mipmap.me_user_head_default_male;
            }
        }
        String avatar_netUrl = userFriendsInfoBean.getUserAvatar();
        String nickName = userFriendsInfoBean.getNickName();
        if (!TextUtils.isEmpty(avatar_netUrl)) {
            avatar_netUrl = avatar_netUrl.replace("\"", "");
        }
        // After quotes are stripped, the URL is loaded only if it matches WEB_URL or passes
        // URLUtil.isValidUrl. Glide circle-crops it, shows a half-size thumbnail first and caches
        // it on disk, with the default as its error image. An empty, null or rejected URL sets the
        // default directly.
        if (!TextUtils.isEmpty(avatar_netUrl) && (Patterns.WEB_URL.matcher(avatar_netUrl).matches() || URLUtil.isValidUrl(avatar_netUrl))) {
            Glide.with(this.context).load(avatar_netUrl).error(getDefalutAvatar).apply(RequestOptions.bitmapTransform(new CircleCrop())) //圆切角
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(mUserImg);
        } else {
            mUserImg.setImageResource(getDefalutAvatar);
        }
    }

    public void setOnChatCheckedListener(OnChatCheckedListener onChatCheckedListener) {
        this.onChatCheckedListener = onChatCheckedListener;
    }

    public void clearCheckedList() {
        if (checkedList != null) checkedList.clear();
    }

    /**
     * Returns the adapter's own list, so a caller's changes affect it directly.
     */
    public List<MChatListBean> getCheckedList() {
        return checkedList;
    }

    public void setOnExpandClickListener(OnExpandClickListener onExpandClickListener) {
        this.onExpandClickListener = onExpandClickListener;
    }
}
