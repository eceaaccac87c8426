/*
 * Tests MyProfileActivity, which shows the stored Facebook user and, when logged in, scans the
 * CheyefHalak folder on external storage into a grid of photos and videos. The setup lays out the
 * folder as the camera tab leaves it: a photo and a video screenshot, each with a cached 8×8
 * thumbnail under the same name, plus an mp4 and a temp subfolder that have none. That layout
 * gives the expected counts of one photo, one video, two grid cells and four folder entries. Both
 * open and longPress wait on the scan future refGrid and then idle the main looper, so the views
 * show the finished scan before the assertions run.
 */
package com.selnenia.cheyef7alak;

import static com.selnenia.cheyef7alak.LibraryTest.awaitImage;
import static com.selnenia.cheyef7alak.LoginAndTabsTest.nextStarted;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.selnenia.cheyef7alak.imageHandle.Utils;
import com.selnenia.cheyef7alak.local.AppPreferences;
import com.selnenia.cheyef7alak.server.objects.ProfileMedia;
import com.selnenia.lib.ui.lazyimage.LazyImage;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The profile tab: the user, and the media the camera tab left in CheyefHalak. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private Application app;
    private MyProfileActivity profile;
    /**
     * The folder sits in the external storage directory, which the setup marks as mounted.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "CheyefHalak");

    @Before
    public void mediaAsTheCameraTabLeavesThem() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppPreferences.INSTANCE = null;
        // Marks external storage as mounted before any file is created in it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        folder.mkdirs();
        // two shared items with their thumbnails, and files that have none
        for (String name : new String[] { "2013_05_01_10_00_00.jpg", "video_screenshot2013_05_02_10_00_00.jpg" }) {
            new File(folder, name).createNewFile();
            // Caching a bitmap under the file's own name gives that file a thumbnail; the mp4 and
            // temp entries below get none.
            Utils.storeToCache(app, name, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        }
        new File(folder, "2013_05_02_10_00_00.mp4").createNewFile();
        new File(folder, "temp").mkdirs();
    }

    private void open(boolean loggedIn) throws Exception {
        if (loggedIn) {
            // Being logged in here means having a stored user id and name. Without them the
            // activity shows the not-logged-in text and starts no scan.
            AppPreferences.getInstance(app).setUserId("100001");
            AppPreferences.getInstance(app).setUserName("Rami Haddad");
        }
        profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        awaitScan();
    }

    private void awaitScan() throws Exception {
        // refGrid stays null when no scan was started, as happens without a login, so the wait is
        // skipped.
        if (profile.refGrid != null) {
            // Blocks up to ten seconds for the scan; a timeout fails the test with a
            // TimeoutException.
            profile.refGrid.get(10, TimeUnit.SECONDS);
        }
        // Idling runs the main-thread callbacks that move the scan's results into the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    /** Long-presses the grid's photo or video, answers the dialog, and waits for the rescan. */
    private void longPress(boolean image, int answer) throws Exception {
        ListAdapter grid = profile.gv.getAdapter();
        // Long-presses every cell of the requested kind. With this setup there is at most one of
        // each kind, so a single dialog opens.
        for (int i = 0; i < grid.getCount(); i++) {
            if (((ProfileMedia) grid.getItem(i)).isImage() == image) {
                profile.gv.getOnItemLongClickListener().onItemLongClick(profile.gv, null, i, 0);
            }
        }
        // Answers the most recent dialog with the given button, then idles so its handler runs
        // before the rescan is awaited.
        ShadowAlertDialog.getLatestAlertDialog().getButton(answer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        awaitScan();
    }

    @Test
    public void showsTheUserAndTheirMedia() throws Exception {
        open(true);
        assertEquals("Rami Haddad", text(R.id.name));
        LazyImage picture = (LazyImage) profile.findViewById(R.id.my_fb_photo);
        awaitImage(picture);
        // The profile picture loads as a 64-pixel-wide bitmap.
        assertEquals(64, picture.getLoadedBitmap().getWidth());

        assertEquals("1", text(R.id.my_photos_nb));
        assertEquals("1", text(R.id.my_videos_nb));
        GridView grid = profile.gv;
        assertEquals(2, grid.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            boolean image = ((ProfileMedia) grid.getAdapter().getItem(i)).isImage();
            View cell = grid.getAdapter().getView(i, null, grid);
            // Only video cells show the video indicator; photo cells hide it with GONE.
            assertEquals(image ? View.GONE : View.VISIBLE,
                    cell.findViewById(R.id.profile_media_video_indicator).getVisibility());
        }
        assertEquals(View.GONE, profile.findViewById(R.id.myprofile_noitems_img).getVisibility());

        profile.onBackPressed();
        assertEquals(MainTabActivity.class, nextStarted());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void withoutTheFolderTheEmptyStateShows() throws Exception {
        // Renaming the folder aside makes it absent for this test.
        folder.renameTo(new File(folder + "_"));
        open(true);
        // With no folder, the progress bar is hidden and the empty-state image is shown.
        assertEquals(View.INVISIBLE, profile.findViewById(R.id.progressBar1).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.myprofile_noitems_img).getVisibility());
    }

    @Test
    public void withoutALoginNothingIsScanned() throws Exception {
        open(false);
        TextView name = (TextView) profile.findViewById(R.id.name);
        assertEquals("(You are not logged in to facebook)", name.getText().toString());
        // The not-logged-in message is drawn in italic.
        assertEquals(Typeface.ITALIC, name.getTypeface().getStyle());
        assertNull(profile.refGrid);
        assertNull(profile.gv.getAdapter());
    }

    @Test
    public void longPressDeletesThePressedItemOnYes() throws Exception {
        open(true);
        longPress(true, DialogInterface.BUTTON_NEGATIVE);
        // Answering no deletes nothing: the folder still holds its four entries.
        assertEquals(4, folder.list().length);

        longPress(true, DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(folder, "2013_05_01_10_00_00.jpg").exists());
        // Answering yes deletes only the photo file, so four entries become three, and the rescan
        // drops the photo count to 0.
        assertEquals(3, folder.list().length);
        assertEquals("0", text(R.id.my_photos_nb));
        assertEquals("1", text(R.id.my_videos_nb));

        longPress(false, DialogInterface.BUTTON_POSITIVE);
        // Deleting the video removes its screenshot JPEG. The mp4 is left in place, yet with no
        // items counted the empty-state image shows.
        assertFalse(new File(folder, "video_screenshot2013_05_02_10_00_00.jpg").exists());
        assertEquals("0", text(R.id.my_videos_nb));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.myprofile_noitems_img).getVisibility());
    }
}
