// Stand-in for the Google Maps SDK (com.google.android.gms.maps): Google's Maven repository, which serves
// it, is not a package registry here, and map tiles need Google's servers. Written from this app's calls
// (MarkLocationActivity, MapActivity), not from the library.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map of a SupportMapFragment. No tiles are drawn (they come from Google's servers): the
 * view is a plain coloured area in Web Mercator projection on which markers are drawn. It keeps
 * the markers and the camera (centre, zoom); taps, marker drags, pinch zoom and the zoom /
 * my-location buttons work as on a map and call the app's listeners.
 */
public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    private final Context context;
    private final List<Marker> markers = new ArrayList<>();
    private final Surface surface;
    private final FrameLayout view;
    private final Button myLocationButton;
    private final LinearLayout zoomButtons;
    private final UiSettings uiSettings;
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private OnMapClickListener mapClickListener;
    private OnMarkerDragListener markerDragListener;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;

    GoogleMap(Context context) {
        this.context = context;
        uiSettings = new UiSettings(new Runnable() {
            @Override
            public void run() {
                refreshControls();
            }
        });
        view = new FrameLayout(context);
        surface = new Surface(context);
        view.addView(surface, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        myLocationButton = new Button(context);
        myLocationButton.setText("\u25CE");
        myLocationButton.setContentDescription("My location");
        myLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, or one that returns false, the camera jumps straight to the
                // location; the real map animates there.
                if (myLocationButtonClickListener == null || !myLocationButtonClickListener.onMyLocationButtonClick()) {
                    Location location = getMyLocation();
                    if (location != null)
                        setTarget(new LatLng(location.getLatitude(), location.getLongitude()));
                }
            }
        });
        view.addView(myLocationButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        zoomButtons = new LinearLayout(context);
        zoomButtons.setOrientation(LinearLayout.VERTICAL);
        zoomButtons.addView(zoomButton("+", 1));
        zoomButtons.addView(zoomButton("\u2212", -1));
        view.addView(zoomButtons, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        refreshControls();
    }

    View getView() {
        return view;
    }

    private Button zoomButton(String text, final int step) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setZoom(zoom + step);
            }
        });
        return button;
    }

    private void refreshControls() {
        zoomButtons.setVisibility(uiSettings.zoomControlsEnabled ? View.VISIBLE : View.GONE);
        myLocationButton.setVisibility(uiSettings.myLocationButtonEnabled && myLocationEnabled ? View.VISIBLE : View.GONE);
        surface.invalidate();
    }

    /**
     * The type is only stored and every type is drawn the same, whereas the real map switches to
     * satellite, terrain or other tiles.
     */
    public void setMapType(int type) {
        mapType = type;
        surface.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null)
            setTarget(update.target);
        if (!Float.isNaN(update.zoom))
            setZoom(update.zoom);
    }

    /** Moves the camera at once (there is no animation). */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Centre of the camera. */
    public LatLng getCameraTarget() {
        // The real map gives its camera through getCameraPosition; getCameraTarget and
        // getCameraZoom exist only in this stub.
        return target;
    }

    public float getCameraZoom() {
        return zoom;
    }

    private void setTarget(LatLng target) {
        this.target = target;
        surface.invalidate();
    }

    private void setZoom(float zoom) {
        this.zoom = Math.max(2, Math.min(21, zoom));
        surface.invalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Shows the device location on the map; needs a location permission, as the real map does. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && !hasLocationPermission())
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        myLocationEnabled = enabled;
        refreshControls();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The newest last known location of the device's LocationManager, or null (also when my-location is off). */
    public Location getMyLocation() {
        if (!myLocationEnabled || !hasLocationPermission())
            return null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime()))
                newest = location;
        }
        return newest;
    }

    private boolean hasLocationPermission() {
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, surface);
        markers.add(marker);
        surface.invalidate();
        return marker;
    }

    /** The markers on the map, oldest first. */
    public List<Marker> getMarkers() {
        // The real GoogleMap has no getMarkers, so code written against it must keep its own
        // Marker references.
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
        surface.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    /** The map area: draws markers in Web Mercator projection around the camera and handles touches. */
    private final class Surface extends View {

        private final float density = getResources().getDisplayMetrics().density;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final ScaleGestureDetector scaleDetector;
        private final int touchSlop;
        private float downX, downY, lastX, lastY;
        private boolean moved, scaling;
        private Marker touchedMarker;
        private boolean dragging;

        Surface(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    scaling = true;
                    setZoom(zoom + (float) (Math.log(detector.getScaleFactor()) / Math.log(2)));
                    return true;
                }
            });
        }

        private double worldSize() {
            return 256 * density * Math.pow(2, zoom);
        }

        private double worldX(double longitude) {
            return (longitude + 180) / 360 * worldSize();
        }

        private double worldY(double latitude) {
            // Latitude is cut at ±85 degrees, slightly inside the ±85.0511 edge of the real Web
            // Mercator world.
            double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
            return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
        }

        float screenX(LatLng point) {
            // No world copies repeat sideways: a point across the antimeridian from the centre
            // lands a whole world-width off screen, where the real map wraps around.
            return (float) (worldX(point.longitude) - worldX(target.longitude) + getWidth() / 2.0);
        }

        float screenY(LatLng point) {
            return (float) (worldY(point.latitude) - worldY(target.latitude) + getHeight() / 2.0);
        }

        LatLng fromScreen(float x, float y) {
            double wx = x - getWidth() / 2.0 + worldX(target.longitude);
            double wy = y - getHeight() / 2.0 + worldY(target.latitude);
            double longitude = wx / worldSize() * 360 - 180;
            longitude = ((longitude + 180) % 360 + 360) % 360 - 180;
            double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / worldSize()))));
            return new LatLng(latitude, longitude);
        }

        private Marker markerAt(float x, float y) {
            Marker hit = null;
            float radius = 24 * density;
            for (Marker marker : markers) {
                float dx = screenX(marker.getPosition()) - x, dy = screenY(marker.getPosition()) - 10 * density - y;
                if (dx * dx + dy * dy <= radius * radius)
                    hit = marker;
            }
            return hit;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xFFE8E4DA);
            Location location = myLocationEnabled ? getMyLocation() : null;
            if (location != null) {
                LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xFF4285F4);
                canvas.drawCircle(screenX(here), screenY(here), 7 * density, paint);
            }
            paint.setTextSize(14 * density);
            for (Marker marker : markers) {
                float x = screenX(marker.getPosition()), y = screenY(marker.getPosition());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.HSVToColor(new float[]{marker.getIcon().getHue(), 0.9f, 0.9f}));
                canvas.drawCircle(x, y - 10 * density, 9 * density, paint);
                canvas.drawLine(x, y - 10 * density, x, y, paint);
                // Only the title is drawn; the real info window also shows the marker's snippet.
                if (marker.isInfoWindowShown() && marker.getTitle() != null) {
                    float width = paint.measureText(marker.getTitle());
                    paint.setColor(Color.WHITE);
                    canvas.drawRect(x - width / 2 - 6 * density, y - 48 * density, x + width / 2 + 6 * density, y - 24 * density, paint);
                    paint.setColor(Color.BLACK);
                    canvas.drawText(marker.getTitle(), x - width / 2, y - 31 * density, paint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only pinch zoom and one-finger pan are handled; double-tap zoom, rotation and tilt
            // of the real map are absent, and once a pinch begins, panning stops for the rest of
            // that touch.
            if (uiSettings.zoomGesturesEnabled)
                scaleDetector.onTouchEvent(event);
            float x = event.getX(), y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = x;
                    downY = lastY = y;
                    moved = scaling = dragging = false;
                    touchedMarker = markerAt(x, y);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (scaling)
                        return true;
                    // A drag starts when a touch that began on a draggable marker moves past the
                    // touch slop; the real map starts a marker drag only on a long press.
                    if (!moved && Math.hypot(x - downX, y - downY) > touchSlop) {
                        moved = true;
                        if (touchedMarker != null && touchedMarker.isDraggable()) {
                            dragging = true;
                            if (markerDragListener != null)
                                markerDragListener.onMarkerDragStart(touchedMarker);
                        }
                    }
                    if (dragging) {
                        touchedMarker.setPosition(fromScreen(x, y + 10 * density));
                        if (markerDragListener != null)
                            markerDragListener.onMarkerDrag(touchedMarker);
                    } else if (moved) {
                        setTarget(fromScreen(getWidth() / 2f - (x - lastX), getHeight() / 2f - (y - lastY)));
                    }
                    lastX = x;
                    lastY = y;
                    return true;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        if (markerDragListener != null)
                            markerDragListener.onMarkerDragEnd(touchedMarker);
                    } else if (!moved && !scaling) {
                        performClick();
                        // A tapped marker only shows its info window; by default the real map also
                        // centres the camera on it.
                        if (touchedMarker != null)
                            touchedMarker.showInfoWindow();
                        else if (mapClickListener != null)
                            mapClickListener.onMapClick(fromScreen(x, y));
                    }
                    return true;
                default:
                    return true;
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }
}
