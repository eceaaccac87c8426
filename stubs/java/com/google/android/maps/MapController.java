/*
 * Stand-in for the Google Maps add-on (com.google.android.maps), which no registry serves: only
 * the members the app calls, so that its map screen runs. It draws no map.
 */
package com.google.android.maps;

public class MapController {
}
