/*
 * Binds a ReportUserDialog to the views under the source view. It fills the ok text view field and
 * gives ok a debouncing click listener that calls the dialog's onViewClicked. It also fills the
 * seven reason radio button fields, the radio group and the listRadio list. unbind clears each of
 * these fields and the ok listener, and throws if called a second time.
 */
package com.code.batlite.view.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.batlite.R;

public class ReportUserDialog_ViewBinding implements Unbinder {
  private ReportUserDialog target;

  /**
   * Held only so unbind can detach the ok listener.
   */
  private View view7f0a02d2;

  public ReportUserDialog_ViewBinding(ReportUserDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportUserDialog_ViewBinding(final ReportUserDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the ok field and its listener; castView checks that the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onViewClicked'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    view7f0a02d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the dialog reads the checked button from rg
        // instead.
        target.onViewClicked();
      }
    });
    target.reason1 = Utils.findRequiredViewAsType(source, R.id.reason1, "field 'reason1'", RadioButton.class);
    target.reason2 = Utils.findRequiredViewAsType(source, R.id.reason2, "field 'reason2'", RadioButton.class);
    target.reason3 = Utils.findRequiredViewAsType(source, R.id.reason3, "field 'reason3'", RadioButton.class);
    target.reason4 = Utils.findRequiredViewAsType(source, R.id.reason4, "field 'reason4'", RadioButton.class);
    target.reason5 = Utils.findRequiredViewAsType(source, R.id.reason5, "field 'reason5'", RadioButton.class);
    target.reason6 = Utils.findRequiredViewAsType(source, R.id.reason6, "field 'reason6'", RadioButton.class);
    target.reason7 = Utils.findRequiredViewAsType(source, R.id.reason7, "field 'reason7'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    // Each reason button is looked up again for the list, in the order reason1 to reason7. This
    // order is what maps a checked button to its reason entry in the dialog. Every lookup is
    // required, so a missing button fails here before listFilteringNull could drop it.
    target.listRadio = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.reason1, "field 'listRadio'", RadioButton.class),
        Utils.findRequiredViewAsType(source, R.id.reason2, "field 'listRadio'", RadioButton.class),
        Utils.findRequiredViewAsType(source, R.id.reason3, "field 'listRadio'", RadioButton.class),
        Utils.findRequiredViewAsType(source, R.id.reason4, "field 'listRadio'", RadioButton.class),
        Utils.findRequiredViewAsType(source, R.id.reason5, "field 'listRadio'", RadioButton.class),
        Utils.findRequiredViewAsType(source, R.id.reason6, "field 'listRadio'", RadioButton.class),
        Utils.findRequiredViewAsType(source, R.id.reason7, "field 'listRadio'", RadioButton.class));
  }

  @Override
  public void unbind() {
    ReportUserDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ok = null;
    target.reason1 = null;
    target.reason2 = null;
    target.reason3 = null;
    target.reason4 = null;
    target.reason5 = null;
    target.reason6 = null;
    target.reason7 = null;
    target.rg = null;
    // The list holds the same button objects as reason1 to reason7, since each id is looked up
    // under the same source view.
    target.listRadio = null;

    // Detaching the listener drops its reference to the dialog.
    view7f0a02d2.setOnClickListener(null);
    view7f0a02d2 = null;
  }
}
