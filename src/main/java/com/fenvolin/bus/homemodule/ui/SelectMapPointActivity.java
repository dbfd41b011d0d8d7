/*
 * Lets the user pick a point on an AMap 2D map and hands it back to the calling screen. A
 * one-shot, high-accuracy location fix centres the camera at zoom 16 and stores the coordinates in
 * AppState. Each time a camera move ends, the new centre is reverse-geocoded, and that result
 * starts a POI search within 1000 m. The first POI found is pinned at the screen position of the
 * camera target with its info window open, and tapping the window returns its coordinates and
 * title. The async callbacks share centerPoint, targetPoint, marker and poiQuery.
 */
package com.fenvolin.bus.homemodule.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fenvolin.bus.homemodule.R;
import com.zt.publicmodule.core.Constant.AppState;

import java.util.ArrayList;
import java.util.List;

public class SelectMapPointActivity extends Activity implements AMapLocationListener {

	private MapView mapView;
	private AMap aMap;
	/**
	 * Listener handed over by the map's LocationSource.activate. stopLocation sets it back to
	 * null, and while it is null onLocationChanged ignores every fix.
	 */
	private LocationSource.OnLocationChangedListener locationChangedListener;
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;
	private GeocodeSearch geocodeSearch;
	/**
	 * Centre used for reverse geocoding and as the POI search circle. It is set by a location fix
	 * or by the end of a camera move; searchPois does nothing while it is null.
	 */
	private LatLonPoint centerPoint;
	private PoiItem regeoItem;
	private PoiSearch poiSearch;
	private String poiTypes[] = { "住宅区", "学校", "楼宇", "商场" };
	/**
	 * Searches always use the first type name, and the empty keyword means results are filtered by
	 * type and area only.
	 */
	private String poiType = poiTypes[0];
	private String keyword = "";
	private int pageNum = 0;
	/**
	 * The most recent query; onPoiResult drops any response whose query does not equal this one,
	 * so an older, slower search cannot replace the marker.
	 */
	private PoiSearch.Query poiQuery;
	private Marker marker;
	/**
	 * Coordinates of the first POI in the latest accepted result, read when the info window is
	 * tapped.
	 */
	private LatLonPoint targetPoint;
	private List<PoiItem> poiItems;
	private List<PoiItem> poiItemList;
	private boolean locateEnabled = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_map_point);
		setTitle("地图选点");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mapView = (MapView) findViewById(R.id.mapView);
		mapView.onCreate(savedInstanceState);
		initMap();

		poiItemList = new ArrayList<>();
	}

	/**
	 * Registers the info-window tap handler, which is bound once the map has loaded. It reads
	 * targetPoint and marker only at tap time, so the values returned are those of the latest POI
	 * result.
	 */
	private void bindInfoWindowClick(LatLng latLng) {
		aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick(Marker arg0) {
				Intent intent = new Intent();
				intent.putExtra("lat", targetPoint.getLatitude());
				intent.putExtra("lng", targetPoint.getLongitude());
				intent.putExtra("name", marker.getTitle());
				// Callers must check for result code 1009 to read the lat, lng and name extras.
				setResult(1009, intent);
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (locationClient != null) {
			// Stops this activity from receiving location callbacks after it is destroyed.
			locationClient.unRegisterLocationListener(this);
		}
		mapView.onDestroy();
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (locationChangedListener == null || aMapLocation == null) {
			return;
		}
		// Error code 0 is treated as a successful fix; any other code is shown in a toast.
		if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
			Log.e("地图", aMapLocation.getLatitude() + "," + aMapLocation.getLongitude());
			locationChangedListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
			LatLng location = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
			centerPoint = new LatLonPoint(location.latitude, location.longitude);
			AppState.longitude = location.longitude;
			AppState.latitude = location.latitude;
			// Zoom 16 around the fix, then a POI search around the same point.
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16));
			searchPois();
		} else {
			String errText = "定位失败," + aMapLocation.getErrorCode() + ": "
					+ aMapLocation.getErrorInfo();
			Log.e("AmapErr", errText);
			Toast.makeText(this, errText, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	private void initMap() {
		// The guard makes setupMap run only for the first map instance. The geocoder is created on
		// every call.
		if (aMap == null) {
			aMap = mapView.getMap();
			setupMap();
		}
		geocodeSearch = new GeocodeSearch(this);
	}

	/**
	 * 相机改变之后回调方法
	 */
	private void bindMapListeners() {
		// Hides the info window while the map moves; when the move ends, the new centre goes
		// through regeocodeCenter, which in turn leads to searchPois.
		aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

			@Override
			public void onCameraChange(CameraPosition arg0) {
				if (marker != null) {
					marker.hideInfoWindow();
				}
			}

			@Override
			public void onCameraChangeFinish(CameraPosition arg0) {
				centerPoint = new LatLonPoint(arg0.target.latitude, arg0.target.longitude);
				regeocodeCenter();
			}
		});

		aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
			@Override
			public void onMapLoaded() {
				bindInfoWindowClick(null);
			}
		});
	}

	/**
	 * The LocationSource passes control of the location client to the map: activate starts it and
	 * deactivate stops it. Enabling my-location below is what makes the map call activate.
	 */
	private void setupMap() {
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.setLocationSource(new LocationSource() {
			@Override
			public void activate(OnLocationChangedListener onLocationChangedListener) {
				startLocation(onLocationChangedListener);
			}

			@Override
			public void deactivate() {
				stopLocation();
			}
		});
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.setMyLocationEnabled(true);
		aMap.setMyLocationType(1);
		bindMapListeners();
	}

	public void regeocodeCenter() {
		if (centerPoint != null
				|| (centerPoint.getLatitude() != 0 && centerPoint.getLongitude() != 0)) {
			// Reverse-geocodes within 200 m of the centre, using AMap coordinates; the answer
			// arrives asynchronously in onRegeocodeResult.
			RegeocodeQuery query = new RegeocodeQuery(centerPoint, 200, GeocodeSearch.AMAP);
			geocodeSearch.getFromLocationAsyn(query);
			geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
				@Override
				public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
					onRegeocodeResult(result, rCode);
				}

				@Override
				public void onGeocodeSearched(GeocodeResult result, int rCode) {
					;
				}
			});
		}
	}

	/**
	 * Keeps the map's listener and builds a client only if none exists, so a second activate
	 * reuses the running request. Once location means a single fix; after stopLocation the client
	 * is null and a new one is built here.
	 */
	public void startLocation(LocationSource.OnLocationChangedListener listener) {
		locationChangedListener = listener;
		if (locationClient == null) {
			locationClient = new AMapLocationClient(this);
			locationOption = new AMapLocationClientOption();
			locationClient.setLocationListener(this);
			locationOption.setOnceLocation(true);
			locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			locationClient.setLocationOption(locationOption);
			locationClient.startLocation();
		}
	}

	/**
	 * Code 1000 is the success code for the search callbacks. The address name joins province,
	 * city, district and township in that order, and a successful result always triggers a fresh
	 * POI search; any other code is shown as a toast.
	 */
	public void onRegeocodeResult(RegeocodeResult result, int rCode) {
		if (rCode == 1000) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				String addressName = result.getRegeocodeAddress().getProvince()
						+ result.getRegeocodeAddress().getCity()
						+ result.getRegeocodeAddress().getDistrict()
						+ result.getRegeocodeAddress().getTownship();
				regeoItem = new PoiItem("regeo", centerPoint, addressName, addressName);
				searchPois();
			}
		} else {
			Toast.makeText(SelectMapPointActivity.this, "error code is " + rCode, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Handles only code 1000 and the current query. The marker uses the first POI's title and
	 * snippet, but it is placed at the screen pixel of the camera target, so it sits at the map
	 * centre while targetPoint holds the POI's own coordinates.
	 */
	public void onPoiResult(PoiResult result, int rCode) {
		if (rCode == 1000) {
			String msg = "";
			if (result == null || result.getQuery() == null) {
				msg = "无搜索结果2";
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				Log.e("地图", msg);
				return;
			}
			if (!result.getQuery().equals(poiQuery)) {
				return;
			}
			poiItems = result.getPois();
			if (poiItems != null && poiItems.size() > 0) {
				if (poiItems.get(0) == null) {
					return;
				}
				LatLng mLatLng = aMap.getCameraPosition().target;
				targetPoint = poiItems.get(0).getLatLonPoint();
				Point point = aMap.getProjection().toScreenLocation(mLatLng);
				// Clears the map so that only one pin is ever shown.
				aMap.clear();
				marker = aMap.addMarker(new MarkerOptions()
						.title(TextUtils.isEmpty(poiItems.get(0).getTitle()) ? ""
								: poiItems.get(0).getTitle())
						.snippet(TextUtils.isEmpty(poiItems.get(0).getSnippet()) ? ""
								: (poiItems.get(0).getSnippet())).anchor(.5f, .5f)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin)));
				marker.setPositionByPixels(point.x, point.y);
				marker.setZIndex(1);
				marker.showInfoWindow();
				msg = "qqq" + targetPoint.getLatitude() + "," + targetPoint.getLongitude();
			} else {
				msg = "无搜索结果1";
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			}
			Log.e("地图", msg);
		}
	}

	/**
	 * Starts over at page 0 with 20 results per page, limited to the city, and bounded to a 1000 m
	 * circle around centerPoint. A new PoiSearch is built each time, and nothing is sent if the
	 * centre is unknown.
	 */
	protected void searchPois() {
		pageNum = 0;
		poiQuery = new PoiSearch.Query(keyword, poiType, "");
		poiQuery.setCityLimit(true);
		poiQuery.setPageSize(20);
		poiQuery.setPageNum(pageNum);
		if (centerPoint != null) {
			poiSearch = new PoiSearch(this, poiQuery);
			poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
				@Override
				public void onPoiSearched(PoiResult result, int rCode) {
					onPoiResult(result, rCode);
				}

				@Override
				public void onPoiItemSearched(PoiItem item, int rCode) {
					;
				}
			});
			poiSearch.setBound(new PoiSearch.SearchBound(centerPoint, 1000, true));
			poiSearch.searchPOIAsyn();
		}
	}

	public void stopLocation() {
		// The listener is cleared first so that late fixes are ignored; the client is then
		// destroyed and set to null so that startLocation builds a new one.
		locationChangedListener = null;
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		locationClient = null;
	}

}
