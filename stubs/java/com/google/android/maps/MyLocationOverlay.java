/*
 * Stand-in for the Google Maps add-on (com.google.android.maps), which no registry serves: only
 * the members the app calls, so that its map screen runs. It draws no map.
 */
package com.google.android.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.List;

/** The user's position: it follows the LocationManager's enabled providers while enabled. */
public class MyLocationOverlay extends Overlay implements LocationListener {

    private final LocationManager locationManager;
    private Location lastFix;

    public MyLocationOverlay(Context context, MapView mapView) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean enableMyLocation() {
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            locationManager.requestLocationUpdates(provider, 0, 0, this);
        }
        return !providers.isEmpty();
    }

    public void disableMyLocation() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        lastFix = location;
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
