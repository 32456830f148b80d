/*
 * Contract for a pooled-bitmap transformation sized to outWidth by outHeight, paired with a key
 * writer so differently transformed results are cached apart.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

/**
 * A transformation of a Bitmap, with bitmaps taken from the pool, that writes its disk cache key.
 */
public abstract class BitmapTransform {

    public abstract Bitmap transform(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);

    public abstract void updateDiskCacheKey(MessageDigest messageDigest);
}
