package app.common;

import android.content.Context;

import b.l.a.d_2;

import c.d.a.c_2;

public final class ImageLoader {
    public static c_2 getRequestManager(final Context context) {
        return c_2.c(context);
    }

    public static ImageRequests getImageRequests(final Context context) {
        return (ImageRequests) c_2.t(context);
    }

    public static ImageRequests getImageRequestsFor(final d_2 fragment) {
        return (ImageRequests) c_2.u(fragment);
    }
}
