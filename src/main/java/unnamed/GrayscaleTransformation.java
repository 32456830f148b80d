/*
 * A Glide bitmap transformation that draws the source into a pooled bitmap of the same size
 * through a zero-saturation color filter, which gives a grayscale copy. Equality, hash and disk
 * cache key all come from the fixed ID, so every instance caches as the same transformation.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

/**
 * 灰度转换
 *
 */
public class GrayscaleTransformation extends BitmapTransform {

    public static final int VERSION = 1;
    public static final String ID = "jp.wasabeef.glide.transformations.GrayscaleTransformation.1";
    @Override public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool,
                                      @NonNull Bitmap toTransform, int outWidth, int outHeight) {

        // The output keeps the source's size and ignores outWidth and outHeight. A source with a
        // null config falls back to ARGB_8888.
        final Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(),
                toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);

        ColorMatrix saturationMatrix = new ColorMatrix();
        // Saturation 0 maps each pixel's RGB to a single luminance value, so the result is gray.
        saturationMatrix.setSaturation(0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(saturationMatrix));
        canvas.drawBitmap(toTransform, 0, 0, paint);

        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal because the transformation takes no parameters, and this
        // matches hashCode and the cache key.
        return o instanceof GrayscaleTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CacheKey.CHARSET));
    }

    @Override
    public String toString() {
        return "GrayscaleTransformation()";
    }
}
