/*
 * Binds MeFragment's views from an inflated layout and routes clicks on five of them to the
 * fragment's onClick. The constructor looks each view up by resource id in source, assigns twelve
 * of them to the fragment's fields, and attaches a debouncing click listener to five views. unbind
 * reverses this in one pass: it clears the fragment's fields and detaches every listener, using
 * the view references this class keeps for that purpose. It must run at most once per binding,
 * because a second call finds target already cleared and throws.
 */
package com.code.batlite.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.batlite.R;
import com.code.batlite.view.NewSettingItem;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * Held only so unbind can remove the click listener; the same holds for the other View fields
   * below.
   */
  private View avatarEditView;

  private View avatarEditHostView;

  private View levelLlView;

  private View incomeLlView;

  private View privacyBtnView;

  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    View view;
    // The quoted strings name the field or method that needed the id, for the error raised when
    // source lacks that view.
    target.nsvRoot = Utils.findRequiredViewAsType(source, R.id.nsv_root, "field 'nsvRoot'", NestedScrollView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.base_nick_name, "field 'mNickName'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.base_avatar, "field 'mAvatar'", ImageView.class);
    target.plus_show_iv = Utils.findRequiredViewAsType(source, R.id.plus_show_iv, "field 'plus_show_iv'", ImageView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    target.story_list = Utils.findRequiredViewAsType(source, R.id.story_list, "field 'story_list'", RecyclerView.class);
    target.photo_list = Utils.findRequiredViewAsType(source, R.id.photo_list, "field 'photo_list'", RecyclerView.class);
    target.photo_ll = Utils.findRequiredViewAsType(source, R.id.photo_ll, "field 'photo_ll'", LinearLayout.class);
    // Looked up untyped first so one reference serves as the cast field, the listener host and the
    // saved view.
    view = Utils.findRequiredView(source, R.id.avatar_edit, "field 'avatar_edit' and method 'onClick'");
    target.avatar_edit = Utils.castView(view, R.id.avatar_edit, "field 'avatar_edit'", ImageView.class);
    avatarEditView = view;
    // Each listener captures target, so the view keeps the fragment reachable until unbind
    // detaches it; DebouncingOnClickListener drops repeat clicks that arrive before the first one
    // is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_edit_host, "field 'avatar_edit_host' and method 'onClick'");
    target.avatar_edit_host = Utils.castView(view, R.id.avatar_edit_host, "field 'avatar_edit_host'", ImageView.class);
    avatarEditHostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.level_ll, "field 'level_ll' and method 'onClick'");
    target.level_ll = Utils.castView(view, R.id.level_ll, "field 'level_ll'", NewSettingItem.class);
    levelLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.income_ll, "field 'income_ll' and method 'onClick'");
    target.income_ll = Utils.castView(view, R.id.income_ll, "field 'income_ll'", NewSettingItem.class);
    incomeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // privacy_btn has no field on the fragment and only its click is bound, so privacyBtnView is
    // the sole reference kept.
    view = Utils.findRequiredView(source, R.id.privacy_btn, "method 'onClick'");
    privacyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // Clearing target below makes a null here the marker of a finished unbind, so repeated calls
    // fail at this point.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsvRoot = null;
    target.mNickName = null;
    target.mAvatar = null;
    target.plus_show_iv = null;
    target.tvId = null;
    target.story_list = null;
    target.photo_list = null;
    target.photo_ll = null;
    target.avatar_edit = null;
    target.avatar_edit_host = null;
    target.level_ll = null;
    target.income_ll = null;

    // Detaching the listeners drops the captured fragment from views that may outlive it.
    avatarEditView.setOnClickListener(null);
    avatarEditView = null;
    avatarEditHostView.setOnClickListener(null);
    avatarEditHostView = null;
    levelLlView.setOnClickListener(null);
    levelLlView = null;
    incomeLlView.setOnClickListener(null);
    incomeLlView = null;
    privacyBtnView.setOnClickListener(null);
    privacyBtnView = null;
  }
}
