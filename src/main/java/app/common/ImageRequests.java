package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import c.d.a.c_2;
import c.d.a.k;
import c.d.a.p.h_2;
import c.d.a.p.m;
import c.d.a.s.f_2;

public class ImageRequests extends k {
    public ImageRequests(final c_2 di, final h_2 lifecycle, final m mTreeNode, final Context context) {
        super(di, lifecycle, mTreeNode, context);
    }

    @Override
    public <ResourceType> ImageRequest<ResourceType> i(final Class<ResourceType> resourceClass) {
        return new ImageRequest<>(d, this, resourceClass, e);
    }

    public ImageRequest<Drawable> loadFromUri(Uri uri) {
        // Create a Drawable request for an image
        return (ImageRequest) super.p(uri);
    }

    public ImageRequest<Drawable> loadFromString(String resourceId) {
        // Create a Drawable request for an image
        return (ImageRequest) super.q(resourceId);
    }

    @Override
    public ImageRequest<Bitmap> j() {
        return (ImageRequest) super.j();
    }

    @Override
    public ImageRequest<Drawable> k() {
        return (ImageRequest) super.k();
    }

    @Override
    public void v(f_2 options) {
        if (!(options instanceof ImageOptions)) {
            options = new ImageOptions().b(options);
        }
        super.v(options);
    }
}
