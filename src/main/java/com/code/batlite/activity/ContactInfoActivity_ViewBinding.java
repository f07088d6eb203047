/*
 * Finds ContactInfoActivity's views by id under a root view, assigns them to its fields and wires
 * five views to a single click handler, keeping a private reference to each of those five. Because
 * all five share onClick, that method has to tell them apart by the id of the view it receives.
 * Once unbind runs, every field is null and every listener is detached; a second unbind throws.
 */
package com.code.batlite.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.batlite.R;

/**
 * Binds the views of ContactInfoActivity, with clicks on add_friend, report_model_iv, back_iv,
 * call_model_iv and rl_video_call going to onClick; unbind() releases them and can run only once.
 */
public class ContactInfoActivity_ViewBinding implements Unbinder {
  /**
   * Also serves as the bound flag: set by the constructor and cleared first thing in unbind.
   */
  private ContactInfoActivity target;

  /**
   * These five fields exist only so unbind can remove each view's listener; nothing else in this
   * class reads them.
   */
  private View addFriendView;

  private View callModelIvView;

  private View backIvView;

  private View rlVideoCallView;

  private View reportModelIvView;

  public ContactInfoActivity_ViewBinding(ContactInfoActivity target) {
    // Searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public ContactInfoActivity_ViewBinding(final ContactInfoActivity target, View source) {
    this.target = target;

    View view;
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // findRequiredView throws IllegalStateException naming both the field and the method when
    // add_friend is missing, and castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.add_friend, "field 'add_friend' and method 'onClick'");
    target.add_friend = Utils.castView(view, R.id.add_friend, "field 'add_friend'", ImageView.class);
    addFriendView = view;
    // The listener is debounced, so clicks after the first are dropped until the main thread runs
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick receives the clicked view, and its id is the only thing that tells add_friend,
        // call_model_iv, back_iv, rl_video_call and report_model_iv apart.
        target.onClick(p0);
      }
    });
    target.genderIv = Utils.findRequiredViewAsType(source, R.id.gender_iv, "field 'genderIv'", ImageView.class);
    target.modelName = Utils.findRequiredViewAsType(source, R.id.model_name, "field 'modelName'", TextView.class);
    target.modelAvatar = Utils.findRequiredViewAsType(source, R.id.model_avatar, "field 'modelAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.call_model_iv, "field 'callModelIv' and method 'onClick'");
    target.callModelIv = Utils.castView(view, R.id.call_model_iv, "field 'callModelIv'", ImageView.class);
    callModelIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
    target.regainTv = Utils.findRequiredViewAsType(source, R.id.regain_tv, "field 'regainTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onClick'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.story_list = Utils.findRequiredViewAsType(source, R.id.story_list, "field 'story_list'", RecyclerView.class);
    target.photo_list = Utils.findRequiredViewAsType(source, R.id.photo_list, "field 'photo_list'", RecyclerView.class);
    target.gift_list = Utils.findRequiredViewAsType(source, R.id.gift_list, "field 'gift_list'", RecyclerView.class);
    target.interactive_ll = Utils.findRequiredViewAsType(source, R.id.interactive_ll, "field 'interactive_ll'", LinearLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // rl_video_call is a RelativeLayout rather than an ImageView, so a tap anywhere inside the
    // layout reaches onClick unless a clickable child takes it.
    view = Utils.findRequiredView(source, R.id.rl_video_call, "field 'rlVideoCall' and method 'onClick'");
    target.rlVideoCall = Utils.castView(view, R.id.rl_video_call, "field 'rlVideoCall'", RelativeLayout.class);
    rlVideoCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
    target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radio2'", RadioButton.class);
    target.radio3 = Utils.findRequiredViewAsType(source, R.id.radio3, "field 'radio3'", RadioButton.class);
    target.nameLl = Utils.findRequiredViewAsType(source, R.id.name_ll, "field 'nameLl'", LinearLayout.class);
    target.ll_model_alpha = Utils.findRequiredViewAsType(source, R.id.ll_model_alpha, "field 'll_model_alpha'", LinearLayout.class);
    // info_main must be an androidx NestedScrollView in the layout; a framework ScrollView there
    // would fail the type check.
    target.info_main = Utils.findRequiredViewAsType(source, R.id.info_main, "field 'info_main'", NestedScrollView.class);
    target.tv_line_status = Utils.findRequiredViewAsType(source, R.id.tv_line_status, "field 'tv_line_status'", TextView.class);
    target.viewLineStatus = Utils.findRequiredViewAsType(source, R.id.view_line_status, "field 'viewLineStatus'", View.class);
    view = Utils.findRequiredView(source, R.id.report_model_iv, "field 'report_model_iv' and method 'onClick'");
    target.report_model_iv = Utils.castView(view, R.id.report_model_iv, "field 'report_model_iv'", ImageView.class);
    reportModelIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The lookups run in order, so a failure on any earlier id leaves later fields such as topView
    // unassigned.
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", View.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target has been nulled, and that
    // nulling makes a repeated unbind throw.
    ContactInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTop = null;
    target.ivBg = null;
    target.add_friend = null;
    target.genderIv = null;
    target.modelName = null;
    target.modelAvatar = null;
    target.callModelIv = null;
    target.ageTv = null;
    target.regainTv = null;
    target.back_iv = null;
    target.rlTop = null;
    target.story_list = null;
    target.photo_list = null;
    target.gift_list = null;
    target.interactive_ll = null;
    target.radioGroup = null;
    target.rlVideoCall = null;
    target.radio1 = null;
    target.radio2 = null;
    target.radio3 = null;
    target.nameLl = null;
    target.ll_model_alpha = null;
    target.info_main = null;
    target.tv_line_status = null;
    target.viewLineStatus = null;
    target.report_model_iv = null;
    target.topView = null;

    // Listeners are removed after the fields are cleared; each anonymous listener captured target,
    // so until this point the views keep the activity reachable.
    addFriendView.setOnClickListener(null);
    addFriendView = null;
    callModelIvView.setOnClickListener(null);
    callModelIvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    rlVideoCallView.setOnClickListener(null);
    rlVideoCallView = null;
    reportModelIvView.setOnClickListener(null);
    // All five saved views are nulled, so this binding holds no view after unbind.
    reportModelIvView = null;
  }
}
