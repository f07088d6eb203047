/*
 * Checks that BubbleLayout pads the side carrying the arrow by the arrow height and keeps the
 * other sides at zero, and how ArrowDirection maps attribute values back to directions.
 */
package com.code.batlite.widget.bubble;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BubbleLayoutTest {

    @Test
    public void arrowHeightPadsOnlyTheSideThatCarriesTheArrow() {
        BubbleLayout bubble = new BubbleLayout(RuntimeEnvironment.getApplication());
        // With no direction set, the left padding equals the arrow height cut to an int.
        assertEquals((int) bubble.getArrowHeight(), bubble.getPaddingLeft());

        bubble.setArrowDirection(ArrowDirection.TOP);
        bubble.setArrowHeight(12);
        // With TOP and a height of 12, only the top is padded. Switching to BOTTOM_CENTER moves
        // the 12 to the bottom, zeroes the top and left, and keeps the height itself.
        assertEquals(12, bubble.getPaddingTop());
        assertEquals(0, bubble.getPaddingBottom());

        bubble.setArrowDirection(ArrowDirection.BOTTOM_CENTER);
        assertEquals(0, bubble.getPaddingTop());
        assertEquals(12, bubble.getPaddingBottom());
        assertEquals(0, bubble.getPaddingLeft());
        assertEquals(12f, bubble.getArrowHeight(), 0f);
    }

    @Test
    public void attributeValuesMapToDirectionsAndUnknownOnesToLeft() {
        assertEquals(ArrowDirection.TOP_CENTER, ArrowDirection.fromInt(ArrowDirection.TOP_CENTER.getValue()));
        // A value of 42 that matches no direction falls back to LEFT.
        assertEquals(ArrowDirection.LEFT, ArrowDirection.fromInt(42));
    }
}
