/*
 * Connects ChatActivity's fields to views found by id under a root view, and later disconnects
 * them. The constructor fills every field and attaches one debounced listener, keeping its own
 * reference to the clicked view. unbind must come after the constructor; it clears the fields and
 * then detaches the listener. Between those two calls the activity can use any bound field without
 * a null check.
 */
package com.code.batlite.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.batlite.R;
import com.code.batlite.view.VoiceRectView;
import com.code.batlite.widget.NoScrollViewPager;
import com.contrarywind.view.WheelView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the views of ChatActivity (MvpActivity binds when the content view is set), with clicks
 * on ivVideo going to onViewClicked; unbind() releases them and can run only once. The input
 * field and the back button, whose ids ChatActivity names by number, are edit_text and iv_back.
 */
public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private ChatActivity target;

  /**
   * Kept only so unbind can detach the listener from this view.
   */
  private View ivVideoView;

  public ChatActivity_ViewBinding(ChatActivity target) {
    // Uses the window's decor view as the root, so every id is searched for across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException with the quoted description when the id
    // is not found or the view is not of the given class, so a layout mismatch shows up here
    // rather than as a later null or cast error.
    target.RefreshView = Utils.findRequiredViewAsType(source, R.id.RefreshView, "field 'RefreshView'", SmartRefreshLayout.class);
    target.wheel = Utils.findRequiredViewAsType(source, R.id.wheel, "field 'wheel'", WheelView.class);
    target.vpItem = Utils.findRequiredViewAsType(source, R.id.vp_item, "field 'vpItem'", ViewPager.class);
    // The view is looked up once and used twice, for the field and for the listener, so both refer
    // to the same instance.
    view = Utils.findRequiredView(source, R.id.ivVideo, "field 'ivVideo' and method 'onViewClicked'");
    target.ivVideo = Utils.castView(view, R.id.ivVideo, "field 'ivVideo'", ImageView.class);
    ivVideoView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures target, so the view keeps a reference to the activity until unbind
        // removes the listener.
        target.onViewClicked(p0);
      }
    });
    target.llreChat = Utils.findRequiredViewAsType(source, R.id.llreChat, "field 'llreChat'", LinearLayout.class);
    target.mychatList = Utils.findRequiredViewAsType(source, R.id.my_chat_list, "field 'mychatList'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    // Bound as ImageView, so the view with this id in the layout must be an ImageView or the
    // lookup throws.
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tvSend, "field 'tvSend'", ImageView.class);
    target.emotionLayout = Utils.findRequiredViewAsType(source, R.id.emotion_layout, "field 'emotionLayout'", RelativeLayout.class);
    target.emotionAdd = Utils.findRequiredViewAsType(source, R.id.emotion_add, "field 'emotionAdd'", ImageView.class);
    target.giftButton = Utils.findRequiredViewAsType(source, R.id.giftButton, "field 'giftButton'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvVipLabel = Utils.findRequiredViewAsType(source, R.id.tvVipLabel, "field 'tvVipLabel'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    // viewState and mReplyIndex are bound as plain View, which any view type satisfies.
    target.viewState = Utils.findRequiredViewAsType(source, R.id.view_state, "field 'viewState'", View.class);
    target.mBottomFunction = Utils.findRequiredViewAsType(source, R.id.bottom_function, "field 'mBottomFunction'", LinearLayout.class);
    target.moreList = Utils.findRequiredViewAsType(source, R.id.more_list, "field 'moreList'", RecyclerView.class);
    target.voiceText = Utils.findRequiredViewAsType(source, R.id.voice_text, "field 'voiceText'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.llNoMessage = Utils.findRequiredViewAsType(source, R.id.llNoMessage, "field 'llNoMessage'", LinearLayout.class);
    target.voiceIv = Utils.findRequiredViewAsType(source, R.id.voice_iv, "field 'voiceIv'", ImageView.class);
    target.leftSlideIv = Utils.findRequiredViewAsType(source, R.id.left_slide_iv, "field 'leftSlideIv'", ImageView.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.del_up_iv, "field 'del'", ImageView.class);
    target.del1 = Utils.findRequiredViewAsType(source, R.id.del_on_iv, "field 'del1'", ImageView.class);
    // VoiceRectView is a custom class, so the layout must inflate that class, not a plain View,
    // for this type check to pass.
    target.volaLeftIv = Utils.findRequiredViewAsType(source, R.id.left_vola_iv, "field 'volaLeftIv'", VoiceRectView.class);
    target.volaRightIv = Utils.findRequiredViewAsType(source, R.id.right_vola_iv, "field 'volaRightIv'", VoiceRectView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.voice_time_tv, "field 'timeTv'", TextView.class);
    target.voiceRl = Utils.findRequiredViewAsType(source, R.id.voice_rl, "field 'voiceRl'", RelativeLayout.class);
    target.moreLl = Utils.findRequiredViewAsType(source, R.id.more_ll, "field 'moreLl'", LinearLayout.class);
    target.mReplyIndex = Utils.findRequiredViewAsType(source, R.id.reply_index, "field 'mReplyIndex'", View.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", ImageView.class);
    target.free_num_tv = Utils.findRequiredViewAsType(source, R.id.free_num_tv, "field 'free_num_tv'", TextView.class);
    // The lookups run in order; the first missing or mistyped id throws and leaves every later
    // field unset.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
  }

  @Override
  public void unbind() {
    // target is read into a local and the field is nulled before anything is cleared, so a second
    // unbind throws instead of clearing twice.
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even if the activity object is still
    // referenced elsewhere.
    target.RefreshView = null;
    target.wheel = null;
    target.vpItem = null;
    target.ivVideo = null;
    target.llreChat = null;
    target.mychatList = null;
    target.editText = null;
    target.tvSend = null;
    target.emotionLayout = null;
    target.emotionAdd = null;
    target.giftButton = null;
    target.ivRight = null;
    target.tvNickName = null;
    target.tvVipLabel = null;
    target.llContent = null;
    target.llInfo = null;
    target.ivBack = null;
    target.tvStatus = null;
    target.viewpager = null;
    target.viewState = null;
    target.mBottomFunction = null;
    target.moreList = null;
    target.voiceText = null;
    target.tvConfirm = null;
    target.tvCancel = null;
    target.llNoMessage = null;
    target.voiceIv = null;
    target.leftSlideIv = null;
    target.del = null;
    target.del1 = null;
    target.volaLeftIv = null;
    target.volaRightIv = null;
    target.timeTv = null;
    target.voiceRl = null;
    target.moreLl = null;
    target.mReplyIndex = null;
    target.rlTime = null;
    target.ivTime = null;
    target.free_num_tv = null;
    target.ivHead = null;

    // Detaching the listener removes the view's reference to the activity through the captured
    // target; ivVideoView is non-null here because the constructor always sets it.
    ivVideoView.setOnClickListener(null);
    ivVideoView = null;
  }
}
