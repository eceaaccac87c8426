/*
 * Checks the app's data reads and uploads against the local server on 127.0.0.1. It reads cities,
 * categories and per-category top-ten lists through DataProvider, and it posts uploads through
 * DataUpload. The server keeps every accepted upload in its item list for the whole run, so tests
 * see each other's uploads. For that reason the later assertions compare before and after, or use
 * lower bounds, instead of fixed counts.
 */
package com.selnenia.cheyef7alak.server;

import static org.junit.Assert.*;

import com.selnenia.cheyef7alak.server.objects.City;
import com.selnenia.cheyef7alak.server.objects.Item;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The app's DataProvider and DataUpload against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {

    /**
     * The server takes upload.php only as a POST over HTTPS; the same path over plain HTTP falls
     * through to its 404 answer.
     */
    private static final String UPLOAD = "https://www.upload-server.example/mobile/upload.php";
    private final DataProvider data = new DataProvider(RuntimeEnvironment.getApplication());

    /**
     * Builds the form the server's upload reads. categoryid may be a title (matched ignoring case)
     * or an id. cityid 3 and fbuid 100002 are looked up to fill in the item's address, user name
     * and profile picture.
     */
    static Map<String, String> upload(String category, String message) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("categoryid", category);
        params.put("cityid", "3");
        params.put("message", message);
        params.put("mediaType", "image");
        params.put("file", "/9j/4AAQSkZJRg==");
        params.put("userid", null);
        params.put("fbuid", "100002");
        params.put("long", "35.37");
        params.put("lat", "33.55");
        params.put("rotate", "1");
        return params;
    }

    @Test
    public void readsCitiesAndCategories() {
        ArrayList<City> cities = data.getCities();
        assertEquals(5, cities.size());
        assertEquals("Beirut", cities.get(0).getCityName());
        // The test expects a City's string form to be its id.
        assertEquals("1", String.valueOf(cities.get(0)));
        assertEquals(2, data.getCategories().size());
    }

    @Test
    public void top10IsAtMostTenOfTheCategoryAsked() throws Exception {
        ArrayList<Item> traffic = data.getTop10Items("1");
        // Exactly ten, because the server cuts each list at ten, so category 1's data must hold at
        // least that many.
        assertEquals(10, traffic.size());
        for (Item item : traffic) {
            assertEquals(1, (int) ReflectionHelpers.getField(item, "category"));
        }
        ArrayList<Item> corruption = data.getTop10Items("2");
        // Only a lower bound, because uploads from other tests in the run may add to category 2.
        assertTrue(corruption.size() >= 3);
        for (Item item : corruption) {
            assertEquals(2, (int) ReflectionHelpers.getField(item, "category"));
        }
    }

    @Test
    public void anUploadShowsFirstInItsCategory() throws Exception {
        // The new item gets the current time and the highest id, so the server's newest-first sort
        // puts it at index 0.
        DataUpload.post(UPLOAD, upload("Corruption", "Fee asked twice"));

        Item first = data.getTop10Items("2").get(0);
        assertEquals("Fee asked twice", ReflectionHelpers.getField(first, "description"));
        assertEquals("Sidon", first.getAddress());
        assertEquals("Maya Khoury", first.getFbUserName());
        assertEquals("http://graph.facebook.com/100002/picture", first.getFbProfilePic());
        assertEquals("33.55", first.getLat());
        assertEquals("35.37", first.getLongi());
        assertTrue(first.getFbLink().startsWith("http://www.upload-server.example/uploads/"));
        // The server stores the same upload address as both FbLink and fb_image.
        assertEquals(first.getFbLink(), first.getFbImage());
    }

    @Test
    public void aFailedUploadThrowsAndAddsNothing() throws Exception {
        int before = data.getTop10Items("2").size();
        String firstBefore = data.getTop10Items("2").get(0).getFbLink();
        // an unknown category, then no server
        for (String url : new String[] { UPLOAD, "https://localhost:1/" }) {
            try {
                // The == compares references; it holds here because the array holds the UPLOAD
                // constant itself. "Weather" is not among the categories, so the server answers
                // 400.
                DataUpload.post(url, upload(url == UPLOAD ? "Weather" : "Corruption", "Rain"));
                fail();
            } catch (IOException expected) {
            }
        }
        // The size alone could miss an insert once the list is capped at ten, so the first item's
        // link is compared too.
        assertEquals(before, data.getTop10Items("2").size());
        assertEquals(firstBefore, data.getTop10Items("2").get(0).getFbLink());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aMalformedEndpointIsRejected() throws Exception {
        DataUpload.post("upload.php", upload("Corruption", "Rain"));
    }
}
