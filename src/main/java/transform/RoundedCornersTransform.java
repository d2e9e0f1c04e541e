/*
 * A Glide bitmap transformation: transform rounds the bitmap through TransformationUtils.
 * updateDiskCacheKey, equals and hashCode all derive from ID and radius, so Glide's caches tell
 * apart transforms of different radii and reuse results for equal ones.
 */
package transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Rounds the corners of the loaded bitmap by the given radius in pixels; a radius of 0 leaves
 * the bitmap as it is.
 */
public class RoundedCornersTransform extends BitmapTransformation {
    /**
     * Part of the disk cache key; changing it leaves earlier cached results unmatched.
     */
    private static final String ID = "transform.RoundedCornersTransform";
    private final int radius;

    public RoundedCornersTransform() {
        this(0);
    }

    public RoundedCornersTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Negative radii also skip rounding and return the input bitmap itself.
        if (radius <= 0) {
            return toTransform;
        }
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The radius goes in as four big-endian bytes, so 8 adds 00 00 00 08, and radii 8 and 16
        // give different keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: radius 8 always gives ID.hashCode() * 31 + 8.
        return ID.hashCode() * 31 + radius;
    }
}
