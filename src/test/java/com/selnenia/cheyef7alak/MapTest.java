/*
 * Tests the Map activity, which draws one overlay per report that has coordinates, and the helpers
 * behind it: Annotation's conversion of Items to E6 points and MyItemizedOverlay's item list. The
 * activity test works out its expected markers itself from DataProvider's top-10 items for
 * category "1". It then waits until the overlays appear and checks each marker's point and picture
 * against the matching item, in order. It also checks that the my-location overlay is a location
 * listener after setup and no longer after pause.
 */
package com.selnenia.cheyef7alak;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;
import com.selnenia.cheyef7alak.map.objects.Annotation;
import com.selnenia.cheyef7alak.server.DataProvider;
import com.selnenia.cheyef7alak.server.objects.Item;

import java.net.URL;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The map of a category's reports, and the rules its markers rest on. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /**
     * Builds an Item with the given coordinate strings and an icon URL of "icon-" plus the
     * latitude, so each annotation can be matched back to its item.
     */
    private static Item item(String lat, String longi) {
        Item item = new Item();
        item.setLat(lat);
        item.setLongi(longi);
        item.setFbImage("icon-" + lat);
        return item;
    }

    @Test
    public void showsAMarkerForEachItemWithCoordinates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<Item> placed = new ArrayList<Item>();
        // Keeps only items whose latitude and longitude are both non-empty, the same filter the
        // annotation test below shows Annotation applies.
        for (Item item : new DataProvider(app).getTop10Items("1")) {
            if (!item.getLat().isEmpty() && !item.getLongi().isEmpty()) {
                placed.add(item);
            }
        }
        ActivityController<Map> controller = Robolectric
                .buildActivity(Map.class, new Intent(app, Map.class).putExtra("traffic", true)).setup();
        Map map = controller.get();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // After setup, the my-location overlay is registered with the LocationManager.
        assertTrue(shadowOf(locations).getLocationUpdateListeners().contains(map.myLocationOverlay));

        // Overlays arrive asynchronously, so this waits up to 200 rounds of 25 ms, five seconds in
        // all. Each round idles the main looper so posted work runs, until there is one overlay
        // per placed item plus the my-location overlay.
        for (int i = 0; i < 200 && map.mapOverlays.size() < placed.size() + 1; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(placed.size() + 1, map.mapOverlays.size());
        assertSame(map.myLocationOverlay, map.mapOverlays.get(0));
        for (int i = 0; i < placed.size(); i++) {
            // Overlay i + 1 holds placed item i, one item each, because index 0 is the my-location
            // overlay.
            MyItemizedOverlay overlay = (MyItemizedOverlay) map.mapOverlays.get(i + 1);
            assertEquals(1, overlay.size());
            GeoPoint point = overlay.createItem(0).getPoint();
            // The point is stored in microdegrees, so dividing by 1e6 and allowing 1e-6 compares
            // it with the item's decimal text.
            assertEquals(Double.parseDouble(placed.get(i).getLat()), point.getLatitudeE6() / 1e6, 1e-6);
            assertEquals(Double.parseDouble(placed.get(i).getLongi()), point.getLongitudeE6() / 1e6, 1e-6);
            // the marker is the item's picture, its bottom centre on the point
            BitmapDrawable marker = ReflectionHelpers.getField(overlay, "defaultMarker");
            // Decoding the item's image URL again gives the dimensions the marker must share.
            BitmapDrawable picture = new BitmapDrawable(new URL(placed.get(i).getFbImage()).openStream());
            assertEquals(picture.getIntrinsicWidth(), marker.getIntrinsicWidth());
            assertEquals(picture.getIntrinsicHeight(), marker.getIntrinsicHeight());
            // A bottom of 0 and a left plus right of 0 put the point at the bottom centre: for
            // example, a 40-pixel-wide marker spans -20 to 20.
            assertEquals(0, marker.getBounds().bottom);
            assertEquals(0, marker.getBounds().left + marker.getBounds().right);
        }

        controller.pause();
        // Pausing removes the my-location overlay from the location listeners.
        assertFalse(shadowOf(locations).getLocationUpdateListeners().contains(map.myLocationOverlay));
        map.onBackPressed();
        assertTrue(map.isFinishing());
        assertEquals(R.anim.side_in_up, shadowOf(map).getPendingTransitionEnterAnimationResourceId());
        controller.destroy();
        // After destroy, the activity itself must not be left listening for locations either.
        assertFalse(shadowOf(locations).getLocationUpdateListeners().contains(map));
    }

    @Test
    public void annotationsSkipItemsWithoutCoordinatesAndTruncateToE6() {
        ArrayList<Item> items = new ArrayList<Item>();
        items.add(item("35.5", "-12.25"));
        items.add(item("", "35.5"));
        items.add(item("33.5", ""));
        items.add(item("33.8938509", "-0.0000019"));
        ArrayList<Annotation> annotations = Annotation.getAnnotationCollection(null, items);

        // The second and third items each lack one coordinate and are dropped, leaving two.
        assertEquals(2, annotations.size());
        assertEquals(35500000, annotations.get(0).getGeopoint().getLatitudeE6());
        assertEquals(-12250000, annotations.get(0).getGeopoint().getLongitudeE6());
        assertEquals("icon-35.5", annotations.get(0).getIconUrl());
        // 33.8938509 × 1e6 is 33893850.9 and -0.0000019 × 1e6 is -1.9. The expected 33893850 and
        // -1 show that the value is truncated toward zero, where rounding would give 33893851 and
        // -2.
        assertEquals(33893850, annotations.get(1).getGeopoint().getLatitudeE6());
        assertEquals(-1, annotations.get(1).getGeopoint().getLongitudeE6());
    }

    /**
     * Non-numeric latitude text is not skipped the way empty text is; the parse throws.
     */
    @Test(expected = NumberFormatException.class)
    public void annotationsRejectTextCoordinates() {
        ArrayList<Item> items = new ArrayList<Item>();
        items.add(item("north", "35.5"));
        Annotation.getAnnotationCollection(null, items);
    }

    @Test
    public void itemizedOverlayAddsRemovesAndTaps() {
        MyItemizedOverlay overlay = new MyItemizedOverlay(new ColorDrawable());
        OverlayItem first = new OverlayItem(new GeoPoint(33500000, 35500000), "a", "b");
        overlay.addOverlay(first);
        overlay.addOverlay(new OverlayItem(new GeoPoint(1, 2), "c", "d"));
        assertEquals(2, overlay.size());
        // onTap on an existing index returns true.
        assertTrue(overlay.onTap(1));

        // A negative index is ignored and the size stays 2, while an index past the end, checked
        // below, throws IndexOutOfBoundsException.
        overlay.removeItem(-1);
        assertEquals(2, overlay.size());
        overlay.removeItem(1);
        assertEquals(1, overlay.size());
        // Removing index 1 leaves the first item, the same instance, at index 0.
        assertSame(first, overlay.createItem(0));
        try {
            overlay.removeItem(5);
            throw new AssertionError("an index past the end must throw");
        } catch (IndexOutOfBoundsException expected) {
        }
    }
}
