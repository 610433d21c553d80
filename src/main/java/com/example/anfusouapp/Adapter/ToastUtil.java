/*
 * Shows short or long toasts through one shared static Toast. Any toast already showing is
 * cancelled before the next is made, so rapid calls replace each other instead of queuing. Both
 * methods build the toast from the application context rather than from the caller.
 */
package com.example.anfusouapp.Adapter;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * The last toast shown, null until the first call, and shared by both methods.
     */
    private static Toast myToast = null;

    public static void toast(Context mContext, String msg) {
        if (myToast != null) {
            myToast.cancel();
            myToast = Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            myToast = Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        }
        myToast.show();
    }

    public static void toastLong(Context mContext, String msg) {
        if (myToast != null) {
            myToast.cancel();
            myToast = Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_LONG);
        } else {
            myToast = Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_LONG);
        }
        myToast.show();
    }

}
