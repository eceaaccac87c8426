/*
 * Drives CameraActivity under Robolectric through its four Choose options (camera photo, gallery
 * photo, camera video, gallery video), shares the picked file, and checks the outcome in the
 * backend's newest top-ten report and in the uploaded file under target/uploads. VideoFrames and
 * Gallery fill in the device parts Robolectric lacks; Gallery answers every media query with the
 * one path a test puts in Gallery.picked. Each test resets AppPreferences, mounts external storage
 * and registers Gallery, then calls open, choose and share in that order, since the share button
 * stays hidden until a file has been picked.
 */
package com.selnenia.cheyef7alak;

import static com.selnenia.cheyef7alak.LoginAndTabsTest.nextStarted;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selnenia.cheyef7alak.adapters.CitiesAdapter;
import com.selnenia.cheyef7alak.imageHandle.Utils;
import com.selnenia.cheyef7alak.local.AppPreferences;
import com.selnenia.cheyef7alak.server.DataProvider;
import com.selnenia.cheyef7alak.server.objects.Item;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Sharing a photo or a video from the camera tab, to the upload stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraTest.VideoFrames.class)
public class CameraTest {

    /** The device's video decoder, which Robolectric lacks: a plain frame for a file that exists. */
    @Implements(ThumbnailUtils.class)
    public static class VideoFrames {
        @Implementation
        protected static Bitmap createVideoThumbnail(String filePath, int kind) {
            // The frame's size is never checked; the tests only need takenPhoto to receive some
            // drawable.
            return new File(filePath).isFile() ? Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888) : null;
        }
    }

    /** The device's media store, which Robolectric lacks: it holds the picked file and scans none. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so a test can set the path before the activity's query reaches the provider
         * instance; it is never reset, so every test that picks from the gallery sets it first.
         */
        static String picked;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[] { picked });
            return cursor;
        }

        /**
         * Any method name gets an empty Bundle rather than null.
         */
        public Bundle call(String method, String arg, Bundle extras) {
            return new Bundle();
        }

        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not kept: insert yields no URI, and delete and update report zero rows.
         */
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Application app;
    private CameraActivity camera;
    /**
     * The app's folder on external storage; the tests expect temp/tempImage.jpg and
     * temp/tempVideo.mp4 under it and video screenshots at its top level.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "CheyefHalak");

    /**
     * Nulling INSTANCE makes the next getInstance build the preferences anew, so no login from an
     * earlier test carries over; storage and the media provider are set up before any activity is
     * built.
     */
    @Before
    public void freshPreferences() {
        app = RuntimeEnvironment.getApplication();
        AppPreferences.INSTANCE = null;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /**
     * With loggedIn, a user id and name are stored before the activity is created, so it starts as
     * a logged-in user.
     */
    private void open(boolean loggedIn) throws Exception {
        if (loggedIn) {
            AppPreferences.getInstance(app).setUserId("100001");
            AppPreferences.getInstance(app).setUserName("Rami Haddad");
        }
        camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // Blocks for up to 10 seconds on the activity's city load, then idles the main looper so
        // whatever the load posted back runs before the test goes on.
        camera.getData.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog chooseDialog() {
        // Searches every dialog shown so far rather than only the latest, returning the first one
        // titled Choose, and fails the test when none is found.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && "Choose".equals(String.valueOf(shadowOf(dialog).getTitle()))) {
                return (AlertDialog) dialog;
            }
        }
        throw new AssertionError("no Choose dialog");
    }

    /** Picks a choice, then answers the started camera or gallery with a result. */
    private void choose(int choice, int resultCode, Intent result) {
        // The choice is the item's position, 0 to 3. The click must start an activity for result;
        // otherwise request is null and the next line fails. The camera-photo tests pass null data
        // and write temp/tempImage.jpg beforehand instead.
        shadowOf(chooseDialog()).clickOnItem(choice);
        Intent request = shadowOf(camera).getNextStartedActivityForResult().intent;
        shadowOf(camera).receiveResult(request, resultCode, result);
    }

    private static File file(File dir, String name, byte[] bytes) throws Exception {
        // Creates the folder when needed; an existing file of the same name is overwritten.
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank bitmap compressed at quality 90; only its size matters, since the tests compare
        // the decoded width and height of what was sent.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** A recorded video's bytes: any content, more than the copy loop's 1 KB buffer. */
    private static byte[] video(int size) {
        byte[] video = new byte[size];
        // Seeding with the size gives the same bytes on every run, so video(5000) is always the
        // same 5000 bytes and a failed comparison can be reproduced.
        new Random(size).nextBytes(video);
        return video;
    }

    /** Shares from Sidon at a fix, with a caption, then returns the newest item of the category. */
    private Item share(String category) throws Exception {
        // A GPS reading stamped with the current time is fed to the LocationManager shadow, and
        // the looper is idled so the activity's listener receives it before sharing; the 33.56 and
        // 35.37 checked below come straight from it.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(33.56);
        fix.setLongitude(35.37);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) camera.findViewById(R.id.area_combo)).setSelection(2);
        EditText caption = (EditText) camera.findViewById(R.id.captionTxt);
        // nanoTime makes the caption unique, so the newest report can be told apart from any
        // earlier upload.
        caption.setText("Shared at " + System.nanoTime());
        String message = caption.getText().toString();

        camera.findViewById(R.id.shareBtn).performClick();
        // The caption box is expected to be cleared as soon as Share is tapped, before the upload
        // finishes.
        assertEquals("", caption.getText().toString());
        // Waits up to 10 seconds for the upload, then idles so its result reaches the main thread,
        // where the toast is shown.
        camera.uploadData.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Successfully uploaded", ShadowToast.getTextOfLatestToast());

        // The category string picks the top-ten list to read; the report just shared is expected
        // first. Area position 2 must come back as the address Sidon.
        Item newest = new DataProvider(app).getTop10Items(category).get(0);
        assertEquals(message, ReflectionHelpers.getField(newest, "description"));
        assertEquals("Sidon", newest.getAddress());
        assertEquals("Rami Haddad", newest.getFbUserName());
        assertEquals("33.56", newest.getLat());
        assertEquals("35.37", newest.getLongi());
        return newest;
    }

    private static byte[] uploaded(Item item) throws Exception {
        // The uploaded file is stored under the last segment of fbLink, e.g. a link ending
        // /abc.mp4 is read from target/uploads/abc.mp4.
        String link = item.getFbLink();
        return Files.readAllBytes(Paths.get("target/uploads", link.substring(link.lastIndexOf('/') + 1)));
    }

    @Test
    public void opensWithTheChoicesAndTheCities() throws Exception {
        open(false);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // A new activity, logged out, must already be listening for locations, offer four choices,
        // list five cities starting with Beirut, and keep Share hidden until a file is picked.
        assertTrue(shadowOf(locations).getLocationUpdateListeners().contains(camera));
        assertEquals(4, shadowOf(chooseDialog()).getItems().length);
        Spinner areas = (Spinner) camera.findViewById(R.id.area_combo);
        assertTrue(areas.getAdapter() instanceof CitiesAdapter);
        assertEquals(5, areas.getAdapter().getCount());
        View row = areas.getAdapter().getView(0, null, areas);
        assertEquals("Beirut", ((TextView) row.findViewById(R.id.city_name)).getText().toString());
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.shareBtn).getVisibility());
    }

    @Test
    public void sharesAPhotoFromTheCamera() throws Exception {
        open(true);
        // Writing tempImage.jpg here plays the part of the camera app, which leaves the photo at
        // that path before returning RESULT_OK.
        file(new File(folder, "temp"), "tempImage.jpg", jpeg(200, 100));
        choose(0, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.shareBtn).getVisibility());

        Item newest = share("1");
        assertTrue(camera.file.isFile());
        // The photo must also be copied to camera.file and a thumbnail cached under its name.
        assertNotNull(Utils.getToCache(camera, "/" + camera.file.getName()));
        // the JPEG sent is the photo decoded at half size
        byte[] jpeg = uploaded(newest);
        Bitmap sent = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(100, sent.getWidth());
        assertEquals(50, sent.getHeight());
        // Share is hidden again once the upload has finished.
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.shareBtn).getVisibility());
    }

    @Test
    public void sharesAPhotoFromTheGallery() throws Exception {
        open(true);
        File photo = file(app.getFilesDir(), "gallery.jpg", jpeg(400, 240));
        Uri uri = Uri.parse("content://media/external/images/media/5");
        Gallery.picked = photo.getPath();
        // The gallery answers with a content URI, which the activity turns into the real path
        // through Gallery and keeps in picPath; the 400 by 240 photo must arrive 200 wide, halved
        // as with the camera.
        choose(1, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(photo.getPath(), camera.picPath);

        byte[] sent = uploaded(share("1"));
        assertEquals(200, BitmapFactory.decodeByteArray(sent, 0, sent.length).getWidth());
    }

    @Test
    public void sharesAWholeVideoFromTheCamera() throws Exception {
        open(true);
        // 5000 bytes means four full 1024-byte reads and a final 904-byte one, so the copy's last
        // partial buffer is checked as well.
        byte[] video = video(5000);
        File recorded = file(app.getFilesDir(), "recorded.mp4", video);
        choose(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(recorded)));
        assertArrayEquals(video, Files.readAllBytes(new File(folder, "temp/tempVideo.mp4").toPath()));
        assertNotNull(((ImageView) camera.findViewById(R.id.takenPhoto)).getDrawable());

        // After sharing, the temporary copy is deleted and exactly one video screenshot is left in
        // the folder and in the thumbnail cache.
        Item newest = share("1");
        assertArrayEquals(video, uploaded(newest));
        assertTrue(newest.getFbLink().endsWith(".mp4"));
        assertFalse(camera.fileVid.exists());
        String[] screenshots = folder.list((dir, name) -> name.startsWith("video_screenshot"));
        assertEquals(1, screenshots.length);
        assertNotNull(Utils.getToCache(camera, "/" + screenshots[0]));
    }

    @Test
    public void sharesAVideoFromTheGallery() throws Exception {
        open(true);
        byte[] video = video(3000);
        File kept = file(app.getFilesDir(), "kept.mp4", video);
        Uri uri = Uri.parse("content://media/external/video/media/9");
        Gallery.picked = kept.getPath();
        choose(3, Activity.RESULT_OK, new Intent().setData(uri));
        // The provider's path lands in vidPath; topic position 1 files the report under category
        // 2, so that list is read.
        assertEquals(kept.getPath(), camera.vidPath);

        ((Spinner) camera.findViewById(R.id.topics_combo)).setSelection(1);
        assertArrayEquals(video, uploaded(share("2")));
    }

    @Test
    public void withoutAFixOrAServerTheUploadFails() throws Exception {
        // Location is turned off before the activity starts, so no position ever arrives.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        open(true);
        // A gallery pick whose file does not exist must leave Share hidden; the recorded video
        // picked next makes it usable.
        Gallery.picked = "/missing.jpg";
        choose(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.shareBtn).getVisibility());

        choose(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file(app.getFilesDir(), "v.mp4", video(2000)))));
        // The backend is silenced only around the upload and brought back in finally, so a failed
        // wait cannot leave later tests without it.
        LibraryTest.silent(true);
        try {
            camera.findViewById(R.id.shareBtn).performClick();
            camera.uploadData.get(10, TimeUnit.SECONDS);
        } finally {
            LibraryTest.silent(false);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Upload failed", ShadowToast.getTextOfLatestToast());
        // On failure the toast reports it and the temporary video is kept rather than deleted.
        assertTrue(camera.fileVid.exists());
    }

    @Test
    public void sharingAsksForALoginWhenLoggedOut() throws Exception {
        open(false);
        file(new File(folder, "temp"), "tempImage.jpg", jpeg(20, 20));
        choose(0, Activity.RESULT_OK, null);
        // With no user stored, Share shows a login prompt instead of uploading; its positive
        // button must lead to FbLoginActivity once the looper has run.
        camera.findViewById(R.id.shareBtn).performClick();
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please login to facebook", String.valueOf(shadowOf(login).getMessage()));
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FbLoginActivity.class, nextStarted());
    }

    @Test
    public void cancellingGoesBackToTheTabs() throws Exception {
        open(false);
        // Each choice, answered with RESULT_CANCELED, must send the user back to MainTabActivity;
        // chooseDialog is looked up again on each pass.
        for (int choice = 0; choice < 4; choice++) {
            choose(choice, Activity.RESULT_CANCELED, null);
            assertEquals(MainTabActivity.class, nextStarted());
        }
        // The dialog's neutral button also returns to the tabs and finishes the activity.
        chooseDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainTabActivity.class, nextStarted());
        assertTrue(camera.isFinishing());
    }
}
