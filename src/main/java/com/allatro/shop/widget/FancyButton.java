/*
 * A TextView that acts as a button: it is clickable and focusable from construction, centres its
 * text unless the layout sets android:gravity, and draws at half opacity while disabled.
 */
package com.allatro.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A button drawn as a clickable TextView, centred unless the layout sets a gravity; it fades
 * while disabled.
 */
public class FancyButton extends AppCompatTextView {
    public FancyButton(Context context) {
        this(context, null);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FancyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only a gravity attribute written directly on the layout element is kept; a gravity that
        // comes from a style is replaced by centre.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "gravity") == null) {
            setGravity(Gravity.CENTER);
        }
        setClickable(true);
        setFocusable(true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }
}
