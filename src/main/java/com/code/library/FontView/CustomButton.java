/*
 * A button with no behavior of its own; each constructor passes its arguments unchanged to
 * AppCompatButton.
 */
package com.code.library.FontView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CustomButton extends AppCompatButton {

    public CustomButton(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this form, passing the attributes from the XML tag.
     */
    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
