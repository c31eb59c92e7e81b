/*
 * Shows a Google map where the user picks a point, and returns it to the caller as a "lat,lng"
 * string in the "LATLNG" result extra. A "from" intent extra picks the mode. The picking mode
 * turns on place search, the location permission, the device location, and tap or drag marker
 * placement. Any other value shows one fixed marker at defaultLatLng. Every marker goes through
 * placeMarker, which draws on `map` once onMapReady has set it and always refreshes the coordinate
 * texts that the done button reads. The usual order is onCreate, then getMapAsync, then
 * onMapReady, then the permission check, then connectApiClient, then onConnected.
 */
package com.ralbevan.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.common.DebouncedClickListener;

import app.callback.BaseActivity;
import app.rcm.helper.AppHelper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.ralbevan.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class MarkLocationActivity extends BaseActivity implements OnMapReadyCallback,
	com.google.android.gms.location.LocationListener, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Null until onMapReady runs, so placeMarker checks it before any map work.
	 */
	public GoogleMap map;
	public SupportMapFragment mapFragment;
	public LocationRequest locationRequest;
	public GoogleApiClient apiClient;
	public Location currentLocation;
	/**
	 * Request code that onActivityResult compares against to recognise the autocomplete result.
	 */
	public static int autocompleteRequestCode = 1;
	/**
	 * Starting camera centre for both modes and the fixed marker position in the non-picking mode.
	 */
	public LatLng defaultLatLng = new LatLng(25.2242938,74.6237045);
	/**
	 * Set only from a non-empty "district" extra in picking mode. While set, onConnected skips the
	 * device location, and onMapReady geocodes the district again.
	 */
	public String district;

	public TextInputEditText searchEditText;
	public TextView latitudeText;
	public TextView longitudeText;
	public MaterialButton doneButton;
	public Marker currentMarker;
	public LinearLayout autocompleteLayout;
	public LinearLayout resultLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState, R.layout.activity_mark_location);
			autocompleteLayout = findViewById(R.id.layoutAutocomplete);
			resultLayout = findViewById(R.id.layoutResult);
			searchEditText = findViewById(R.id.et_search);
			latitudeText = findViewById(R.id.txtLat);
			longitudeText = findViewById(R.id.txtLng);
			doneButton = findViewById(R.id.btn_done);

			mapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map);
			mapFragment.getMapAsync(this);
			// Both panels start hidden. showLatLng reveals the result panel once a coordinate
			// exists, and only picking mode shows the search panel.
			autocompleteLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.GONE);
			if(getIntent().hasExtra("from") && getIntent().getStringExtra("from").equalsIgnoreCase("apnidukan"))
				autocompleteLayout.setVisibility(View.VISIBLE);

			// A non-empty district centres the map on the geocoded district, and it also makes
			// onConnected skip the device location. This can run before onMapReady. In that case
			// placeMarker skips the map work but still fills in the coordinate texts, and
			// onMapReady places it again.
			if(getIntent().hasExtra("from") && getIntent().getStringExtra("from").equalsIgnoreCase("apnidukan"))
				if(getIntent().hasExtra("district") && getIntent().getStringExtra("district")!=null && !getIntent()
						.getStringExtra("district").equalsIgnoreCase("")){
					district = getIntent().getStringExtra("district");
					if(district!=null && !district.isEmpty())
						geocodeAddress(district);
				}

			doneButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// Joins the two texts as shown, e.g. "25.2242938" and "74.6237045" give
					// "25.2242938,74.6237045". The caller gets whatever the texts hold at the
					// moment of the tap.
					intent.putExtra("LATLNG", latitudeText.getText() + "," + longitudeText.getText());
					setResult(RESULT_OK,intent);
					finish();
				}
			});
			// A first tap on an unfocused EditText gives it focus instead of a click, so this
			// listener opens search on that tap. The click listener below covers later taps while
			// the field is focused.
			searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean b) {
					if(view.getId() == R.id.et_search && b){
						// Places must be initialised before an autocomplete intent is built, and
						// the check keeps it from being initialised twice.
						if (!Places.isInitialized()) {
							Places.initialize(getApplicationContext(), getString(R.string.GOOGLE_MAP_GEO_API_KEY));
						}

// Set the fields to specify which types of place data to
// return after the user has made a selection.
						List<Place.Field> fields =
							Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);
// Start the autocomplete intent.
						Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
												.setCountry("in").build(MarkLocationActivity.this);
						// The chosen place comes back through onActivityResult under this request
						// code.
						startActivityForResult(intent, getAutocompleteRequestCode());
					}
				}
			});
			searchEditText.setOnClickListener(new DebouncedClickListener() {
				@Override
				public void onSafeClick(View v) {
					if (!Places.isInitialized()) {
						Places.initialize(getApplicationContext(), getString(R.string.GOOGLE_MAP_GEO_API_KEY));
					}

// Set the fields to specify which types of place data to
// return after the user has made a selection.
					List<Place.Field> fields =
						Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);
// Start the autocomplete intent.
					Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
													.setCountry("in").build(MarkLocationActivity.this);
					startActivityForResult(intent, getAutocompleteRequestCode());
				}
			});
		}catch (Exception ex){
			AppHelper.reportBug(getApplicationContext(), ex);
		}
	}

	public static int getAutocompleteRequestCode(){
		return autocompleteRequestCode;
	}

	// Static entry point used by the map listeners to place a marker on the given activity.
	public static void placeMarkerFromActivity(MarkLocationActivity activity, LatLng coordinates, BitmapDescriptor icon,
			String title, Integer zoomLevel) {
		activity.placeMarker(coordinates, icon, title, zoomLevel);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only the autocomplete result is handled here. Any other request code falls through to
		// the superclass.
		if (requestCode == getAutocompleteRequestCode()) {
			if (resultCode == RESULT_OK) {
				// The place carries a name, id and LatLng because those are the fields requested
				// when the intent was built.
				Place place = Autocomplete.getPlaceFromIntent(data);
				searchEditText.setText(place.getName());
				Log.i("map", "Place: " + place.getName() + ", " + place.getId());
				try{
					// Zoom 12 both centres and zooms on the place. A failure is only logged,
					// leaving the previous marker and texts in place.
					placeMarker(place.getLatLng(), null, place.getName(), 12);
				}catch (Exception e){
					Log.e("map", e.toString());
				}
				Log.i("map", "Place: " + place.getName() + ", " + place.getId());
			} else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
				Status status = Autocomplete.getStatusFromIntent(data);
				Log.i("Map", status.getStatusMessage());
			}
			return;
		}

		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onMapReady(final GoogleMap googleMap) {
		try {
			map = googleMap;

			map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			// The camera is moved to the default centre first, then the zoom to 12 is animated
			// from there.
			CameraUpdate center =
				CameraUpdateFactory.newLatLng(defaultLatLng);
			map.moveCamera(center);
			CameraUpdate zoom = CameraUpdateFactory.zoomTo(12);
			map.animateCamera(zoom);
			map.getUiSettings().setMyLocationButtonEnabled(true);
			map.getUiSettings().setZoomControlsEnabled(true);
			map.getUiSettings().setZoomGesturesEnabled(true);
			map.getUiSettings().setCompassEnabled(true);

			if(getIntent().hasExtra("from") && getIntent().getStringExtra("from").equalsIgnoreCase("apnidukan")) {

				// Below Android M the permission is granted at install, so the client connects
				// straight away.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
						// The answer arrives in onRequestPermissionsResult under code 99, which
						// connects the client at that point.
						requestLocationPermission();
					} else {
						connectApiClient();
						map.setMyLocationEnabled(true);
					}
				} else {
					connectApiClient();
					map.setMyLocationEnabled(true);
				}

				// A district geocoded in onCreate had no map to draw on yet, so it is placed again now.
				if (district != null && !district.isEmpty())
					geocodeAddress(district);


				// Passing -1 as the zoom makes placeMarker skip both the camera move (needs at
				// least 0) and the zoom (needs more than 0). The view stays where the user tapped.
				map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
					@Override
					public void onMapClick(LatLng latLng) {
						placeMarkerFromActivity(MarkLocationActivity.this, latLng,
												null,
												"New Location Point", -1);
					}
				});

				map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
					@Override
					public void onMarkerDragStart(Marker marker) {

					}

					@Override
					public void onMarkerDrag(Marker marker) {

					}

					@Override
					public void onMarkerDragEnd(Marker marker) {
						// placeMarker clears the map, so the dragged marker is replaced by a fresh
						// one at the drop point, and the texts are updated.
						LatLng updatedLatLng = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);
						placeMarkerFromActivity(MarkLocationActivity.this,
												updatedLatLng,
												null,
												"New Location Point", -1);
					}
				});

				map.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
					@Override
					public boolean onMyLocationButtonClick() {
						// Returns null until the map has a location fix, in which case no marker
						// is placed.
						Location currentLoc = map.getMyLocation();
						if (currentLoc != null) {
							LatLng latLngCurrent =
								new LatLng(currentLoc.getLatitude(), currentLoc.getLongitude());
							placeMarkerFromActivity(MarkLocationActivity.this,
													latLngCurrent,
													BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA),
													"Current Location", 17);
						}
						// Returning false lets the map's default handling also move the camera to
						// the device location.
						return false;
					}
				});
			} else
				placeMarker(defaultLatLng, BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE),
						"Example Co,", 12);

		}catch (Exception ex){
			AppHelper.reportBug(getApplicationContext(), ex);
		}
	}

	/**
	 * Builds a new client on each call. onRequestPermissionsResult calls it only while apiClient
	 * is null.
	 */
	public synchronized void connectApiClient() {
		try {
			apiClient = new GoogleApiClient.Builder(this)
								.addConnectionCallbacks(this)
								.addOnConnectionFailedListener(this)
								.addApi(LocationServices.API).build();
			apiClient.connect();
		}catch (Exception ex){
			AppHelper.reportBug(getApplicationContext(), ex);
		}
	}

	@Override
	public void onConnected(Bundle bundle) {
		try {
			// A district supplied by the caller takes precedence over the device location.
			if(district ==null || district.isEmpty()) {
				locationRequest = new LocationRequest();
				// Requests an update every 1000 ms.
				locationRequest.setInterval(1000);
				locationRequest.setFastestInterval(1000);
				locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
				if (androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
					// The cached last location can be null when none is known yet. The marker is
					// placed only from a non-null cached value.
					Location currentLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
					if (currentLocation == null)
						LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
					// Later updates reach onLocationChanged, which stores them but places no
					// marker.
					if (currentLocation != null)
						placeMarker(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), BitmapDescriptorFactory
								.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA), "Current Location", 17);
				}
			}
		}catch (Exception ex){
			AppHelper.reportBug(getApplicationContext(), ex);
		}
	}

	@Override
	public void onConnectionSuspended(int i) {

	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

	}

	@Override
	public void onLocationChanged(Location location) {
		try {
			// Keeps the newest fix. It does not move the marker or update the texts.
			currentLocation = location;
			if (currentMarker != null)
				currentMarker.remove();
		}catch (Exception ex){
			AppHelper.reportBug(getApplicationContext(), ex);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// Matches the code that requestLocationPermission passes to requestPermissions.
			case 99:
				try {
					// An empty result array means the request was interrupted, and it is treated
					// as a denial.
					if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						if (androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
							// Reuses an existing client instead of building a second one.
							if (apiClient == null)
								connectApiClient();
							map.setMyLocationEnabled(true);
						}
					} else {
						Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
					}
				}catch (Exception ex){
					AppHelper.reportBug(getApplicationContext(), ex);
				}
		}
	}

	/**
	 * Draws a single draggable marker and shows its coordinates. A zoomLevel below 0 leaves the
	 * camera alone, 0 only recentres, and above 0 recentres and animates the zoom, e.g. 12 gives
	 * both moves. While map is null only the texts change.
	 */
	public final void placeMarker(final LatLng coordinates, final BitmapDescriptor icon, String title, Integer zoomLevel){
		try {
			MarkerOptions markerOptions = new MarkerOptions().position(coordinates);
			markerOptions.draggable(true);
			if (title != null && !title.isEmpty())
				markerOptions.title(title);
			if (icon != null)
				markerOptions.icon(icon);
			if (map != null) {
				// Clearing first keeps at most one marker on the map, which is the point the texts
				// describe.
				map.clear();
				if (zoomLevel >= 0) {
					CameraUpdate center =
						CameraUpdateFactory.newLatLng(coordinates);
					map.moveCamera(center);
				}
				if (zoomLevel > 0) {
					CameraUpdate zoom = CameraUpdateFactory.zoomTo(zoomLevel);
					map.animateCamera(zoom);
				}
				// Opens the info window at once so the title is visible without a tap.
				map.addMarker(markerOptions).showInfoWindow();
			}
			// Runs even without a map, so a district geocoded before onMapReady still fills the
			// result panel.
			showLatLng(coordinates.latitude, coordinates.longitude);
		}catch (Exception ex){
			AppHelper.reportBug(getApplicationContext(), ex);
		}
	}

	public final void geocodeAddress(String address) {
		try {
			if (address != null || !address.equals("")) {
				Geocoder geocoder = new Geocoder(this);
				List<Address> addresses;
				try {
					// Asks for at most one match. Geocoder performs this lookup synchronously on
					// the calling thread.
					addresses = geocoder.getFromLocationName(address, 1);
					// With no match nothing is drawn. An IOException is only printed.
					if (addresses.size() > 0) {
						Double latitude = addresses.get(0).getLatitude();
						Double longitude = addresses.get(0).getLongitude();
						// The searched text becomes the marker title, with zoom 12.
						placeMarker(new LatLng(latitude, longitude), null, address, 12);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}catch (Exception ex){
			AppHelper.reportBug(getApplicationContext(), ex);
		}
	}

	public final void requestLocationPermission() {
		try {
			if (androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
				// After an earlier denial a dialog explains the need first, and the request is
				// sent only when OK is pressed.
				if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
					new android.app.AlertDialog.Builder(this)
						.setTitle("Location Permission Needed")
						.setMessage("This app needs the Location permission, please accept to use location functionality")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								//Prompt the user once explanation has been shown
								androidx.core.app.ActivityCompat.requestPermissions(MarkLocationActivity.this,
											   new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
											   99);
							}
						})
						.create()
						.show();
				} else {
					// No explanation needed, we can request the permission.
					androidx.core.app.ActivityCompat.requestPermissions(this,
									   new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
									   99);
				}
			}
		}catch (Exception ex){
			AppHelper.reportBug(getApplicationContext(), ex);
		}
	}

	public final void showLatLng(double latitude, double longitude)  {
		try {
			// Concatenating with "" gives Java's default double text, e.g. 25.2242938.
			latitudeText.setText("" + latitude);
			longitudeText.setText("" + longitude);
			resultLayout.setVisibility(View.VISIBLE);
		}catch (Exception ex){
			AppHelper.reportBug(getApplicationContext(), ex);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
				// Only picking mode can have a client with pending updates to remove.
				if(getIntent().hasExtra("from") && getIntent().getStringExtra("from").equalsIgnoreCase("apnidukan"))
					if(apiClient!=null)
						LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
		}catch (Exception ex){
			AppHelper.reportBug(getApplicationContext(), ex);
		}
	}

	@Override
	public void onDestroy() {
		try {
			// Disconnects before the superclass teardown, while the activity is still alive.
			if (apiClient != null)
				apiClient.disconnect();
		}catch (Exception ex){
			AppHelper.reportBug(getApplicationContext(), ex);
		}
		super.onDestroy();
	}
}
