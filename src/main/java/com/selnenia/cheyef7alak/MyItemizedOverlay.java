/*
 * Map overlay holding a list of point items that share one marker drawable. Every change to the
 * list is followed by populate(), which makes ItemizedOverlay re-read size() and createItem() so
 * its internal state matches myOverlays.
 */
package com.selnenia.cheyef7alak;

import android.graphics.drawable.Drawable;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public class MyItemizedOverlay extends ItemizedOverlay<OverlayItem> {
    private ArrayList<OverlayItem> myOverlays = new ArrayList<OverlayItem>();

    public MyItemizedOverlay(Drawable defaultMarker) {
        // boundCenterBottom sets the drawable's bounds so its bottom centre sits on each item's
        // point.
        super(boundCenterBottom(defaultMarker));
        // Called while the list is still empty, so the base class starts with zero items.
        populate();
    }

    public void addOverlay(OverlayItem overlay) {
        myOverlays.add(overlay);
        populate();
    }

    @Override
    protected OverlayItem createItem(int i) {
        return myOverlays.get(i);
    }

    public void removeItem(int i) {
        // A negative index is ignored, while an index at or past the end throws from ArrayList.
        if (i >= 0 ) myOverlays.remove(i);
        populate();    
    }
    
    @Override
    public int size() {
        return myOverlays.size();
    }

    protected boolean onTap(int i) {
        GeoPoint gpoint = myOverlays.get(i).getPoint();
        // E6 values are millionths of a degree, so 33888000 becomes 33.888.
        double lat = (gpoint.getLatitudeE6())/1e6;
        double lon = (gpoint.getLongitudeE6())/1e6;
        // the text is built but not shown
        String toast = "Title: " + myOverlays.get(i).getTitle();
        toast += "\nText: " + myOverlays.get(i).getSnippet();
        toast += ("\nSymbol coordinates: "+ "Lat = " + lat 
                + " Lon = " + lon + " (microdegrees)");
         // Returning true marks the tap as handled.
         return true;
    }
}
