/*
 * Turns size and color tags into spans on the text Html.fromHtml builds. Each opening tag records
 * where its text starts in a stack. The matching close pops that record and spans from the
 * recorded start to the current end of the output.
 */
package com.android.utils.html;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The toasts' custom tags: {@code <size value="20">} (text size in dp) and
 * {@code <color value="#ff0000">}. A bad value leaves the text as it is.
 */
public class SizeColorTagHandler implements HtmlParser.TagHandler {
    /**
     * Each entry holds the lower-case tag name, the output length when the tag opened, and the raw
     * value attribute, which may be null.
     */
    private final Deque<Object[]> open = new ArrayDeque<>();

    @Override
    public boolean handleTag(boolean opening, String tag, Editable output, Attributes attributes) {
        // Returning false passes every other tag on to the framework's handler.
        if (!"size".equalsIgnoreCase(tag) && !"color".equalsIgnoreCase(tag)) return false;
        if (opening) {
            open.push(new Object[]{tag.toLowerCase(), output.length(), attributes.getValue("value")});
        } else if (!open.isEmpty()) {
            // A close pops the most recent opening, so nesting works. For example, if "ab" sits
            // inside a size tag with value 20 that opened when the output length was 3, the span
            // covers 3 to 5 at 20 dp.
            Object[] start = open.pop();
            try {
                // A missing value throws a NullPointerException at trim(), and a malformed number
                // or colour throws too. The catch below drops the span and keeps the text.
                Object span = "size".equals(start[0])
                        ? new AbsoluteSizeSpan(Integer.parseInt(((String) start[2]).trim()), true)
                        : new ForegroundColorSpan(Color.parseColor(((String) start[2]).trim()));
                // EXCLUSIVE_EXCLUSIVE keeps text added later at either edge out of the span.
                output.setSpan(span, (Integer) start[1], output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (RuntimeException ignored) {
            }
        }
        // A closing tag with nothing open is still consumed, so it never reaches the framework's
        // handler.
        return true;
    }
}
