package com.example.anfusouapp.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog in the given style showing the given layout; a width or height of 0 keeps its own size.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        if (width != 0 && height != 0) {
            getWindow().setLayout(width, height);
        }
    }
}
