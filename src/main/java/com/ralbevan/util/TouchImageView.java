/*
 * Draws the image through three matrices. baseMatrix fits the drawable centred in the view,
 * zoomMatrix holds the user's scale and pan in view coordinates, and drawMatrix is their product,
 * set as the image matrix. Touch events go to a scale detector and a gesture detector, whose
 * callbacks change zoomMatrix and the zoom factor and then call applyMatrix. applyMatrix shifts
 * the pan so the image covers the view or stays centred, and writes that shift back into
 * zoomMatrix. fitImage rebuilds everything when the drawable or the view size changes.
 */
package com.ralbevan.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that fits its image to the view and lets the user zoom it with a pinch or a
 * double tap and pan it with a drag, via the image matrix.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Tracks the product of the factors applied to zoomMatrix, so it must be set back to 1
     * whenever zoomMatrix is reset, as resetZoom and fitImage do.
     */
    private float zoom = 1f;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The image matrix that applyMatrix sets only takes effect under ScaleType.MATRIX.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector receive the rest of the gesture, which
                // scrolling and double taps need.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap toggles the zoom: above 1 it returns to the fitted view, otherwise
                // it zooms by 2.5 around the tap point.
                if (zoom > MIN_SCALE) {
                    resetZoom();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (zoom > MIN_SCALE) {
                    // onScroll distances are the previous position minus the current one, so they
                    // are negated to move the image with the finger.
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed in, keep a surrounding pager from taking the drag.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(zoom > MIN_SCALE);
        }
        // Returning true keeps the later events of each gesture coming to this view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        // setImageDrawable can run from the super constructor, before the matrices exist.
        if (zoomMatrix == null) {
            return;
        }
        Drawable drawable = getDrawable();
        zoomMatrix.reset();
        zoom = 1f;
        baseMatrix.reset();
        // If the view has no size yet, or the drawable has no positive intrinsic size, baseMatrix
        // stays the identity.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void resetZoom() {
        zoomMatrix.reset();
        zoom = 1f;
        applyMatrix();
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Example: at zoom 3, a pinch factor of 2 targets 6, which is clamped to 4. The factor
        // actually applied becomes 4/3, and zoom ends at exactly 4.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, zoom * factor));
        factor = target / zoom;
        zoom = target;
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    /**
     * Keeps the zoomed image over the view: no gaps at an edge, centred where it is smaller.
     */
    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(bounds);
            float dx = correction(bounds.left, bounds.right, getWidth());
            float dy = correction(bounds.top, bounds.bottom, getHeight());
            if (dx != 0 || dy != 0) {
                // The shift also goes into zoomMatrix, so the next gesture starts from the
                // corrected position instead of one with a gap.
                zoomMatrix.postTranslate(dx, dy);
                drawMatrix.postTranslate(dx, dy);
            }
        }
        setImageMatrix(drawMatrix);
    }

    /**
     * Returns the shift along one axis. Example with size 1000: an image at 200..900 (length 700)
     * is centred, giving (1000−700)/2 − 200 = −50. An image at 100..2100 gives −100, so its left
     * edge meets the view's edge. An image at −100..1900 covers the view and gets 0.
     */
    private static float correction(float start, float end, float size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
