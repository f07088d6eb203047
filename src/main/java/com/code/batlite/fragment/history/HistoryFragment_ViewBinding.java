/*
 * Looks up each required view of a HistoryFragment inside the given root view and stores it in the
 * matching field, using ButterKnife's Utils.findRequiredViewAsType, which throws with the quoted
 * field name when an id is missing or has the wrong type. unbind reverses this by nulling every
 * bound field and the stored target. It can succeed only once per binding, because a second call
 * throws IllegalStateException.
 */
package com.code.batlite.fragment.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.code.batlite.R;
import com.code.batlite.widget.LazyViewPager;

public class HistoryFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, and that null is how a repeated unbind is detected.
     */
    private HistoryFragment target;

    public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
        this.target = target;

        target.plusIconIv = Utils.findRequiredViewAsType(source, R.id.plus_icon_iv, "field 'plusIconIv'", ImageView.class);
        target.tvAll=Utils.findRequiredViewAsType(source,R.id.tvAll,"field 'tvAll'",TextView.class);
        target.llAll=Utils.findRequiredViewAsType(source,R.id.llAll,"field 'llAll'",LinearLayout.class);


        target.tvMissed=Utils.findRequiredViewAsType(source,R.id.tvMissed,"field 'tvMissed'",TextView.class);
        target.llMissed=Utils.findRequiredViewAsType(source,R.id.llMissed,"field 'llMissed'",LinearLayout.class);

        target.tvMatches=Utils.findRequiredViewAsType(source,R.id.tvMatches,"field 'tvMatches'",TextView.class);
        target.llMatches=Utils.findRequiredViewAsType(source,R.id.llMatches,"field 'llMatches'",LinearLayout.class);


        target.rg=Utils.findRequiredViewAsType(source,R.id.rg,"field 'rg'",RadioGroup.class);
        target.vp=Utils.findRequiredViewAsType(source,R.id.vp,"field 'vp'", LazyViewPager.class);
        // The rl_root view is cast to LinearLayout, so the layout must declare it as a
        // LinearLayout or a subclass of one.
        target.rlRoot=Utils.findRequiredViewAsType(source,R.id.rl_root,"field 'rlRoot'",LinearLayout.class);
        target.myCoinText=Utils.findRequiredViewAsType(source,R.id.my_coin_text,"field 'myCoinText'",TextView.class);
        target.coin_ll=Utils.findRequiredViewAsType(source,R.id.coin_ll,"field 'coin_ll'",LinearLayout.class);
    }

    @Override
    public void unbind() {
        HistoryFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later unbind call finds null and throws.
        this.target = null;

        // Every field assigned in the constructor is nulled here, so the fragment keeps no view
        // references after unbinding.
        target.plusIconIv = null;
        target.tvAll = null;
        target.llAll = null;
        target.tvMissed = null;
        target.llMissed = null;
        target.tvMatches = null;
        target.llMatches = null;
        target.rg = null;
        target.vp = null;
        target.rlRoot = null;
        target.myCoinText = null;
        target.coin_ll = null;
    }
}
