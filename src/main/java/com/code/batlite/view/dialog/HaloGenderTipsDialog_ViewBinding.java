/*
 * Wires a HaloGenderTipsDialog to its views. The constructor finds the title and tips text views
 * under the source view and stores them in the dialog's fields. It also sends clicks on the sure
 * view to the dialog's onViewClicked through a debouncing listener. unbind reverses this once,
 * clearing the fields and the listener.
 */
package com.code.batlite.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.code.batlite.R;

public class HaloGenderTipsDialog_ViewBinding implements Unbinder {
  private HaloGenderTipsDialog target;

  private View view7f0a03e5;

  public HaloGenderTipsDialog_ViewBinding(HaloGenderTipsDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the dialog's content must already
    // be set or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public HaloGenderTipsDialog_ViewBinding(final HaloGenderTipsDialog target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sure, "method 'onViewClicked'");
    view7f0a03e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HaloGenderTipsDialog target = this.target;
    // A second unbind call throws here rather than working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tips = null;

    view7f0a03e5.setOnClickListener(null);
    view7f0a03e5 = null;
  }
}
