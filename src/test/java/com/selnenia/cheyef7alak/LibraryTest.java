/*
 * Drives LibraryActivity against the backend: it loads the traffic top ten, checks how each row
 * shows a report's name, address and pictures, switches to corruption and back, handles a failed
 * image and an unreachable backend, and opens a report's page in PicWebView. Each test clears
 * AppPreferences so no login carries over, and openLibrary blocks on the activity's getData load
 * before anything is checked. Image checks go through awaitImage, since LazyImage loads complete
 * asynchronously and must be polled.
 */
package com.selnenia.cheyef7alak;

import static com.selnenia.cheyef7alak.LoginAndTabsTest.nextStarted;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnenia.cheyef7alak.adapters.Top10Adapters;
import com.selnenia.cheyef7alak.local.AppPreferences;
import com.selnenia.cheyef7alak.server.objects.Item;
import com.selnenia.lib.ui.lazyimage.LazyImage;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The top-10 library, its rows and the picture page. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    private LibraryActivity library;

    @Before
    public void freshPreferences() {
        // Nulling INSTANCE makes the next getInstance build fresh preferences; the logged-in test
        // stores its user name only after this reset.
        AppPreferences.INSTANCE = null;
    }

    /** Starts the library and waits for its load on the task's own worker thread. */
    private void openLibrary() throws Exception {
        library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        awaitLoad();
    }

    private void awaitLoad() throws Exception {
        // Waits up to 10 seconds for the load, then idles the main looper so its result reaches
        // the list; it is called again after each category toggle so the checks see the new list.
        library.getData.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void awaitImage(LazyImage image) throws InterruptedException {
        // Polls at most 200 times at 25 ms, about 5 seconds, idling the main looper each time so a
        // finished load can be applied; it returns without failing, so callers assert isLoaded
        // themselves.
        for (int i = 0; i < 200 && !image.isLoaded(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static int resourceOf(android.graphics.drawable.Drawable drawable) {
        // Icons are compared by the resource id Robolectric recorded when the drawable was
        // created.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** Takes the stand-in server down or brings it back. */
    static void silent(boolean on) throws Exception {
        // The class is loaded through the system class loader so that the flag written is the one
        // seen outside Robolectric's own class loader; callers reset it in finally.
        ClassLoader.getSystemClassLoader().loadClass("com.selnenia.stubs.StandInServer").getField("silent").setBoolean(null, on);
    }

    private static int category(Item item) {
        // Item has no getter for category, so it is read by reflection.
        return ReflectionHelpers.getField(item, "category");
    }

    private View row(int position) {
        ListView list = library.list;
        // Passing no view to recycle makes the adapter build and bind a new row on every call.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void showsTheTrafficTopTenInItsRows() throws Exception {
        openLibrary();
        assertEquals(View.GONE, library.findViewById(R.id.pb2).getVisibility());
        assertTrue(library.list.getAdapter() instanceof Top10Adapters);
        // Ten traffic rows, all category 1, are expected.
        assertEquals(10, library.list.getAdapter().getCount());
        boolean blankName = false, noAddress = false, noPicture = false;
        for (int i = 0; i < library.items.size(); i++) {
            Item item = library.items.get(i);
            assertEquals(1, category(item));
            View row = row(i);
            String name = ((TextView) row.findViewById(R.id.subs_name)).getText().toString();
            // A fbUserName holding the text "null" must show as an empty name, an empty address
            // must hide the location line, and an empty profile picture must show place_holder35
            // instead of a download.
            assertEquals("null".equals(item.getFbUserName()) ? "" : item.getFbUserName(), name);
            blankName |= name.isEmpty();
            boolean hidden = row.findViewById(R.id.topten_row_location_layout).getVisibility() == View.GONE;
            assertEquals(item.getAddress().isEmpty(), hidden);
            noAddress |= hidden;
            LazyImage picture = (LazyImage) row.findViewById(R.id.subs_image);
            if (item.getFbProfilePic().isEmpty()) {
                assertEquals(R.drawable.place_holder35, resourceOf(picture.getBackground()));
                noPicture = true;
            } else {
                awaitImage(picture);
                assertTrue(picture.isLoaded());
            }
            LazyImage report = (LazyImage) row.findViewById(R.id.top_img);
            awaitImage(report);
            assertTrue(report.isLoaded());
        }
        // The data must include at least one row of each of those three kinds, so every branch of
        // the row above was actually run.
        assertTrue(blankName && noAddress && noPicture);
    }

    @Test
    public void aFailedDownloadShowsTheErrorIcon() throws Exception {
        openLibrary();
        Item broken = library.items.get(0);
        // The first item's fbImage is pointed at a URL that fails, and the item is shown through a
        // new one-item adapter; polling waits until top_img shows reject, and the image must then
        // not count as loaded.
        broken.setFbImage("http://www.mobile-backend.example/images/missing.png");
        ArrayList<Item> one = new ArrayList<Item>();
        one.add(broken);
        Top10Adapters adapter = new Top10Adapters(library, 0, one);
        LazyImage report = (LazyImage) adapter.getView(0, null, library.list).findViewById(R.id.top_img);
        for (int i = 0; i < 200 && resourceOf(report.getDrawable()) != R.drawable.reject; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(R.drawable.reject, resourceOf(report.getDrawable()));
        assertFalse(report.isLoaded());
    }

    @Test
    public void aResourceReplacesAPendingDownload() throws Exception {
        openLibrary();
        LazyImage report = (LazyImage) row(0).findViewById(R.id.top_img);
        // A resource loaded while the row's download may still be running must stay in place, not
        // be replaced by the picture that arrives later.
        report.loadImage(R.drawable.reject);
        awaitImage(report);
        assertEquals(R.drawable.reject, resourceOf(report.getDrawable()));
    }

    @Test
    public void tappingTheCategorySwitchesBetweenTrafficAndCorruption() throws Exception {
        openLibrary();
        View toggle = library.findViewById(R.id.traffic_corruption);
        TextView label = (TextView) library.findViewById(R.id.txt_traffic_corruption);
        ImageView arrow = (ImageView) library.findViewById(R.id.nxt_arrow);

        // Each tap changes the label and arrow at once and starts a new load.
        toggle.performClick();
        assertEquals("Corruption", label.getText().toString());
        assertEquals(R.drawable.library_categories_previous_arrow, resourceOf(arrow.getDrawable()));
        awaitLoad();
        assertFalse(library.items.isEmpty());
        for (Item item : library.items) {
            assertEquals(2, category(item));
        }

        library.findViewById(R.id.switch_views).performClick();
        Intent map = shadowOf(library).getNextStartedActivity();
        assertEquals(Map.class.getName(), map.getComponent().getClassName());
        // The defaults of getBooleanExtra are the opposite of the expected value, so a missing
        // extra fails the assert.
        assertFalse(map.getBooleanExtra("traffic", true));

        toggle.performClick();
        assertEquals("Traffic", label.getText().toString());
        assertEquals(R.drawable.library_categories_next_arrow, resourceOf(arrow.getDrawable()));
        awaitLoad();
        assertEquals(1, category(library.items.get(0)));
        library.findViewById(R.id.switch_views).performClick();
        assertTrue(shadowOf(library).getNextStartedActivity().getBooleanExtra("traffic", false));
    }

    @Test
    public void sampleSizeKeepsTheShorterSideAtLeastTheRequestedSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        // The test expects 3 for 4000 by 3000 at 1000 by 1000: the shorter side 3000 divided by 3
        // is 1000, still at least the request, while 4 would give 750. Turning the image gives the
        // same answer, and a request as large as the image gives 1.
        assertEquals(3, LazyImage.calculateInSampleSize(options, 1000, 1000));
        options.outWidth = 3000;
        options.outHeight = 4000;
        assertEquals(3, LazyImage.calculateInSampleSize(options, 1000, 1000));
        assertEquals(1, LazyImage.calculateInSampleSize(options, 3000, 4000));
    }

    @Test
    public void withoutABackendTheScreenSaysSoAndCloses() throws Exception {
        // The backend is silenced only while the library loads; the screen must then toast the
        // connection message and finish itself.
        silent(true);
        try {
            openLibrary();
        } finally {
            silent(false);
        }
        assertEquals("Please connect to a working Internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(library.isFinishing());
    }

    @Test
    public void tappingAPictureOpensItsPageWhenLoggedIn() throws Exception {
        // A stored user name is enough to count as logged in for this tap.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setUserName("Rami Haddad");
        openLibrary();
        row(0).findViewById(R.id.top_img).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PicWebView.class.getName(), page.getComponent().getClassName());
        // The page receives the first report's fbLink under "pic", and building PicWebView with
        // that intent loads the same link in its WebView.
        assertEquals(library.items.get(0).getFbLink(), page.getStringExtra("pic"));

        PicWebView web = Robolectric.buildActivity(PicWebView.class, page).setup().get();
        assertEquals(library.items.get(0).getFbLink(),
                shadowOf((android.webkit.WebView) web.findViewById(R.id.imgWebViews)).getLastLoadedUrl());
    }

    @Test
    public void tappingAPictureAsksForALoginWhenLoggedOut() throws Exception {
        openLibrary();
        // Without a stored user name, the tap shows the login prompt, whose positive button must
        // lead to FbLoginActivity.
        row(0).findViewById(R.id.top_img).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please login to facebook", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FbLoginActivity.class, nextStarted());
    }
}
