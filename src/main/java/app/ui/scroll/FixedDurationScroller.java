package app.ui.scroll;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A custom scroller with a fixed scroll duration.
 * <p>
 * This class allows us to fix scroll speed by setting a constant duration
 * for all scroll animations, regardless of distance.
 * </p>
 */
public class FixedDurationScroller extends Scroller {

    /**
     * Fixed duration for scroll animations (in milliseconds).
     */
    public int duration = 1000;

    /**
     * Constructor with default duration.
     *
     * @param context      Context of the process.
     * @param interpolator Custom interpolator for scroll animation.
     */
    public FixedDurationScroller(Context context, Interpolator interpolator) {
        // The duration keeps its 1000 ms default here. It is a public field, so a new value
        // affects the next startScroll call but not a scroll already running.
        super(context, interpolator);
    }

    /**
     * Constructor with custom fixed duration.
     *
     * @param context      Context of the process.
     * @param interpolator Custom interpolator for scroll animation.
     * @param duration     Fixed duration for scroll animation in milliseconds.
     */
    public FixedDurationScroller(Context context, Interpolator interpolator, int duration) {
        this(context, interpolator);
        // This runs after the delegating constructor, so it replaces the 1000 ms default. The
        // value goes to Scroller as given, without a range check.
        this.duration = duration;
    }

    /**
     * Starts a scroll with the fixed duration.
     *
     * @param startX Starting X position.
     * @param startY Starting Y position.
     * @param dx     Horizontal scroll distance.
     * @param dy     Vertical scroll distance.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Enforce fixed duration instead of calculating based on distance
        super.startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * Starts a scroll with a specified duration (ignores it and uses the fixed duration).
     *
     * @param startX   Starting X position.
     * @param startY   Starting Y position.
     * @param dx       Horizontal scroll distance.
     * @param dy       Vertical scroll distance.
     * @param duration Ignored duration (uses the fixed one).
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Enforce fixed duration
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
