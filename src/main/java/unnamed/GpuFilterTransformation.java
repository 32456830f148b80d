/*
 * Passes each bitmap through a GPUImage filter fixed at construction, and returns the filtered
 * bitmap that GPUImage produces.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * A BitmapTransform that renders the bitmap through a GPUImage filter.
 */
public abstract class GpuFilterTransformation extends BitmapTransform {

    public final GPUImageFilter filter;

    public GpuFilterTransformation(GPUImageFilter filter) {
        this.filter = filter;
    }

    @Override
    public Bitmap transform(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A new GPUImage is made on every call, so nothing carries over from one transform to the
        // next.
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setImage(toTransform);
        // The image and the filter must both be set before the bitmap is read below.
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied();
    }

    public GPUImageFilter getFilter() {
        return filter;
    }
}
