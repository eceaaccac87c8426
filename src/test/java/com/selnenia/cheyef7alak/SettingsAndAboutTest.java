/*
 * Tests SettingsActivity's sign-in and sign-out row, its links to the two about screens and to the
 * tab host, the about screens themselves, and the ads tab. Each test starts from a cleared
 * AppPreferences instance, so the settings label depends only on what the test stores.
 * checkAboutScreen holds the checks shared by both about screens: one view intent per link button,
 * a mail chooser, and the back button's closing animation.
 */
package com.selnenia.cheyef7alak;

import static com.selnenia.cheyef7alak.LoginAndTabsTest.nextStarted;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selnenia.cheyef7alak.adapters.AdsAdapter;
import com.selnenia.cheyef7alak.local.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Settings, the two about screens and the ads tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndAboutTest {

    private AppPreferences prefs;

    @Before
    public void freshPreferences() {
        AppPreferences.INSTANCE = null;
        prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads the text of the sign-in or sign-out row, which follows whether a user name is stored.
     */
    private static String label(Activity settings) {
        return ((TextView) settings.findViewById(R.id.sign_out_in)).getText().toString();
    }

    @Test
    public void signOutClearsTheUserAndFlipsTheLabel() throws Exception {
        prefs.setUserId("100001");
        prefs.setUserName("Rami Haddad");
        // With a stored user, the label reads Sign out.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Sign out", label(settings));

        // The first click signs out: it clears the id and name, sets the logout flag, shows a
        // toast and flips the label to Sign in.
        settings.findViewById(R.id.fb_sign_out).performClick();
        assertEquals("", prefs.getUserId());
        assertEquals("", prefs.getUserName());
        assertTrue(prefs.getLogout());
        assertEquals("You logged out from facebook", ShadowToast.getTextOfLatestToast());
        assertEquals("Sign in", label(settings));

        // With no user left, the same row now opens the login screen instead.
        settings.findViewById(R.id.fb_sign_out).performClick();
        assertEquals(FbLoginActivity.class, nextStarted());
    }

    @Test
    public void rowsOpenTheirScreensAndResumeRefreshesTheLabel() throws Exception {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        // A fresh preferences instance has no user, so the label starts as Sign in.
        assertEquals("Sign in", label(settings));

        settings.findViewById(R.id.about_us).performClick();
        assertEquals(AboutCheyefHalak.class, nextStarted());
        settings.findViewById(R.id.about_cheyef).performClick();
        assertEquals(AboutSelneniaActivity.class, nextStarted());

        prefs.setUserName("Rami Haddad");
        // Storing a name and then pausing and resuming flips the label, so the label is refreshed
        // on resume and not only at creation.
        controller.pause().resume();
        assertEquals("Sign out", label(settings));

        // Back returns to the tabs and finishes settings.
        settings.onBackPressed();
        assertEquals(MainTabActivity.class, nextStarted());
        assertTrue(settings.isFinishing());
    }

    /** Clicks each button and checks the page it views, then the feedback mail, then back. */
    private static void checkAboutScreen(Class<? extends Activity> screen, int[] buttons, String[] pages,
            int mailButton, String address, int backButton) {
        // buttons[i] pairs with pages[i], and each click must start ACTION_VIEW on that page.
        Activity about = Robolectric.buildActivity(screen).setup().get();
        for (int i = 0; i < buttons.length; i++) {
            about.findViewById(buttons[i]).performClick();
            Intent view = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(pages[i], view.getDataString());
        }
        about.findViewById(mailButton).performClick();
        // The mail is wrapped in a chooser, so the send intent is read back from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] { address }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // Both about screens use the same subject string resource.
        assertEquals(about.getString(R.string.about_selnenia_feedback_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        about.findViewById(backButton).performClick();
        assertTrue(about.isFinishing());
        // Closing slides with side_in_up entering and side_up_in exiting.
        assertEquals(R.anim.side_in_up, shadowOf(about).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.side_up_in, shadowOf(about).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void aboutTheClientButtonsStartTheirIntents() {
        // The client about screen has two link buttons, then its mail and back buttons.
        checkAboutScreen(AboutCheyefHalak.class, new int[] { R.id.cheyef_fb, R.id.cheyef_web },
                new String[] { "https://www.facebook.com/sample-client", "http://www.client.example/" },
                R.id.cheyef_mail, "contact@client.example", R.id.aboutcheyef7alak_backbtn);
    }

    @Test
    public void aboutTheDeveloperButtonsStartTheirIntents() {
        // The developer about screen has four link buttons, then its feedback and back buttons.
        checkAboutScreen(AboutSelneniaActivity.class,
                new int[] { R.id.about_selnenia_facebook_btn, R.id.about_selnenia_linked_btn,
                        R.id.about_selnenia_twitter_btn, R.id.about_selnenia_website_btn },
                new String[] { "https://www.facebook.com/sample-developer", "http://www.linkedin.com/company/sample-developer",
                        "https://twitter.com/#!/sample-developer", "http://www.developer.example" },
                R.id.about_selnenia_feedback_btn, "feedback@developer.example", R.id.aboutaps2you_backbtn);
    }

    @Test
    public void adsTabOpensWithItsList() {
        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class).setup().get();
        ListView list = (ListView) ads.findViewById(R.id.ads_main_list);
        assertTrue(list.getAdapter() instanceof AdsAdapter);
        // The list has its adapter right after setup, and the adapter holds no rows.
        assertEquals(0, list.getAdapter().getCount());
    }
}
