package app.ui.flip;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * An efficient flip animation helper with 3D transformation support.
 */
public final class FlipAnimation extends Animation {

    // Check if API < 11 (pre-Honeycomb)
    public static final boolean legacy = Integer.valueOf(Build.VERSION.SDK) < 11;

    // Cache for active animations
    public static final WeakHashMap<View, FlipAnimation> instances = new WeakHashMap<View, FlipAnimation>();
    /**
     * Held weakly because the animation is the value in the WeakHashMap keyed by this view. A
     * strong reference back to the key would keep the entry from ever being cleared.
     */
    public final WeakReference<View> viewRef;

    // Animation parameters
    public float rotationX;
    public float rotationY;
    public float rotationZ;

    public float translationX;
    public float translationY;

    public float pivotX;
    public float pivotY;

    public float alpha = 1f;
    public float scaleX = 1;
    public float scaleY = 1;
    public boolean pivotSet;

    // Temporary variables to avoid repeated allocation (GC friendly)
    public final Matrix matrix = new Matrix();
    public final Camera camera = new Camera();
    public final RectF rectF = new RectF();
    public final RectF rectFTemp = new RectF();

    /**
     * Constructs a FlipAnimation and applies it to the given view.
     */
    public FlipAnimation(View view) {
        // A zero duration with fill-after keeps the transformation applied after the run ends. The
        // fields then behave like persistent view properties, not a timed animation.
        setDuration(0);
        setFillAfter(true);
        view.setAnimation(this);
        viewRef = new WeakReference<View>(view);
    }

    /**
     * Returns an instance of FlipAnimation for the given view.
     */
    public static FlipAnimation of(View view) {
        FlipAnimation animation = instances.get(view);
        // The cached instance is reused only while it is still the view's current animation. If
        // something replaced or cleared it, a fresh one with default values is attached instead.
        if (animation == null || animation != view.getAnimation()) {
            animation = new FlipAnimation(view);
            instances.put(view, animation);
        }
        return animation;
    }

    /**
     * Applies the current animation transformation.
     */
    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        View v = viewRef.get();
        if (v != null) {
            // interpolatedTime is ignored, so the output depends only on the fields.
            t.setAlpha(alpha);
            transformMatrix(t.getMatrix(), v);
        }
    }

    /**
     * Sets the alpha transparency value for the view.
     */
    public void setAlpha(float value) {
        // Only alpha invalidates the view itself. Changes to the other fields need a separate
        // invalidate before they show.
        if (alpha != value) {
            alpha = value;
            View view = viewRef.get();
            if (view != null) {
                view.invalidate();
            }
        }
    }

    /**
     * Computes and applies matrix transformation including 3D rotation, scaling and translation around the pivot point.
     */
    public final void transformMatrix(Matrix outMatrix, View view) {

        // Get layout size
        final float width = view.getWidth();
        final float height = view.getHeight();

        // Use the explicit pivot if one is set, otherwise the view centre
        final boolean pivotSet = this.pivotSet;
        // With no explicit pivot, a 200x100 view turns about (100, 50).
        final float pivotX = pivotSet ? this.pivotX : width / 2.0f;
        final float pivotY = pivotSet ? this.pivotY : height / 2.0f;

        //<editor-fold desc="Handle rotation (3D rotation, android.graphics.Camera based)">
        float rotX = rotationX;
        float rotY = rotationY;
        float rotZ = rotationZ;

        if (rotX != 0 || rotY != 0 || rotZ != 0) {
            Camera camera = this.camera;
            // This aliases outMatrix. camera.getMatrix overwrites it, so rotation must come before
            // scale and translation, which are appended with post calls.
            Matrix matrix = outMatrix;

            // save and restore keep rotations from building up in the shared Camera between
            // frames.
            camera.save();

            // Rotate in x,y,z axis
            camera.rotateX(rotX);
            camera.rotateY(rotY);
            camera.rotateZ(-rotZ);

            // Copy the camera transform into the matrix.
            camera.getMatrix(matrix);
            camera.restore();

            // Translate to pivot
            matrix.preTranslate(-pivotX, -pivotY);
            // The pre and post translations move the rotation centre from the origin to the pivot.
            matrix.postTranslate(pivotX, pivotY);
        }
        //</editor-fold>

        //<editor-fold desc="Handle scale">
        float scaleX = this.scaleX;
        float scaleY = this.scaleY;

        if ((scaleX != 1) || (scaleY != 1)) {
            outMatrix.postScale(scaleX, scaleY);
            // This offset keeps the pivot fixed while scaling. For example, width 200, pivotX 100,
            // scaleX 1.5 gives -(0.5)*(300-200) = -50, and 100*1.5-50 = 100.
            float pivotXOffset = -(pivotX / width) * ((scaleX * width) - width);
            float pivotYOffset = -(pivotY / height) * ((scaleY * height) - height);
            outMatrix.postTranslate(pivotXOffset, pivotYOffset);
        }
        //</editor-fold>

        //<editor-fold desc="Handle translation">
        outMatrix.postTranslate(translationX, translationY);
        //</editor-fold>
    }
}
