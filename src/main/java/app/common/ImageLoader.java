/*
 * Glide entry points returned as the app's request manager type. Each cast throws
 * ClassCastException unless Glide builds ImageRequests for that context or activity.
 */
package app.common;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class ImageLoader {
    public static Glide getRequestManager(final Context context) {
        return Glide.get(context);
    }

    public static ImageRequests getImageRequests(final Context context) {
        return (ImageRequests) Glide.with(context);
    }

    public static ImageRequests getImageRequestsFor(final FragmentActivity fragment) {
        return (ImageRequests) Glide.with(fragment);
    }
}
