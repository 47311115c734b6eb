/*
 * Helps decode images at reduced size. getMinDimension reads only the header bounds,
 * calculateInSampleSize turns that smaller side and a requested size into a power-of-two sample
 * factor, and decodeSampledBytes decodes with that factor. decodeRotatedDrawable separately draws
 * a resource bitmap, rotated about its centre, into a new bitmap of the same size.
 */
package com.ralmebex.utilities;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Returns the smaller dimension of an encoded bitmap without decoding it entirely into memory.
     */
    public static int getMinDimension(byte[] encodedBitmap) {
        BitmapFactory.Options decodeBoundsOptions = new BitmapFactory.Options();
        decodeBoundsOptions.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, no pixels are allocated; only outWidth and outHeight are
        // filled in.
        BitmapFactory.decodeByteArray(encodedBitmap, 0, encodedBitmap.length, decodeBoundsOptions);
        return Math.min(decodeBoundsOptions.outWidth, decodeBoundsOptions.outHeight);
    }

    /**
     * Calculate value of {@link android.graphics.BitmapFactory.Options#inSampleSize} to pass to
     * {@link android.graphics.BitmapFactory#decodeByteArray(byte[], int, int,
     * android.graphics.BitmapFactory.Options)} to downsample a bitmap appropriately.
     */
    public static int calculateInSampleSize(int actualMin, int requestedMin) {
        // A non-positive size on either side means no downsampling, so the factor is 1.
        if (requestedMin < 1 || actualMin < 1) {
            return 1;
        }
        int inSampleSize = 1;
        int min = actualMin;
        do {
            // Keeps halving while the halved side stays at or above 80% of the requested size.
            // Example: actualMin 1000 and requestedMin 200 give a limit of 160; 500 and 250 pass
            // and 125 fails, so the result is 4 and the decoded side is about 250.
            if ((min >> 1) < requestedMin * 0.8f) {
                break;
            }
            inSampleSize <<= 1;
            min >>= 1;
        } while (true);
        return inSampleSize;
    }

    /**
     * Decodes an encoded bitmap from a byte array using the given {@code inSampleSize}.
     */
    public static Bitmap decodeSampledBytes(byte[] encodedBitmap, int inSampleSize) {
        final BitmapFactory.Options options;
        // A factor of 1 or less decodes with default options, which means full size.
        if (inSampleSize <= 1) {
            options = null;
        } else {
            options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
        }
        return BitmapFactory.decodeByteArray(encodedBitmap, 0, encodedBitmap.length, options);
    }

    public static Drawable decodeRotatedDrawable(Resources res, int resId, float degree) {
        Bitmap original = BitmapFactory.decodeResource(res, resId);
        // The output keeps the source's width and height, so any content rotated past those bounds
        // is clipped.
        Bitmap newBitmap = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        // Rotation pivots on the centre, which is computed with integer division.
        canvas.rotate(degree, original.getWidth() / 2, original.getHeight() / 2);
        canvas.drawBitmap(original, 0, 0, null);
        return new BitmapDrawable(res, newBitmap);
    }
}
