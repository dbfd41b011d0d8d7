package com.amap.api.maps2d;

import android.view.View;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/** AMap SDK stand-in: the map controller of one MapView. */
public class AMap {
	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	private final Projection projection;
	private final List<Marker> markers = new ArrayList<>();
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10);
	private LocationSource locationSource;
	private Marker infoMarker;
	private OnCameraChangeListener cameraListener;
	private OnMapLoadedListener loadedListener;
	private OnInfoWindowClickListener infoWindowListener;

	AMap(MapView view) {
		this.view = view;
		projection = new Projection(this, view);
	}

	public UiSettings getUiSettings() { return uiSettings; }
	public void setLocationSource(LocationSource source) { this.locationSource = source; }

	public void setMyLocationEnabled(boolean enabled) {
		if (locationSource != null && enabled) {
			// Locations from the source are dropped here, while the SDK draws them as the
			// my-location dot.
			locationSource.activate(location -> {
			});
		} else if (locationSource != null) {
			locationSource.deactivate();
		}
	}

	public void setMyLocationType(int type) { }
	public void setOnCameraChangeListener(OnCameraChangeListener listener) { this.cameraListener = listener; }
	public void setOnMapLoadedListener(OnMapLoadedListener listener) { this.loadedListener = listener; }
	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { this.infoWindowListener = listener; }

	public void moveCamera(CameraUpdate update) {
		camera = new CameraPosition(update.target, update.zoom == null ? camera.zoom : update.zoom);
		if (cameraListener != null) {
			cameraListener.onCameraChange(camera);
			cameraListener.onCameraChangeFinish(camera);
		}
	}

	public CameraPosition getCameraPosition() { return camera; }
	public Projection getProjection() { return projection; }

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, this);
		markers.add(marker);
		return marker;
	}

	/**
	 * No line is drawn here, unlike the SDK.
	 */
	public Polyline addPolyline(PolylineOptions options) { return new Polyline(); }
	/**
	 * Returns every marker added, while the SDK returns only the markers in the visible area.
	 */
	public List<Marker> getMapScreenMarkers() { return new ArrayList<>(markers); }

	public void clear() {
		markers.clear();
		setInfoWindowMarker(null);
	}

	// Plumbing for Marker (not part of the real API surface).

	public Marker getInfoWindowMarker() { return infoMarker; }

	/** Shows the info window of the given marker, or hides it for null. */
	public void setInfoWindowMarker(Marker marker) {
		infoMarker = marker;
		if (marker == null) {
			view.info.setVisibility(View.GONE);
		} else {
			view.info.setText(marker.getTitle());
			view.info.setVisibility(View.VISIBLE);
		}
	}

	public void removeMarker(Marker marker) {
		markers.remove(marker);
		if (marker == infoMarker) {
			setInfoWindowMarker(null);
		}
	}

	void mapLoaded() {
		if (loadedListener != null) {
			loadedListener.onMapLoaded();
		}
	}

	void infoWindowClicked() {
		if (infoWindowListener != null && infoMarker != null) {
			infoWindowListener.onInfoWindowClick(infoMarker);
		}
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}
}
