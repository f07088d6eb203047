/*
 * Checks uploadImageChatLodingView's tap and completion callbacks for its numeric states. Each
 * listener call is recorded as a word in calls, so order and count are compared as one string. The
 * listener is attached in an instance initialiser, so each test gets a fresh view and a fresh log.
 */
package com.code.batlite.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class uploadImageChatLodingViewTest {

    private final StringBuilder calls = new StringBuilder();
    private final uploadImageChatLodingView view = new uploadImageChatLodingView(RuntimeEnvironment.getApplication());

    {
        view.setOnStateClickListener(new uploadImageChatLodingView.OnStateClickListener() {
            @Override
            public void suspend() {
                calls.append("suspend ");
            }

            @Override
            public void viewclick() {
                calls.append("view ");
            }

            @Override
            public void Complete() {
                calls.append("complete ");
            }
        });
    }

    @Test
    public void tapSuspendsAnUploadOnceAndOpensSentMedia() {
        // In state 1 the first tap calls suspend and a second tap adds nothing. States 3 and 4
        // each call viewclick once.
        view.setState(1);
        view.performClick();
        view.performClick();
        view.setState(3);
        view.performClick();
        view.setState(4);
        view.performClick();
        assertEquals("suspend view view ", calls.toString());
    }

    @Test
    public void uploadCompletesOnlyWhenProgressReachesHundred() {
        view.setState(1);
        // Progress 60 gives no callback even after 10 seconds of idling. Reaching 100 gives
        // exactly one Complete, which the idle allows time for before the check.
        view.setCurrentProgress(60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("", calls.toString());

        view.setCurrentProgress(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("complete ", calls.toString());
    }
}
