// Stand-in for com.sak.ultilviewlib (served by no registry here), written from this app's callers.
package com.sak.ultilviewlib.util;

import android.view.View;

public class MeasureTools {

    public static void measureView(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
    }
}
