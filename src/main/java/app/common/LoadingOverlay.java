/*
 * Shows and removes a spinning ProgressBar over a RelativeLayout. The constructor builds the bar
 * once and fixes its position from the vertical part of gravity. show attaches the bar only while
 * it has no parent. hide detaches it only from this parent, so repeated calls to either do no
 * harm.
 */
package app.common;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * An indeterminate ProgressBar laid over a RelativeLayout at the top, bottom or centre while
 * something loads.
 */
public class LoadingOverlay {

    private final RelativeLayout parent;
    private final ProgressBar progressBar;

    public LoadingOverlay(Activity activity, RelativeLayout parent, int gravity) {
        this.parent = parent;
        progressBar = new ProgressBar(activity);
        progressBar.setIndeterminate(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The mask keeps only the vertical bits: TOP | START gives TOP, while CENTER_VERTICAL or 0
        // falls through to the centre.
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.TOP) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (vertical == Gravity.BOTTOM) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        progressBar.setLayoutParams(params);
    }

    public void show() {
        if (parent != null && progressBar.getParent() == null) {
            parent.addView(progressBar);
        }
        // Raised on every show so that views added after the bar do not cover it.
        progressBar.bringToFront();
    }

    public void hide() {
        if (parent != null && progressBar.getParent() == parent) {
            parent.removeView(progressBar);
        }
    }
}
