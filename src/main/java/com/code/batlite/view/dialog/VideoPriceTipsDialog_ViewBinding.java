/*
 * Fills the dialog's annotated fields by finding each view id under a source view and casting it
 * to the field's type. The dialog passes its inflated content view as that source. Clicks on
 * rlDialog and close_the_view are both forwarded to onViewClicked through
 * DebouncingOnClickListener, which ignores a repeat tap arriving right after another. Those two
 * views are kept so that unbind can detach their listeners. unbind nulls every bound field and
 * works only once.
 */
package com.code.batlite.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.batlite.R;
import com.code.batlite.view.RoundProgressBar;

public class VideoPriceTipsDialog_ViewBinding implements Unbinder {
  private VideoPriceTipsDialog target;

  private View rlDialogClickView;

  private View closeTheViewClickView;

  public VideoPriceTipsDialog_ViewBinding(VideoPriceTipsDialog target) {
    // With no source given, the dialog window's decor view is used as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPriceTipsDialog_ViewBinding(final VideoPriceTipsDialog target, View source) {
    this.target = target;

    View view;
    target.timePb = Utils.findRequiredViewAsType(source, R.id.timePb, "field 'timePb'", RoundProgressBar.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.tvCoinNum = Utils.findRequiredViewAsType(source, R.id.tvCoinNum, "field 'tvCoinNum'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // rlDialog is both a field and a click target. findRequiredView throws if the id is absent,
    // and its message names the field and the method.
    view = Utils.findRequiredView(source, R.id.rlDialog, "field 'rlDialog' and method 'onViewClicked'");
    target.rlDialog = Utils.castView(view, R.id.rlDialog, "field 'rlDialog'", RelativeLayout.class);
    rlDialogClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvGetCoin = Utils.findRequiredViewAsType(source, R.id.tvGetCoin, "field 'tvGetCoin'", TextView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.llBg, "field 'llBg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.close_the_view, "field 'closeTheView' and method 'onViewClicked'");
    target.closeTheView = Utils.castView(view, R.id.close_the_view, "field 'closeTheView'", ImageView.class);
    closeTheViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VideoPriceTipsDialog target = this.target;
    // Nulling target on the first call is what makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timePb = null;
    target.tvTips = null;
    target.tvCoinNum = null;
    target.tvTitle = null;
    target.rlDialog = null;
    target.tvGetCoin = null;
    target.llBg = null;
    target.closeTheView = null;

    rlDialogClickView.setOnClickListener(null);
    rlDialogClickView = null;
    closeTheViewClickView.setOnClickListener(null);
    closeTheViewClickView = null;
  }
}
