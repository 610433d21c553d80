/*
 * Robolectric tests for the two helpers. The QR test renders a bitmap, reads its pixels back, and
 * decodes them with ZXing's QRCodeReader to check that the text round-trips; empty content or a
 * negative size must give null. The toast test checks that a new toast cancels the one before it
 * and that toastLong uses the long duration.
 */
package com.example.anfusouapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.example.anfusouapp.Adapter.QRCodeUtil;
import com.example.anfusouapp.Adapter.ToastUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void qrCodeDecodesBackToContentAndIsNullForEmptyContentOrNegativeSize() throws Exception {
        String content = "微信号：xiaomei01";
        // A non-square size checks that width and height are each applied as given.
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(content, 200, 240);
        assertEquals(200, bitmap.getWidth());
        assertEquals(240, bitmap.getHeight());
        int[] pixels = new int[200 * 240];
        // A stride of 200 (the width) fills the 48000-entry array row by row with ARGB values, the
        // layout RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, 200, 0, 0, 200, 240);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 240, pixels)));
        assertEquals(content, new QRCodeReader().decode(image).getText());
        assertNull(QRCodeUtil.createQRCodeBitmap("", 100, 100));
        assertNull(QRCodeUtil.createQRCodeBitmap("abc", -1, 100));
        assertNull(QRCodeUtil.createQRCodeBitmap("abc", 100, -1));
    }

    @Test
    public void toastReplacesTheLastOne() {
        ToastUtil.toast(RuntimeEnvironment.getApplication(), "一");
        ToastUtil.toastLong(RuntimeEnvironment.getApplication(), "二");
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // The first toast is cancelled when the second is shown.
        assertTrue(shadowOf(shown.get(0)).isCancelled());
        assertEquals("二", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
