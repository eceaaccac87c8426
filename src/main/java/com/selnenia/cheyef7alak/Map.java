/*
 * Map screen that plots the top ten items of one category as markers, plus an overlay for the
 * user's position. The category comes from the "traffic" intent extra, matching LibraryActivity:
 * true requests "1" and false requests "2". Loading runs in an AsyncTask whose background step
 * fetches the items and downloads each marker icon, handing each finished overlay to the UI
 * thread. onPostExecute then redraws the map. Network location updates keep currentLocation
 * current until the activity is destroyed.
 */
package com.selnenia.cheyef7alak;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;

import com.selnenia.cheyef7alak.map.CurrentLocationOverlay;
import com.selnenia.cheyef7alak.map.objects.Annotation;
import com.selnenia.cheyef7alak.server.DataProvider;
import com.selnenia.cheyef7alak.server.objects.Item;
import com.selnenia.lib.common.networking.exceptions.ConnectivityException;
import com.selnenia.lib.common.networking.exceptions.DataException;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class Map extends MapActivity implements LocationListener {
	List<Overlay> mapOverlays;
	Location currentLocation;
	MapView mapView;
	MapController mapController;
	CurrentLocationOverlay myLocationOverlay;
	
	private boolean traffic;
	
	protected boolean isRouteDisplayed() {
		// MapActivity requires this method; here it always returns true.
		return true;
	}
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.map_main);
		
		// Defaults to traffic when the extra is missing.
		traffic = getIntent().getBooleanExtra("traffic", true);
		
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // May be null when the network provider has no known fix yet.
        currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	    // Updates arrive at most every 5000 ms and after 500 m of movement, reach
	    // onLocationChanged, and are removed in onDestroy.
	    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 500, this);
	    
	    mapView = (MapView) findViewById(R.id.racemap_mapview);
		mapController = mapView.getController();
		mapOverlays = mapView.getOverlays();
		mapView.setBuiltInZoomControls(true);
		
		myLocationOverlay = new CurrentLocationOverlay(this, mapView);
		mapOverlays.add(myLocationOverlay);
		
		// Redraws once with only the location overlay; getData redraws again after the items are
		// loaded.
		refreshMap();
		
		getData();
		
		
	}

	private void drawAnnotationsOnMap(ArrayList<Item> items) {
		
		// One annotation per item, each giving an icon URL and a geopoint.
		ArrayList<Annotation> annotationCollection = Annotation.getAnnotationCollection(this, items);
		
		// Runs on the task's background thread, so the blocking downloads stay off the UI thread.
		// A failed download logs its error and skips only that item.
		for(int i=0; i< annotationCollection.size(); i++){
			try {
				URL url = new URL(annotationCollection.get(i).getIconUrl());
				URLConnection conn = url.openConnection();
				conn.connect();
				
				InputStream is = conn.getInputStream();
				BitmapDrawable marker = new BitmapDrawable(is);
				is.close();
				
				// Each marker gets its own overlay holding a single item, because an
				// ItemizedOverlay has one default marker and each item may have a different icon.
				final MyItemizedOverlay itemizedoverlay = new MyItemizedOverlay(marker);
				OverlayItem overlayitem = new OverlayItem(annotationCollection.get(i).getGeopoint(), "", "");
				itemizedoverlay.addOverlay(overlayitem);
				// Downloaded on the loading thread; the map's overlays change on the UI thread
				runOnUiThread(new Runnable() {
					public void run() {
						mapOverlays.add(itemizedoverlay);
					}
				});
				
			} catch (MalformedURLException e) {
				
				e.printStackTrace();
			} catch (IOException e) {
				
				e.printStackTrace();
			}
			 
		}
		
	}

	
	public void getData() {
		
		new AsyncTask<Void, Void, ArrayList<Item>>() {

			@Override
			protected ArrayList<Item> doInBackground(Void... params) {
				DataProvider data = new DataProvider(Map.this);
				
				ArrayList<Item> allItems = new ArrayList<Item>();
				
				if (traffic) {
					
					try {
						
						// On either exception, allItems stays the empty list created above, so no
						// markers are drawn and onPostExecute still redraws.
						allItems = data.getTop10Items("1");
					
					} catch (DataException e) {
						
						e.printStackTrace();
					
					} catch (ConnectivityException e) {
						e.printStackTrace();
					}
				
				} else {
				
					try {
				
						allItems = data.getTop10Items("2");
					
					} catch (DataException e) {
				
						e.printStackTrace();
					
					} catch (ConnectivityException e) {
						
						e.printStackTrace();
					} 
				
				}
				
				// Guards against getTop10Items returning null.
				if (allItems != null) {
					
					drawAnnotationsOnMap(allItems);
				
				}
				
				return allItems;
			
			}
			
			// Runs on the UI thread after all overlays have been queued, so the redraw shows them.
			protected void onPostExecute(ArrayList<Item> allItems) {
				
				refreshMap();
				
			}
			
		}.execute(null, null, null);
	
	}
	
	
	//-----------------------------REFRESH USER LOCATION ON MAP
	private void refreshMap(){
		// runOnUiThread runs the task at once when already on the UI thread and posts it
		// otherwise; postInvalidate schedules a redraw either way.
		Map.this.runOnUiThread(new Runnable() {
	        public void run() {
	            	mapView.postInvalidate();
	     	     }
	  	   });
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with disableMyLocation in onPause, so the overlay tracks the location only while
		// the screen is in the foreground.
		myLocationOverlay.enableMyLocation();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		myLocationOverlay.disableMyLocation();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the network updates requested in onCreate; without this the location manager
		// would keep calling this activity after it is gone.
		super.onDestroy();
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		// The fix is only stored; nothing in this class redraws when it changes.
		currentLocation = location;
	}

	@Override
	public void onProviderDisabled(String provider) {}

	@Override
	public void onProviderEnabled(String provider) {}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {}
	@Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super, so the closing screen uses these two animations instead of the
        // default.
        overridePendingTransition(R.anim.side_in_up, R.anim.side_up_in); 
    }
	
}
