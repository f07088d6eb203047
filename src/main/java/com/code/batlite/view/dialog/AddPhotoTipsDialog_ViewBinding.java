/*
 * Wires the annotated fields and the click handler of AddPhotoTipsDialog to real views, and undoes
 * that wiring on unbind. The constructor looks up each id under a source view and assigns tvTips,
 * tvUpload and rlDialog on the target. It gives tvUpload, rlDialog and ivClose a debouncing
 * listener that forwards to onViewClicked. It keeps the clickable views so unbind can detach their
 * listeners after nulling the target's fields.
 */
package com.code.batlite.view.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.batlite.R;

public class AddPhotoTipsDialog_ViewBinding implements Unbinder {
  private AddPhotoTipsDialog target;

  private View tvUploadView;

  private View rlDialogView;

  private View ivCloseView;

  /**
   * The window's decor view is the search root, so the dialog's content must already be set before
   * this runs, or the required lookups throw.
   */
  public AddPhotoTipsDialog_ViewBinding(AddPhotoTipsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddPhotoTipsDialog_ViewBinding(final AddPhotoTipsDialog target, View source) {
    this.target = target;

    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    View view;
    // A missing id or a wrong view type throws at bind time; the quoted text names the field or
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tvUpload, "field 'tvUpload' and method 'onViewClicked'");
    target.tvUpload = Utils.castView(view, R.id.tvUpload, "field 'tvUpload'", TextView.class);
    tvUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlDialog, "field 'rlDialog' and method 'onViewClicked'");
    target.rlDialog = Utils.castView(view, R.id.rlDialog, "field 'rlDialog'", LinearLayout.class);
    rlDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivClose has no field on the dialog, so only the view is kept here, for unbind.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddPhotoTipsDialog target = this.target;
    // target is cleared first, so a second unbind throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTips = null;
    target.tvUpload = null;
    target.rlDialog = null;

    tvUploadView.setOnClickListener(null);
    tvUploadView = null;
    rlDialogView.setOnClickListener(null);
    rlDialogView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
