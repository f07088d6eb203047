/*
 * Connects EmotionInputDetector through its builder to an edit text, an emotion panel that starts
 * hidden, and send and add buttons, then clicks the views directly. The add button must show the
 * panel. A back press is consumed only while the panel is open, and whitespace-only text is not
 * sent.
 */
package com.code.batlite.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmotionInputDetectorTest {

    private EditText editText;
    private View emotionLayout;
    private ImageView sendButton;
    private ImageView addButton;
    private EmotionInputDetector detector;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        editText = new EditText(activity);
        emotionLayout = new FrameLayout(activity);
        // The panel starts GONE, so the first tap on the add button must be what makes it visible.
        emotionLayout.setVisibility(View.GONE);
        sendButton = new ImageView(activity);
        addButton = new ImageView(activity);
        detector = EmotionInputDetector.with(activity)
                .setEmotionView(emotionLayout)
                .setFid(7)
                .bindToEditText(editText)
                .bindToSendButton(sendButton)
                .bindToAddButton(addButton)
                .build();
    }

    @Test
    public void backPressClosesAnOpenEmotionPanelFirst() {
        addButton.performClick();
        assertEquals(View.VISIBLE, emotionLayout.getVisibility());

        // The first back press returns true and hides the panel. The second returns false, leaving
        // the press to the caller.
        assertTrue(detector.interceptBackPress());
        assertEquals(View.GONE, emotionLayout.getVisibility());
        assertFalse(detector.interceptBackPress());
    }

    @Test
    public void blankTextIsNotSent() {
        editText.setText("   ");
        sendButton.performClick();
        // The text is still in the box after the tap, which shows the blank message was neither
        // sent nor cleared.
        assertEquals("   ", editText.getText().toString());
    }
}
