/*
 * Lists the arrow sides of a bubble with their attribute values, and fromInt maps an attribute int
 * back to a direction. The package-private side tests let Bubble and BubbleLayout treat a side and
 * its CENTER variant alike. Bubble uses them when placing the arrow and BubbleLayout when padding.
 */
package com.code.batlite.widget.bubble;

/**
 * Side of the bubble that carries the arrow; the CENTER variants put the arrow in the middle of
 * that side. The values are those of the arrowDirection attribute.
 */
public enum ArrowDirection {
    LEFT(0),
    RIGHT(1),
    TOP(2),
    BOTTOM(3),
    LEFT_CENTER(4),
    RIGHT_CENTER(5),
    TOP_CENTER(6),
    BOTTOM_CENTER(7);

    /**
     * The int stored in the arrowDirection attribute; each constant has its own value from 0 to 7.
     */
    private final int value;

    ArrowDirection(int value) {
        this.value = value;
    }

    /**
     * The direction with this attribute value; LEFT for an unknown value.
     */
    public static ArrowDirection fromInt(int value) {
        // Linear search over the eight constants: fromInt(5) returns RIGHT_CENTER, and fromInt(9)
        // matches nothing and falls through to LEFT.
        for (ArrowDirection direction : values()) {
            if (direction.value == value) {
                return direction;
            }
        }
        return LEFT;
    }

    public int getValue() {
        return value;
    }

    boolean isLeft() {
        return this == LEFT || this == LEFT_CENTER;
    }

    boolean isRight() {
        return this == RIGHT || this == RIGHT_CENTER;
    }

    boolean isTop() {
        return this == TOP || this == TOP_CENTER;
    }

    boolean isBottom() {
        return this == BOTTOM || this == BOTTOM_CENTER;
    }

    /**
     * True for the four CENTER variants only; every direction is also exactly one of left, right,
     * top or bottom.
     */
    boolean isCenter() {
        return this == LEFT_CENTER || this == RIGHT_CENTER || this == TOP_CENTER || this == BOTTOM_CENTER;
    }
}
