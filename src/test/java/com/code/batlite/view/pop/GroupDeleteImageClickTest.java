/*
 * Opens the popup from GroupDeleteImageClick anchored to a bare activity's decor view, then clicks
 * the retransmission view inside the latest shown popup and checks that the listener ran.
 */
package com.code.batlite.view.pop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.code.batlite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GroupDeleteImageClickTest {

    @Test
    public void tappingTheIconOfTheShownPopupDeletes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda record the call, since it cannot assign a local
        // variable.
        boolean[] deleted = {false};
        new GroupDeleteImageClick(activity).setChatMessagePopListener(activity.getWindow().getDecorView(), () -> deleted[0] = true);
        // Runs the tasks queued on the main looper so that any pending showing of the popup is
        // done before the lookup.
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.retransmission).performClick();
        assertTrue(deleted[0]);
    }
}
