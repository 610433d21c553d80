/*
 * A TextView that always reports itself focused, so a marquee set on it keeps scrolling without
 * real focus; its three constructors serve code and XML inflation.
 */
package com.example.anfusouapp.Adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context) {
        super(context);
    }

    /**
     * Returning true regardless of actual focus is what lets the marquee run.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

}
