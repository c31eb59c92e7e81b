/*
 * Glide RequestOptions subclass whose overrides only call the superclass and narrow the return
 * type, so option chains keep the ImageOptions type. Each cast relies on the superclass returning
 * this same object or a clone of it, and a clone keeps the runtime class.
 * ImageRequests.setRequestOptions turns plain options into this class through apply, so every
 * option set it stores has this type.
 */
package app.common;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * Cloneable keeps Object.clone working, which is what lets clone and autoClone return an
 * ImageOptions.
 */
public final class ImageOptions extends RequestOptions implements Cloneable {
    @Override
    public ImageOptions optionalCenterInside() {
        return (ImageOptions) super.optionalCenterInside();
    }

    @Override
    public ImageOptions optionalFitCenter() {
        return (ImageOptions) super.optionalFitCenter();
    }

    @Override
    public ImageOptions override(int firstValue, int secondValue) {
        return (ImageOptions) super.override(firstValue, secondValue);
    }

    @Override
    public ImageOptions placeholder(int value) {
        return (ImageOptions) super.placeholder(value);
    }

    @Override
    public ImageOptions priority(com.bumptech.glide.Priority level) {
        return (ImageOptions) super.priority(level);
    }

    @Override
    public <Y> ImageOptions set(com.bumptech.glide.load.Option<Y> option, Y value) {
        return (ImageOptions) super.set(option, value);
    }

    @Override
    public ImageOptions signature(com.bumptech.glide.load.Key key) {
        return (ImageOptions) super.signature(key);
    }

    @Override
    public ImageOptions sizeMultiplier(float value) {
        return (ImageOptions) super.sizeMultiplier(value);
    }

    @Override
    public ImageOptions skipMemoryCache(boolean flag) {
        return (ImageOptions) super.skipMemoryCache(flag);
    }

    @Override
    public ImageOptions transform(Transformation<Bitmap> transformation) {
        return (ImageOptions) super.transform(transformation);
    }

    @Override
    public ImageOptions useAnimationPool(boolean flag) {
        return (ImageOptions) super.useAnimationPool(flag);
    }

    /**
     * Merges the other options into this object, overwriting fields the other has set;
     * ImageRequests uses this to convert plain options.
     */
    @Override
    public ImageOptions apply(com.bumptech.glide.request.BaseRequestOptions<?> other) {
        return (ImageOptions) super.apply(other);
    }

    @Override
    public ImageOptions autoClone() {
        return (ImageOptions) super.autoClone();
    }

    @Override
    public ImageOptions clone() {
        // Copy made by Object.clone, so the runtime class stays ImageOptions and the cast holds.
        return (ImageOptions) super.clone();
    }

    @Override
    public ImageOptions decode(Class<?> type) {
        return (ImageOptions) super.decode(type);
    }

    @Override
    public ImageOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (ImageOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public ImageOptions downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return (ImageOptions) super.downsample(strategy);
    }

    @Override
    public ImageOptions error(int value) {
        return (ImageOptions) super.error(value);
    }

    @Override
    public ImageOptions fallback(int value) {
        return (ImageOptions) super.fallback(value);
    }

    @Override
    public ImageOptions lock() {
        // Freezes the options; later changes fail unless autoClone was called first.
        return (ImageOptions) super.lock();
    }

    @Override
    public ImageOptions optionalCenterCrop() {
        return (ImageOptions) super.optionalCenterCrop();
    }
}
