// Stand-in for GlideSlider's BaseSliderView (com.glide.slider.library): the library is published only
// on JitPack, which no package registry here serves. Written from this app's calls, not from the library.
package com.glide.slider.library.slidertypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * One page of a SliderLayout: holds the image URL and makes the page view.
 */
public abstract class BaseSliderView {

    protected final Context context;
    private String url;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public Context getContext() {
        return context;
    }

    /** Makes a new view for this page; SliderLayout asks for one each time the page is shown. */
    public abstract View getView();

    /** Loads the image URL into the target through Glide. */
    protected void bindImage(ImageView target) {
        Glide.with(context).load(url).into(target);
    }
}
