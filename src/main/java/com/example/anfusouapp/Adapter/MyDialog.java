package com.example.anfusouapp.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog in the given style showing the given layout at its own size (a width and height of 0).
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
    }
}
