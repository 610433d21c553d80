/*
 * Renders text as a QR code bitmap with ZXing. The short overload fills in defaults and calls the
 * full one. The full overload checks its input, builds encoding hints, has QRCodeWriter produce a
 * bit matrix of the requested size, then copies that matrix pixel by pixel into an ARGB_8888
 * bitmap in two colours. Empty content, a negative size or an encoding failure returns null
 * instead of throwing.
 */
package com.example.anfusouapp.Adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;
import java.util.Map;

public class QRCodeUtil {

    /**
     * 创建二维码位图 (这里为黑白二维码) - 简化方法
     *
     * @param content       要生成的字符串
     * @param reqWidth      生成位图宽度
     * @param reqHeight     生成位图高度
     * @return 生成好的bitmap
     */
    public static Bitmap createQRCodeBitmap(String content, int reqWidth, int reqHeight) {
        // Defaults are UTF-8, error correction H, margin 2 and black modules on white.
        return createQRCodeBitmap(content, reqWidth, reqHeight, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
    }

    /**
     * 创建二维码位图 (可以自定义配色跟宽高)
     * @param content             要生成的字符串
     * @param reqWidth            生成位图宽度
     * @param reqHeight           生成位图高度
     * @param character_set      编码方式（一般使用UTF-8）
     * @param error_correction   容错率 L:7% M:15% Q:25% H:35%
     * @param margin             空白边距（二维码与边框的空白区域）
     * @param color_black       黑色色块
     * @param color_white       白色色块
     * @return 生成好的bitmap
     */
    public static Bitmap createQRCodeBitmap(String content, int reqWidth, int reqHeight,
                                            String character_set, String error_correction, String margin,
                                            int color_black, int color_white) {
        // 判断参数是否合法
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // Negative widths or heights also give null, before anything is encoded.
        if (reqWidth < 0 || reqHeight < 0) {
            return null;
        }
        try {
            // 配置参数
            Map<EncodeHintType, Object> hs = new Hashtable<EncodeHintType, Object>();
            // 编码方式
            if (!TextUtils.isEmpty(character_set)) {
                // Each hint is added only when its string is non-empty, and an absent hint leaves
                // the writer's own default in effect.
                hs.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            // 容错率
            if (!TextUtils.isEmpty(error_correction)) {
                hs.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            // 空白边距
            if (!TextUtils.isEmpty(margin)) {
                hs.put(EncodeHintType.MARGIN, margin);
            }

            QRCodeWriter writer = new QRCodeWriter();
            // 生成二维码矩阵信息
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE,
                    reqWidth, reqHeight, hs);
            // 定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
            int[] pixels = new int[reqWidth * reqHeight];
            // Row-major copy: the point at column x, row y goes to index y * reqWidth + x, so in a
            // 200-wide bitmap the point (3, 1) lands at 203. Set bits get color_black and clear
            // bits get color_white.
            for (int y = 0; y < reqHeight; y++) {
                for (int x = 0; x < reqWidth; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * reqWidth + x] = color_black;
                    } else {
                        pixels[y * reqWidth + x] = color_white;
                    }
                }
            }
            // The bitmap uses the requested size, and setPixels copies the array with stride
            // reqWidth to match the layout filled above.
            Bitmap bitmap = Bitmap.createBitmap(reqWidth, reqHeight, Bitmap.Config.ARGB_8888);
            // 通过像素数组生成bitmap
            bitmap.setPixels(pixels, 0, reqWidth, 0, 0, reqWidth, reqHeight);
            return bitmap;
        } catch (WriterException e) {
            // The failure is only logged, and control falls through to the final null.
            e.printStackTrace();

        }
        return null;
    }

}
