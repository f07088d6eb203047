/*
 * Connects EditInfoActivity to its layout. The constructor finds each required view by id, stores
 * the typed ones in the activity's fields, and routes clicks on four views to the activity's
 * onViewClicked. The four clickable views are also kept here, so unbind can detach their listeners
 * and clear the activity's fields in one pass.
 */
package com.code.batlite.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.batlite.R;

/**
 * Binds the views and clicks of EditInfoActivity (MvpActivity binds when the content view is set);
 * unbind() releases them and can run only once.
 */
public class EditInfoActivity_ViewBinding implements Unbinder {
  private EditInfoActivity target;

  private View photoTipsView;

  private View backView;

  private View addMorePhotosView;

  private View editNicknameView;

  public EditInfoActivity_ViewBinding(EditInfoActivity target) {
    // Searches the window's decor view, so the content view must already be set. Otherwise every
    // lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public EditInfoActivity_ViewBinding(final EditInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type. The field description string is used only in that error message.
    target.nickNameText = Utils.findRequiredViewAsType(source, R.id.nick_name_text, "field 'nickNameText'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", TextView.class);
    target.birthdayText = Utils.findRequiredViewAsType(source, R.id.birthday_text, "field 'birthdayText'", TextView.class);
    target.Region = Utils.findRequiredViewAsType(source, R.id.Region, "field 'Region'", TextView.class);
    target.photo_list = Utils.findRequiredViewAsType(source, R.id.picture_list, "field 'photo_list'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.photo_tips, "field 'photo_tips' and method 'onViewClicked'");
    target.photo_tips = Utils.castView(view, R.id.photo_tips, "field 'photo_tips'", LinearLayout.class);
    photoTipsView = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until its re-enable post
    // has run on the main thread. A quick double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back and the other two click-only views have no field in the activity. They are kept here
    // only so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_more_photos, "method 'onViewClicked'");
    addMorePhotosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_nickname, "method 'onViewClicked'");
    editNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditInfoActivity target = this.target;
    // The target is cleared on the first call, so a second unbind fails here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickNameText = null;
    target.tvGender = null;
    target.birthdayText = null;
    target.Region = null;
    target.photo_list = null;
    target.photo_tips = null;

    // Removing the listeners drops the anonymous instances that hold the activity, so the views no
    // longer keep it reachable.
    photoTipsView.setOnClickListener(null);
    photoTipsView = null;
    backView.setOnClickListener(null);
    backView = null;
    addMorePhotosView.setOnClickListener(null);
    addMorePhotosView = null;
    editNicknameView.setOnClickListener(null);
    editNicknameView = null;
  }
}
