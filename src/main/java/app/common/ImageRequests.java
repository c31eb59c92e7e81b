/*
 * Glide RequestManager subclass whose as() creates ImageRequest builders. Glide's asBitmap,
 * asDrawable and load all build through as(), so their results are ImageRequest and the casts
 * hold. Options stored on the manager are converted to ImageOptions first.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequests extends RequestManager {
    public ImageRequests(final Glide di, final Lifecycle lifecycle, final RequestManagerTreeNode mTreeNode, final Context context) {
        super(di, lifecycle, mTreeNode, context);
    }

    @Override
    public <ResourceType> ImageRequest<ResourceType> as(final Class<ResourceType> resourceClass) {
        // glide and context are protected fields inherited from RequestManager.
        return new ImageRequest<>(glide, this, resourceClass, context);
    }

    public ImageRequest<Drawable> load(Uri uri) {
        // Create a Drawable request for an image
        return (ImageRequest) super.load(uri);
    }

    public ImageRequest<Drawable> load(String resourceId) {
        // Create a Drawable request for an image
        return (ImageRequest) super.load(resourceId);
    }

    @Override
    public ImageRequest<Bitmap> asBitmap() {
        return (ImageRequest) super.asBitmap();
    }

    @Override
    public ImageRequest<Drawable> asDrawable() {
        return (ImageRequest) super.asDrawable();
    }

    @Override
    public void setRequestOptions(RequestOptions options) {
        // A plain RequestOptions, e.g. one with only a placeholder set, becomes a new ImageOptions
        // carrying that same placeholder.
        if (!(options instanceof ImageOptions)) {
            options = new ImageOptions().apply(options);
        }
        super.setRequestOptions(options);
    }
}
