/*
 * Draws the image through two matrices. base fits the drawable into the view, centred, and fit
 * recomputes it for each new image or size. zoom holds the user's pinch, drag and double-tap
 * changes on top of it. scale tracks zoom's total factor, which zoomTo clamps to the range 1 to 4.
 * apply composes base and zoom, then shifts zoom so a larger image leaves no gap at an edge and a
 * smaller one stays centred. fit resets zoom and scale, so a new image or view size starts
 * unzoomed once the view has a size.
 */
package com.ralbevan.deep.utill;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view the user can zoom: pinch to zoom (1x to 4x), drag to move the zoomed image,
 * double tap to zoom in or back out. Unzoomed, the image fits the view centred.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private Matrix base;
    /**
     * Also carries the edge corrections apply adds, so those persist into the next gesture.
     */
    private Matrix zoom;
    /**
     * 1 means fitted; zoomTo scales zoom by newScale/scale, so this must match zoom's real factor.
     */
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        base = new Matrix();
        zoom = new Matrix();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector's factor is relative to the previous event, so it multiplies the
                // current scale; for example, scale 2 and factor 1.1 ask for 2.2.
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At scale 1 a drag is ignored, since apply would centre the fitted image again
                // anyway.
                if (scale > 1f) {
                    zoom.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // At any zoom above 1 this returns to 1; otherwise it zooms to 2x around the tap
                // point.
                zoomTo(scale > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }
        });
        // Usually returns early here because the view has no width yet; onSizeChanged does the
        // first real fit.
        fit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fit();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of each gesture coming to this view, and both detectors
        // see every event.
        return true;
    }

    /** Unzoomed: the image fitted into the view, centred. */
    private void fit() {
        Drawable drawable = getDrawable();
        // base is null while the superclass constructor sets the image from the layout
        if (base == null || drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0)
            return;
        // CENTER scales uniformly so the whole image fits, then centres it. For example, a
        // 1000x500 image in a 500x500 view gets scale 0.5, leaving 125 px bands above and below.
        base.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        zoom.reset();
        scale = 1f;
        apply();
    }

    private void zoomTo(float newScale, float focusX, float focusY) {
        // Clamping before the ratio keeps scale in range; for example, scale 3.5 asking for 5
        // becomes 4, and zoom is scaled by 4/3.5.
        newScale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        // Scaling about the focus point keeps that point under the fingers.
        zoom.postScale(newScale / scale, newScale / scale, focusX, focusY);
        scale = newScale;
        apply();
    }

    /** Shows base + zoom, moved so the image covers the view where it can and is centred where it is smaller. */
    private void apply() {
        Drawable drawable = getDrawable();
        if (drawable == null)
            return;
        // A copy, so base stays as fit left it.
        Matrix matrix = new Matrix(base);
        matrix.postConcat(zoom);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        // On each axis, an image smaller than the view is centred. A larger one has its edge
        // pulled back only if that edge has moved inside the view. For example, an 800 px image
        // with its left edge at 50 in a 500 px view gets dx = -50.
        float dx = rect.width() <= getWidth() ? (getWidth() - rect.width()) / 2 - rect.left
                : rect.left > 0 ? -rect.left : rect.right < getWidth() ? getWidth() - rect.right : 0;
        float dy = rect.height() <= getHeight() ? (getHeight() - rect.height()) / 2 - rect.top
                : rect.top > 0 ? -rect.top : rect.bottom < getHeight() ? getHeight() - rect.bottom : 0;
        // The same shift goes into zoom, so the correction is kept and the next drag starts from
        // the corrected position.
        zoom.postTranslate(dx, dy);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
