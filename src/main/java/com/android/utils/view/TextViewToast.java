/*
 * A TextView whose background is a single GradientDrawable, so the corner radius and the fill
 * colour are set on the same drawable and neither one undoes the other.
 */
package com.android.utils.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView with a rounded background: setRadius sets the corners, the colour keeps them. */
public class TextViewToast extends TextView {
    /**
     * The same drawable instance is kept for the view's whole life, so a radius set before or
     * after a colour stays in place.
     */
    private final GradientDrawable background = new GradientDrawable();

    public TextViewToast(Context context) {
        this(context, null);
    }

    public TextViewToast(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(background);
    }

    public void setRadius(int radius) {
        background.setCornerRadius(radius);
        setBackground(background);
    }

    /**
     * The overridden View method would replace the background with a plain colour and lose the
     * corners. Here only the drawable's fill changes.
     */
    @Override
    public void setBackgroundColor(int color) {
        background.setColor(color);
        setBackground(background);
    }
}
