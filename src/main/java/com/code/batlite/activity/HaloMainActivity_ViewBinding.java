/*
 * Assigns ten of HaloMainActivity's fields from views found by id and sets no listeners, so unbind
 * only has to null them.
 */
package com.code.batlite.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.code.batlite.R;
import com.code.batlite.widget.GifTextView;

/**
 * Binds the views of HaloMainActivity; unbind() releases them and can run only once.
 */
public class HaloMainActivity_ViewBinding implements Unbinder {
  private HaloMainActivity target;

  public HaloMainActivity_ViewBinding(HaloMainActivity target) {
    // The window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  public HaloMainActivity_ViewBinding(HaloMainActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view is not of the
    // stated class, for example if re_img is not a ProgressBar or llCoin is not a CardView.
    target.msgTextView = Utils.findRequiredViewAsType(source, R.id.msg_textView, "field 'msgTextView'", GifTextView.class);
    target.userNikeName = Utils.findRequiredViewAsType(source, R.id.userNikeName, "field 'userNikeName'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.headImage, "field 'headImage'", ImageView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rlItem, "field 'rlItem'", RelativeLayout.class);
    target.netErrorRe = Utils.findRequiredViewAsType(source, R.id.neterror_Re, "field 'netErrorRe'", TextView.class);
    target.net_rl = Utils.findRequiredViewAsType(source, R.id.net_rl, "field 'net_rl'", RelativeLayout.class);
    target.re_img = Utils.findRequiredViewAsType(source, R.id.re_img, "field 're_img'", ProgressBar.class);
    target.ponyCoinText = Utils.findRequiredViewAsType(source, R.id.pony_coin_text, "field 'ponyCoinText'", TextView.class);
    target.addTab = Utils.findRequiredViewAsType(source, R.id.addTab, "field 'addTab'", LinearLayout.class);
    target.llCoin = Utils.findRequiredViewAsType(source, R.id.llCoin, "field 'llCoin'", CardView.class);
  }

  @Override
  public void unbind() {
    HaloMainActivity target = this.target;
    // this.target is null only after an earlier unbind, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views; nothing else was attached,
    // so nothing more needs undoing.
    target.msgTextView = null;
    target.userNikeName = null;
    target.headImage = null;
    target.rlItem = null;
    target.netErrorRe = null;
    target.net_rl = null;
    target.re_img = null;
    target.ponyCoinText = null;
    target.addTab = null;
    target.llCoin = null;
  }
}
