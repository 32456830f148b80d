package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;

/**
 * Apply a kuwahara filter to a Bitmap.
 */
public class KuwaharaFilterTransformation extends GpuFilterTransformation {

    public static final int VERSION = 1;
    /**
     * VERSION is part of ID, so changing it changes every disk cache key this class produces.
     */
    public static final String ID = "jp.wasabeef.glide.transformations.gpu.KuwaharaFilterTransformation." + VERSION;

    public int radius;

    /**
     * Instantiates a new Kuwahara filter transformation.
     */
    public KuwaharaFilterTransformation() {
        this(25);
    }

    /**
     * Instantiates a new Kuwahara filter transformation.
     *
     * @param radius the radius in pixels to apply the mask to. Must be an integer. Default 25.
     */
    public KuwaharaFilterTransformation(int radius) {
        super(new GPUImageKuwaharaFilter());

        // The radius is stored and also passed to the filter once; changing the field later does
        // not update the filter.
        this.radius = radius;

        ((GPUImageKuwaharaFilter) getFilter()).setRadius(this.radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius is appended to ID, so each radius gets its own cache entry. For example,
        // radius 25 keys on ID followed by "25".
        messageDigest.update((ID + radius).getBytes(CacheKey.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof KuwaharaFilterTransformation && ((KuwaharaFilterTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // The radius contributes radius * 10 to the hash; for example, radius 25 adds 250 to the
        // hash of ID.
        return ID.hashCode() + radius * 10;
    }

    @Override
    public String toString() {
        return "KuwaharaFilterTransformation(radius=" + radius + ")";
    }
}
