// Stand-in for Android-PickerView's CustomListener, which no registry serves: receives the custom
// layout of a picker once it is inflated, so its buttons can be wired.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
