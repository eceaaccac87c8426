/*
 * Draws the user's position on a MapView, handing the context and map straight to
 * MyLocationOverlay and adding nothing of its own.
 */
package com.selnenia.cheyef7alak.map;

import android.content.Context;

import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;

/**
 * The user's position on the map.
 */
public class CurrentLocationOverlay extends MyLocationOverlay {

	public CurrentLocationOverlay(Context context, MapView mapView) {
		super(context, mapView);
	}
}
