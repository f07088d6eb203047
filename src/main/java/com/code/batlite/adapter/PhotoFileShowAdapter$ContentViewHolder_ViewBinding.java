/*
 * Points the view holder's ivIcon field at the row's ivIcon view when built, and nulls that field
 * again on unbind.
 */
package com.code.batlite.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.code.batlite.R;

public class PhotoFileShowAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private PhotoFileShowAdapter.ContentViewHolder target;

  public PhotoFileShowAdapter$ContentViewHolder_ViewBinding(PhotoFileShowAdapter.ContentViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no ivIcon view or if that view is not an ImageView.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhotoFileShowAdapter.ContentViewHolder target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
  }
}
