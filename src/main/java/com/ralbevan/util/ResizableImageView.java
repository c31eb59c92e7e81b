/*
 * An ImageView that sizes itself to fit the offered width and height while keeping the drawable's
 * aspect ratio.
 */
package com.ralbevan.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ResizableImageView extends ImageView {
    public ResizableImageView(Context context, AttributeSet attrs) {super(context, attrs);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();

        // With no drawable there is no ratio to keep, so it takes the offered sizes unchanged.
        if (drawable == null) {
            super.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            return;
        }

        int imageHeight = drawable.getIntrinsicHeight();
        int imageWidth  = drawable.getIntrinsicWidth();

        int maxWidth  = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);

        // A zero height gives a ratio of 0 instead of dividing by zero.
        float imageScaleRatio = imageHeight > 0 ? imageWidth / (float)imageHeight : 0;
        float maxScaleRatio   = maxHeight   > 0 ? maxWidth   / (float)maxHeight   : 0;

        // Fit the drawable inside the available space while keeping its aspect ratio
        if (imageScaleRatio >= maxScaleRatio) {
            // For example, a 200x100 image in a 300x300 space has ratio 2 against 1, so the height
            // becomes 300*100/200 = 150 and the view measures 300x150.
            maxHeight = maxWidth * imageHeight / imageWidth;
        } else {
            maxWidth  = maxHeight * imageWidth / imageHeight;
        }

        setMeasuredDimension(maxWidth, maxHeight);
    }
}
