/*
 * Static helpers that decode an image file at reduced size, scale a bitmap to fit a box and encode
 * it as JPEG bytes; resizeImage chains the first two.
 */
package com.talnolin.smartyt.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片解码、缩放、压缩
 */
public class BitmapUtil {

    /**
     * 按目标尺寸计算采样率，返回可直接用于解码的Options
     */
    public static BitmapFactory.Options calculateOptions(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode reads width and height without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while the halved image still covers both targets: 4000×3000 for
        // 1000×1000 gives 2 (2000×1500), then 4 would give 1000×750, which is too short, so the
        // sample stays 2.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * 按指定尺寸采样解码
     */
    public static Bitmap compressFromSpecifiedSize(String path, int width, int height) {
        return BitmapFactory.decodeFile(path, calculateOptions(path, width, height));
    }

    /**
     * 解码并等比缩小到不超过maxWidth×maxHeight
     */
    public static Bitmap resizeImage(String path, int maxWidth, int maxHeight) {
        Bitmap bm = compressFromSpecifiedSize(path, maxWidth, maxHeight);
        // Sampling keeps the image at or above the target, so an image that is still too large
        // needs exact scaling.
        if (bm == null || (bm.getWidth() <= maxWidth && bm.getHeight() <= maxHeight)) {
            return bm;
        }
        // The smaller ratio keeps the aspect: 2000×1500 into 1000×1000 gives scale 0.5 and so
        // 1000×750.
        float scale = Math.min((float) maxWidth / bm.getWidth(), (float) maxHeight / bm.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(bm, Math.max(1, (int) (bm.getWidth() * scale)),
                Math.max(1, (int) (bm.getHeight() * scale)), true);
        // createScaledBitmap may return the same bitmap, so the original is recycled only when a
        // new one was made.
        if (scaled != bm) {
            bm.recycle();
        }
        return scaled;
    }

    /**
     * JPEG压缩为字节数组
     */
    public static byte[] bitmapToBytes(Bitmap bm) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
