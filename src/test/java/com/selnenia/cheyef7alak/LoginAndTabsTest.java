/*
 * Robolectric tests for the splash screen, the login screen, the five-tab host and the FbClient
 * activity. Each test checks which activity is started next and what ends up in AppPreferences or
 * in the saved Facebook session. Every test begins with the static AppPreferences instance
 * cleared, so flags and names set by one test do not carry into the next. A saved session is
 * checked by restoring it into a new Facebook object and comparing access tokens. The static
 * helpers nextStarted and savedSession are shared, and ProfileTest and SettingsAndAboutTest import
 * nextStarted.
 */
package com.selnenia.cheyef7alak;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TabHost;

import com.facebook.android.Facebook;
import com.selnenia.cheyef7alak.fb.BaseDialogListener;
import com.selnenia.cheyef7alak.fb.FbClient;
import com.selnenia.cheyef7alak.fb.SessionStore;
import com.selnenia.cheyef7alak.local.AppPreferences;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Splash, Facebook login, the tabs and FbClient. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndTabsTest {

    private Application app;
    private AppPreferences prefs;

    @Before
    public void freshPreferences() {
        app = RuntimeEnvironment.getApplication();
        // Nulls the static INSTANCE before getInstance, so the field cannot hand back a
        // preferences object left over from an earlier test.
        AppPreferences.INSTANCE = null;
        prefs = AppPreferences.getInstance(app);
    }

    /** The class of the next activity started, or null. */
    static Class<?> nextStarted() throws ClassNotFoundException {
        // Robolectric's getNextStartedActivity removes the intent it returns from the queue of
        // started activities. Successive calls within one test therefore see successive starts,
        // and a null result means nothing more was started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    /** A signed-in session, saved as FbLoginActivity saves it. */
    static Facebook savedSession() {
        Facebook facebook = new Facebook(FbClient.APP_ID);
        // Authorizes with no activity and an empty onComplete, then saves the resulting session,
        // so tests can start from stored credentials.
        facebook.authorize(null, FbClient.PERMISSIONS, new BaseDialogListener() {
            public void onComplete(Bundle values) {
            }
        });
        SessionStore.save(facebook, RuntimeEnvironment.getApplication());
        return facebook;
    }

    @Test
    public void splashOpensLoginAfterThreeSecondsWithoutAUser() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing 2900 ms starts nothing. The next 100 ms bring the total to 3000 ms, and only
        // then must the login screen start, which pins the delay to three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(FbLoginActivity.class, nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensTheTabsForAStoredUser() throws Exception {
        // A non-empty stored user name is what turns the splash target from the login screen to
        // the tabs.
        prefs.setUserName("Rami Haddad");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainTabActivity.class, nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loginSavesTheSessionAndOpensTheTabs() throws Exception {
        // The logout flag is set first, so the later assertFalse shows that the login click clears
        // it.
        prefs.setLogout(true);
        FbLoginActivity login = Robolectric.buildActivity(FbLoginActivity.class).setup().get();
        login.findViewById(R.id.fbLoginBtn).performClick();

        assertFalse(prefs.getLogout());
        Facebook restored = new Facebook(FbClient.APP_ID);
        assertTrue(SessionStore.restore(restored, app));
        assertEquals(login.mFacebook.getAccessToken(), restored.getAccessToken());
        assertEquals(MainTabActivity.class, nextStarted());
    }

    @Test
    public void skipOpensTheTabsWithoutASession() throws Exception {
        FbLoginActivity login = Robolectric.buildActivity(FbLoginActivity.class).setup().get();
        login.findViewById(R.id.skipBtn).performClick();

        // restore returns false here, showing that the skip path saves no session.
        assertFalse(SessionStore.restore(new Facebook(FbClient.APP_ID), app));
        assertEquals(MainTabActivity.class, nextStarted());
    }

    @Test
    public void fiveTabsStartTheirActivities() {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TabHost host = tabs.mTabHost;
        Class<?>[] expected = { LibraryActivity.class, AdsActivity.class, CameraActivity.class,
                MyProfileActivity.class, SettingsActivity.class };
        // The tab widget must hold exactly five indicators, one per expected class, and selecting
        // tab i must make LocalActivityManager's current activity an instance of expected[i].
        assertEquals(expected.length, host.getTabWidget().getChildCount());
        for (int i = 0; i < expected.length; i++) {
            host.setCurrentTab(i);
            assertEquals(expected[i], tabs.getLocalActivityManager().getCurrentActivity().getClass());
        }
        // The third tab (index 2, the camera tab) has its indicator width fixed at 80.
        assertEquals(80, host.getTabWidget().getChildAt(2).getLayoutParams().width);
    }

    @Test
    public void aSavedSessionFetchesTheUser() throws Exception {
        savedSession();
        Robolectric.buildActivity(MainTabActivity.class).setup();
        // The user arrives after setup returns, so this polls up to 100 times, 50 ms apart, for at
        // most five seconds, and stops once the name is non-empty.
        for (int i = 0; i < 100 && prefs.getUserName().equals(""); i++) {
            Thread.sleep(50);
        }
        assertEquals("100001", prefs.getUserId());
        assertEquals("Rami Haddad", prefs.getUserName());
    }

    @Test
    public void afterALogoutTheUserIsNotFetched() throws Exception {
        savedSession();
        prefs.setLogout(true);
        Robolectric.buildActivity(MainTabActivity.class).setup();
        // Here the expected result is that nothing arrives, so there is no condition to poll on
        // and a fixed one-second wait is used instead.
        Thread.sleep(1000);
        assertEquals("", prefs.getUserName());
    }

    @Test
    public void fbClientKeepsAValidSavedSession() {
        Facebook saved = savedSession();
        Robolectric.buildActivity(FbClient.class).setup();
        // FbClient.mFacebook is static, so the test reads the session the activity kept without
        // holding the activity.
        assertEquals(saved.getAccessToken(), FbClient.mFacebook.getAccessToken());
    }

    @Test
    public void fbClientSignsInAndSavesTheSession() {
        Robolectric.buildActivity(FbClient.class).setup();
        // With no saved session, setup alone must leave a valid session in the static field and
        // store it for restore.
        assertTrue(FbClient.mFacebook.isSessionValid());
        Facebook restored = new Facebook(FbClient.APP_ID);
        assertTrue(SessionStore.restore(restored, app));
        assertEquals(FbClient.mFacebook.getAccessToken(), restored.getAccessToken());
    }
}
