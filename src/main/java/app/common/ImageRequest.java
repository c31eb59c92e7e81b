/*
 * Glide RequestBuilder subclass whose methods forward to the builder and cast the result back, so
 * chains such as load, placeholder and override keep the ImageRequest type. Instances come from
 * ImageRequests.as. Builder methods return this object or a clone of it, and that keeps every cast
 * valid. The casts use the raw type, so the type argument is carried only by the declared return
 * types.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;

public class ImageRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Takes the Glide instance, the owning request manager, the result class such as Drawable or
     * Bitmap, and the context, all passed straight to RequestBuilder.
     */
    public ImageRequest(final Glide di, final RequestManager manager, final Class<TranscodeType> transcodeClass, final Context context) {
        super(di, manager, transcodeClass, context);
    }

    @Override
    public ImageRequest<TranscodeType> addListener(com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
        // Adds to any listeners already set, unlike listener, which replaces them.
        return (ImageRequest) super.addListener(listener);
    }

    @Override
    public ImageRequest<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions<?> other) {
        return (ImageRequest) super.apply(other);
    }

    @Override
    public ImageRequest<TranscodeType> clone() {
        // Copy of the builder so a configured base can be reused for several loads without
        // changing it.
        return (ImageRequest) super.clone();
    }

    @Override
    public ImageRequest<TranscodeType> decode(Class<?> type) {
        return (ImageRequest) super.decode(type);
    }

    @Override
    public ImageRequest<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (ImageRequest) super.diskCacheStrategy(strategy);
    }

    @Override
    public ImageRequest<TranscodeType> downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return (ImageRequest) super.downsample(strategy);
    }

    @Override
    public ImageRequest<TranscodeType> error(int value) {
        return (ImageRequest) super.error(value);
    }

    @Override
    public ImageRequest<TranscodeType> fallback(int value) {
        return (ImageRequest) super.fallback(value);
    }

    // Result of fitCenter() typed as an ImageRequest
    public ImageRequest<TranscodeType> fitCenter() {
        return (ImageRequest) super.fitCenter();
    }

    @Override
    public ImageRequest<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
        // Replaces every listener set so far with this one.
        return (ImageRequest) super.listener(listener);
    }

    @Override
    public ImageRequest<TranscodeType> load(Uri uri) {
        return (ImageRequest) super.load(uri);
    }

    @Override
    public ImageRequest<TranscodeType> load(Object model) {
        // Generic model overload; Glide picks a loader by the model's runtime type.
        return (ImageRequest) super.load(model);
    }

    @Override
    public ImageRequest<TranscodeType> load(String string) {
        return (ImageRequest) super.load(string);
    }

    @Override
    public ImageRequest<TranscodeType> optionalCenterCrop() {
        return (ImageRequest) super.optionalCenterCrop();
    }

    @Override
    public ImageRequest<TranscodeType> optionalCenterInside() {
        return (ImageRequest) super.optionalCenterInside();
    }

    @Override
    public ImageRequest<TranscodeType> optionalFitCenter() {
        return (ImageRequest) super.optionalFitCenter();
    }

    // Result of override(int) typed as an ImageRequest
    public ImageRequest<TranscodeType> override(int value) {
        // Uses the same pixel size for both sides, e.g. 200 asks for 200 by 200.
        return (ImageRequest) super.override(value);
    }

    @Override
    public ImageRequest<TranscodeType> override(int firstValue, int secondValue) {
        // Width then height in pixels.
        return (ImageRequest) super.override(firstValue, secondValue);
    }

    @Override
    public ImageRequest<TranscodeType> placeholder(int value) {
        return (ImageRequest) super.placeholder(value);
    }

    @Override
    public ImageRequest<TranscodeType> priority(com.bumptech.glide.Priority level) {
        return (ImageRequest) super.priority(level);
    }

    @Override
    public <Y> ImageRequest<TranscodeType> set(com.bumptech.glide.load.Option<Y> option, Y value) {
        return (ImageRequest) super.set(option, value);
    }

    @Override
    public ImageRequest<TranscodeType> signature(com.bumptech.glide.load.Key key) {
        return (ImageRequest) super.signature(key);
    }

    @Override
    public ImageRequest<TranscodeType> sizeMultiplier(float value) {
        // Scales the target size, e.g. 0.5 on a 400-pixel view loads at 200; Glide rejects values
        // outside 0 to 1.
        return (ImageRequest) super.sizeMultiplier(value);
    }

    @Override
    public ImageRequest<TranscodeType> skipMemoryCache(boolean flag) {
        // True keeps this load out of the memory cache, both for reads and writes.
        return (ImageRequest) super.skipMemoryCache(flag);
    }

    @Override
    public ImageRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (ImageRequest) super.transform(transformation);
    }

    @Override
    public ImageRequest<TranscodeType> useAnimationPool(boolean flag) {
        return (ImageRequest) super.useAnimationPool(flag);
    }
}
