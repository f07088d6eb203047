/*
 * Setting a seven-digit string on VerifyEditType2View must keep only the first six digits, so
 * extra input is cut from the end rather than rejected.
 */
package com.code.batlite.view;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerifyEditType2ViewTest {

    @Test
    public void keepsAtMostSixDigits() {
        VerifyEditType2View view = new VerifyEditType2View(RuntimeEnvironment.getApplication());
        view.setText("1234567");
        assertEquals("123456", view.getText().toString());
    }
}
