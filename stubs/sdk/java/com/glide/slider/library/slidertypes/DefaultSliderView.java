// Stand-in for GlideSlider's DefaultSliderView (com.glide.slider.library): the library is published only
// on JitPack, which no package registry here serves. Written from this app's calls, not from the library.
package com.glide.slider.library.slidertypes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A slider page that shows only its image, cropped to fill the slider.
 */
public class DefaultSliderView extends BaseSliderView {

    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bindImage(imageView);
        return imageView;
    }
}
