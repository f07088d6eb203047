/*
 * Binds the CoinTipsDialog fields ivPortrait, tvCoinNum, tvTips, tvGetCoin and rlDialog to views
 * found under a source view. Taps on tvGetCoin and rlDialog go to onViewClicked through debouncing
 * listeners. The two clickable views are kept so unbind can remove their listeners after it clears
 * the dialog's fields.
 */
package com.code.batlite.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.batlite.R;

public class CoinTipsDialog_ViewBinding implements Unbinder {
  private CoinTipsDialog target;

  private View tvGetCoinView;

  private View rlDialogView;

  /**
   * Searches from the window's decor view, so the dialog's content must be set first or the
   * required lookups throw.
   */
  public CoinTipsDialog_ViewBinding(CoinTipsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CoinTipsDialog_ViewBinding(final CoinTipsDialog target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, and the quoted text
    // names the field in the error.
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.ivPortrait, "field 'ivPortrait'", ImageView.class);
    target.tvCoinNum = Utils.findRequiredViewAsType(source, R.id.tvCoinNum, "field 'tvCoinNum'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvGetCoin, "field 'tvGetCoin' and method 'onViewClicked'");
    target.tvGetCoin = Utils.castView(view, R.id.tvGetCoin, "field 'tvGetCoin'", TextView.class);
    // Kept so unbind can detach the listener; the field on the target alone is nulled during
    // unbind.
    tvGetCoinView = view;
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
  }

  @Override
  public void unbind() {
    CoinTipsDialog target = this.target;
    // target is nulled before the views are released, so a second unbind throws instead of
    // reaching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.tvCoinNum = null;
    target.tvTips = null;
    target.tvGetCoin = null;
    target.rlDialog = null;

    tvGetCoinView.setOnClickListener(null);
    tvGetCoinView = null;
    rlDialogView.setOnClickListener(null);
    rlDialogView = null;
  }
}
