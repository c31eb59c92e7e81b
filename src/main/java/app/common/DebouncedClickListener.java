/*
 * Click listener that drops any click arriving within 600 ms of the previous one and passes the
 * rest to onSafeClick. Every click, even a dropped one, resets the timer, so steady tapping faster
 * than that keeps being ignored.
 */
package app.common;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public long lastClickTime=0;

    @Override
    public final void onClick(View v) {
        long currentTime = SystemClock.uptimeMillis();
        long elapsedTime = currentTime - lastClickTime;
        lastClickTime = currentTime;
        // Ignore clicks within 600 ms of the previous one
        if (elapsedTime <= 600) return;
        onSafeClick(v);
    }

    public abstract void onSafeClick(View view);
}
