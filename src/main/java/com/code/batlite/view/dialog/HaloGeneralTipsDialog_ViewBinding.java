/*
 * Connects a HaloGeneralTipsDialog to its layout. It finds the title, tips, rlDialog, cancel,
 * topIv and sure views under the source view and stores them in the dialog's package-visible
 * fields. Clicks on cancel and sure both go to the dialog's onViewClicked, which tells them apart
 * by view id. unbind clears all six fields and both listeners, once.
 */
package com.code.batlite.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.batlite.R;

public class HaloGeneralTipsDialog_ViewBinding implements Unbinder {
  private HaloGeneralTipsDialog target;

  /**
   * Kept only so unbind can remove the cancel listener; view7f0a03e6 does the same for the sure
   * view.
   */
  private View view7f0a00e5;

  private View view7f0a03e6;

  public HaloGeneralTipsDialog_ViewBinding(HaloGeneralTipsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public HaloGeneralTipsDialog_ViewBinding(final HaloGeneralTipsDialog target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.rlDialog = Utils.findRequiredViewAsType(source, R.id.rlDialog, "field 'rlDialog'", RelativeLayout.class);
    // One lookup serves both the cancel field and its click listener; castView checks that the
    // found view is a TextView.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    view7f0a00e5 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a rapid double
    // tap on cancel or sure reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topIv = Utils.findRequiredViewAsType(source, R.id.top_iv, "field 'topIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sure_ok_tv, "field 'sure' and method 'onViewClicked'");
    target.sure = Utils.castView(view, R.id.sure_ok_tv, "field 'sure'", TextView.class);
    view7f0a03e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HaloGeneralTipsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw at the check above.
    this.target = null;

    target.title = null;
    target.tips = null;
    target.rlDialog = null;
    target.cancel = null;
    target.topIv = null;
    target.sure = null;

    view7f0a00e5.setOnClickListener(null);
    view7f0a00e5 = null;
    view7f0a03e6.setOnClickListener(null);
    view7f0a03e6 = null;
  }
}
