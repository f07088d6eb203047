/*
 * handleTag records the output position and the style text when a span opens and takes both back
 * when it closes, so nested spans pair with their own openings. applyStyle then parses the
 * declarations and sets one span over that range. getAttribute pulls the style out of the parser
 * by reflection, because the handler is given only the tag name.
 */
package com.code.library.html;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;

import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Tag handler for Html.fromHtml: applies the color and font-size of &lt;span style&gt;, which
 * Html itself leaves to the handler before Android 7 (and whose font-size it never applies).
 * Sizes are CSS pixels (scaled like sp); a span with a size but no color keeps the TextView's own
 * colors (originColors).
 */
public class MTagHandler implements Html.TagHandler {
    private final Context context;
    private final ColorStateList originColors;
    /**
     * starts and styles are pushed and popped together, so their tops always belong to the same
     * open span.
     */
    private final Deque<Integer> starts = new ArrayDeque<>();
    private final Deque<String> styles = new ArrayDeque<>();

    public MTagHandler(Context context, ColorStateList originColors) {
        this.context = context;
        this.originColors = originColors;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Every other tag is left to Html.
        if (!"span".equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            starts.push(output.length());
            String style = getAttribute(xmlReader, "style");
            // A missing style is stored as "" so the two stacks stay paired; such a span gets no
            // styling.
            styles.push(style == null ? "" : style);
        } else if (!starts.isEmpty()) {
            // With <span a><span b>x</span></span>, the inner close pops b first. A close with no
            // recorded opening is ignored by the isEmpty check.
            applyStyle(output, starts.pop(), output.length(), styles.pop());
        }
    }

    private void applyStyle(Editable output, int start, int end, String style) {
        // A span with nothing written between its open and close gets no style.
        if (start >= end) {
            return;
        }
        Integer color = null;
        int size = 0;
        // Example: "color:#ff0000; font-size:16px" yields the color and, with scaledDensity 2, a
        // size of 32. A declaration without a colon is skipped.
        for (String declaration : style.split(";")) {
            int colon = declaration.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String name = declaration.substring(0, colon).trim().toLowerCase();
            String value = declaration.substring(colon + 1).trim().toLowerCase();
            // NumberFormatException from parseFloat is a subclass of IllegalArgumentException, so
            // one catch covers both a bad color and a bad size.
            try {
                if (name.equals("color")) {
                    color = Color.parseColor(value);
                } else if (name.equals("font-size")) {
                    float px = Float.parseFloat(value.replace("px", "").trim());
                    size = Math.round(px * context.getResources().getDisplayMetrics().scaledDensity);
                }
            } catch (IllegalArgumentException e) {
                // an unreadable value is left out
            }
        }
        // A size of 0 or less, as from "0px", leaves only the color, if there is one.
        if (size > 0) {
            // TextAppearanceSpan carries the color along with the size, so one span applies both.
            ColorStateList colors = color != null ? ColorStateList.valueOf(color) : originColors;
            output.setSpan(new TextAppearanceSpan(null, 0, size, colors, null), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (color != null) {
            output.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Reads an attribute of the element being opened from the HTML parser (TagSoup), which
     * Html.TagHandler does not pass on; null when it cannot be read.
     */
    private static String getAttribute(XMLReader xmlReader, String attribute) {
        // The parser's attribute array follows the SAX AttributesImpl layout of five strings per
        // attribute (uri, local name, qualified name, type, value). So index i*5+1 holds the name
        // and i*5+4 holds the value.
        try {
            Object element = getField(xmlReader, "theNewElement");
            Object attributes = getField(element, "theAtts");
            String[] data = (String[]) getField(attributes, "data");
            int length = (Integer) getField(attributes, "length");
            for (int i = 0; i < length; i++) {
                if (attribute.equals(data[i * 5 + 1])) {
                    return data[i * 5 + 4];
                }
            }
        } catch (Exception e) {
            // attributes unavailable
        }
        return null;
    }

    private static Object getField(Object object, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses. A missing
        // field throws, and getAttribute then returns null.
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }
}
