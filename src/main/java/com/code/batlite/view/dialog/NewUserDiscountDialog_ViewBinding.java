/*
 * Binds a NewUserDiscountDialog to views found under the source view. Three text views go into the
 * dialog's tvGetCoin, tvTitle and tvCoinNum fields. The rl_dialog and iv_to_cancel views get
 * debouncing click listeners that call the dialog's onViewClicked. The tv_get_coin view gets no
 * listener here, because the dialog attaches its own in onCreate.
 */
package com.code.batlite.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.batlite.R;

public class NewUserDiscountDialog_ViewBinding implements Unbinder {
  private NewUserDiscountDialog target;

  /**
   * Held so unbind can detach the rl_dialog listener; view7f0a0218 serves iv_to_cancel the same
   * way.
   */
  private View view7f0a0367;

  private View view7f0a0218;

  public NewUserDiscountDialog_ViewBinding(NewUserDiscountDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewUserDiscountDialog_ViewBinding(final NewUserDiscountDialog target, View source) {
    this.target = target;

    View view;
    target.tvGetCoin = Utils.findRequiredViewAsType(source, R.id.tv_get_coin, "field 'tvGetCoin'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvTitle'", TextView.class);
    target.tvCoinNum = Utils.findRequiredViewAsType(source, R.id.tv_coin_num, "field 'tvCoinNum'", TextView.class);
    // These two views are not stored in dialog fields; only the references needed to remove their
    // listeners are kept here.
    view = Utils.findRequiredView(source, R.id.rl_dialog, "method 'onViewClicked'");
    view7f0a0367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_to_cancel, "method 'onViewClicked'");
    view7f0a0218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewUserDiscountDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGetCoin = null;
    target.tvTitle = null;
    target.tvCoinNum = null;

    // Removing the listeners drops the anonymous classes' references to the dialog. The listener
    // on tv_get_coin is not touched here.
    view7f0a0367.setOnClickListener(null);
    view7f0a0367 = null;
    view7f0a0218.setOnClickListener(null);
    view7f0a0218 = null;
  }
}
