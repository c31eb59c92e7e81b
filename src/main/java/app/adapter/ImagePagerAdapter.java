/*
 * Pages through product images in a ViewPager, one zoomable image per page. instantiateItem
 * inflates item_full_screen, loads the image at the display width and adds the page to the
 * container. It returns the page view itself as the key, which is why isViewFromObject compares by
 * identity and destroyItem removes that same object.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import app.common.AppUtils;
import app.common.ImageLoader;
import app.rcm.helper.AppHelper;

import com.ralbevan.R;
import com.ralbevan.model.product.ImageUrl;
import com.ralbevan.util.TouchImageView;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    public Context context;
    public ArrayList<ImageUrl> images;
    public LayoutInflater inflater;

    public ImagePagerAdapter(Context context, ArrayList<ImageUrl> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            // The inflater is fetched again for every page and stored in the field.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.item_full_screen, container, false);

            TouchImageView imageView = itemView.findViewById(R.id.image);
            // Load the image at the full screen width
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            // The load starts only while the activity is alive; spaces in the URL become %20 and
            // disk caching is off.
            if (AppUtils.isActivityAlive(context)) {
                ImageLoader.getRequestManager(context).clearMemory();
                ImageLoader.getImageRequests(context)
                        .load(images.get(position).getUrl().replace(" ", "%20"))
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                        .fitCenter()
                        .override(width)
                        .placeholder(R.drawable.icon_image)
                        .into(imageView);
            }

            // Add the page to the ViewPager
            container.addView(itemView);
            return itemView;
        } catch (Exception e) {
            AppHelper.reportBug(context, e);
            // On failure, the error is reported and null is returned as the page key.
            return null;
        }
    }

    /**
     * The cast below needs the root view of item_full_screen to be a RelativeLayout.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the page from the ViewPager
        container.removeView((RelativeLayout) object);

    }
}
