/*
 * Binds chat messages for a video chat screen into a multi-type list. Each message's item type
 * picks a layout: 1 is received text, 8 is sent text, and 38 and 39 share the gift layout. convert
 * reads the holder's view type and hands the holder to the matching bind method. All gift rows
 * share one NumberAnim, so binding a new gift row stops the count animation running on the
 * previous one.
 */
package com.code.batlite.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.code.batlite.R;
import com.code.batlite.bean.SendGiftBean;
import com.code.batlite.bean.VideoChatBean;
import com.code.batlite.view.MagicTextView;
import com.code.batlite.widget.GifTextView;

public class VideoChatAdapter extends BaseMultiItemQuickAdapter<VideoChatBean, BaseViewHolder> {

    private static final String TAG = "VideoChatAdapter";
    private final Activity context;
    /**
     * There is a single instance per adapter rather than per row, which is what lets a new gift
     * bind stop the previous count animation.
     */
    private final NumberAnim giftNumberAnim = new NumberAnim();

    public VideoChatAdapter(Activity context) {
        super(null);
        this.context = context;
        // These keys must equal the item type each VideoChatBean reports, since the adapter
        // chooses the layout by that value and convert switches on the same numbers.
        addItemType(1, R.layout.item_video_chat_accept_text);
        addItemType(8, R.layout.item_video_chat_send_text);
        addItemType(39, R.layout.item_send_gift);
        addItemType(38, R.layout.item_send_gift);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoChatBean chatBean) {
        int type = baseViewHolder.getItemViewType();
        switch (type) {
            case 1:
                HandlerAcceptText(baseViewHolder, chatBean);
                break;
            case 8:
                HandlerSendText(baseViewHolder, chatBean);
                break;
            case 38:
            case 39:
                //礼物
                showGift(baseViewHolder, chatBean);
            default:
                break;
        }
    }

    private void showGift(BaseViewHolder baseViewHolder, VideoChatBean chatBean) {
        SendGiftBean sendGiftBean = chatBean.getSendGiftBean();
        if (sendGiftBean != null) {
            TextView sendNameTv = baseViewHolder.getView(R.id.send_name_tv);
            sendNameTv.setText(sendGiftBean.getName());
            TextView sendInfoTv = baseViewHolder.getView(R.id.send_info_tv);
            sendInfoTv.setText(context.getResources().getString(R.string.send_gift_to_model));
            ImageView sendAvatar = baseViewHolder.getView(R.id.cv_send_gift_userIcon);
            // The avatar URL is loaded only if it passes either the WEB_URL pattern or
            // URLUtil.isValidUrl. Any other value falls through to the bundled default avatar.
            if (Patterns.WEB_URL.matcher(sendGiftBean.getAvatar()).matches() || URLUtil.isValidUrl(sendGiftBean.getAvatar())) {
                Glide.with(context)
                        .load(sendGiftBean.getAvatar())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(sendAvatar);
            } else {
                // The image is set in this branch as well, so a recycled row never keeps the
                // previous sender's avatar.
                sendAvatar.setImageResource(R.mipmap.me_user_head_default_female);
            }
            ImageView iv_gift = baseViewHolder.getView(R.id.iv_gift);
            iv_gift.setTag(System.currentTimeMillis());
            MagicTextView mtv_giftNum = baseViewHolder.getView(R.id.mtv_giftNum);
            Glide.with(context)
                    .load(sendGiftBean.getGiftImg())
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv_gift);

            // A count of 5, for example, is displayed as "x5". The raw int is also stored as the
            // view's tag.
            int realy_count = sendGiftBean.getCount();
            mtv_giftNum.setText("x" + realy_count);
            mtv_giftNum.setTag(realy_count);
            // Every bind restarts the pop animation, including when a row is rebound while
            // scrolling.
            giftNumberAnim.showAnimator(mtv_giftNum);
        }

    }

    /**
     * The message content is always set. The translation text and the center divider are shown
     * together only when the translation is non-empty. Both branches set visibility explicitly
     * because rows are recycled and may carry the state of an earlier message.
     */
    private void HandlerAcceptText(BaseViewHolder baseViewHolder, VideoChatBean chatBean) {
        GifTextView chatItemContentText = baseViewHolder.getView(R.id.chat_item_content_text);
        GifTextView chatItemTranslateText = baseViewHolder.getView(R.id.chat_item_translate_text);
        View centerView = baseViewHolder.getView(R.id.center_view);

        String translate = chatBean.getTranslate();
        if (!TextUtils.isEmpty(translate)) {
            chatItemTranslateText.setVisibility(View.VISIBLE);
            centerView.setVisibility(View.VISIBLE);
            chatItemContentText.setText(chatBean.getContent());
            chatItemTranslateText.setText(translate);
        } else {
            chatItemTranslateText.setVisibility(View.GONE);
            centerView.setVisibility(View.GONE);
            chatItemContentText.setText(chatBean.getContent());
        }


    }

    /**
     * Uses the same logic as the received-text binder. Both layouts use the same view ids, so only
     * the layout differs.
     */
    private void HandlerSendText(BaseViewHolder baseViewHolder, VideoChatBean chatBean) {
        GifTextView chatItemContentText = baseViewHolder.getView(R.id.chat_item_content_text);
        GifTextView chatItemTranslateText = baseViewHolder.getView(R.id.chat_item_translate_text);
        View centerView = baseViewHolder.getView(R.id.center_view);
        String translate = chatBean.getTranslate();
        if (!TextUtils.isEmpty(translate)) {
            chatItemTranslateText.setVisibility(View.VISIBLE);
            centerView.setVisibility(View.VISIBLE);
            chatItemContentText.setText(chatBean.getContent());
            chatItemTranslateText.setText(translate);
        } else {
            chatItemTranslateText.setVisibility(View.GONE);
            centerView.setVisibility(View.GONE);
            chatItemContentText.setText(chatBean.getContent());
        }

    }

    /**
     * Keeps a reference to the most recent animation so that the next call can stop it before
     * starting another.
     */
    static class NumberAnim {
        private Animator lastAnimator;

        public void showAnimator(View target) {
            // Listeners are removed first so that nothing reacts to the stop. The animation is
            // then cancelled and ended before the new one starts.
            if (lastAnimator != null) {
                lastAnimator.removeAllListeners();
                lastAnimator.cancel();
                lastAnimator.end();
            }
            // The target is scaled from 130% back to normal size on both axes at once, over 200
            // ms.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 1.3f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 1.3f, 1f);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(scaleX, scaleY);
            set.setDuration(200);

            // The new set is stored before it starts so that the next showAnimator call can stop
            // it.
            lastAnimator = set;
            set.start();
        }
    }

    public interface OnItemClickListener {
    }

    private OnItemClickListener onItemClickListener;

    /**
     * Replaces any previously registered listener. The interface declares no methods.
     */
    public void addItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
