/*
 * Tab host with five tabs (library, ads, camera, my profile, settings), each running its own
 * activity. After the tabs are built, it restores the stored Facebook session. If the user has not
 * logged out and the session is valid, it requests the "me" profile asynchronously and keeps the
 * id and name in AppPreferences. FbLoginActivity clears the logout flag and saves the session
 * before starting this screen.
 */
package com.selnenia.cheyef7alak;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.selnenia.cheyef7alak.fb.SessionStore;
import com.selnenia.cheyef7alak.local.AppPreferences;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class MainTabActivity extends TabActivity {
	
	public TabHost mTabHost;

	private Facebook mFacebook;
	private AsyncFacebookRunner mAsyncRunner;
	
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.tabbed);
		
		addTabs();
		
		mFacebook = new Facebook("YOUR_FACEBOOK_APP_ID");
		mAsyncRunner = new AsyncFacebookRunner(mFacebook);
		
		// Loads the token SessionStore last saved into the new client, so isSessionValid can be
		// checked below.
		SessionStore.restore(mFacebook, MainTabActivity.this);
		
		// The logout flag is checked first; when it is set, no request is made even if a valid
		// stored session exists.
		if(!AppPreferences.getInstance(MainTabActivity.this).getLogout())
		{
			if (mFacebook.isSessionValid()) {
				// "me" is the Graph API path for the signed-in user; the listener receives the raw
				// JSON text.
				mAsyncRunner.request("me", new AsyncFacebookRunner.RequestListener() {
					public void onFacebookError(FacebookError e) {
					}
					@Override
					public void onMalformedURLException(MalformedURLException e,
							Object state) {
						
					}
					@Override
					public void onIOException(IOException e, Object state) {
						
					}
					@Override
					public void onFileNotFoundException(FileNotFoundException e,
							Object state) {
						
					}
					@Override
					public void onFacebookError(FacebookError e, Object state) {
						
					}
					@Override
					public void onComplete(String response, Object state) {
						try {
							JSONObject obj = new JSONObject(response);
							// If "id" is present but "name" is missing, getString throws after the
							// id has already been stored, so only the id is kept.
							AppPreferences.getInstance(MainTabActivity.this).setUserId(obj.getString("id"));
							AppPreferences.getInstance(MainTabActivity.this).setUserName(obj.getString("name"));
						} catch (JSONException e) {
							// Only a parse error is logged; the error callbacks above leave the
							// preferences unchanged.
							e.printStackTrace();
						}
					}
				});
			}
		}
		
	}
	
	private void addTabs() {
		
		mTabHost = getTabHost();

		Drawable librarySelector = getResources().getDrawable(
				R.drawable.tab_bg_selector);
		
		Drawable adsSelector = getResources().getDrawable(
				R.drawable.ads_selector);
		
		Drawable camSelector = getResources().getDrawable(
				R.drawable.cam_selector);
		
		Drawable myProSelector = getResources().getDrawable(
				R.drawable.my_pro_selector);

		Drawable settingsSelector = getResources().getDrawable(
				R.drawable.settings_selector);
		
		// main tab bar
		
		Intent libraryIntent = new Intent(this, LibraryActivity.class);
		
		// Each tab uses an empty label and a selector drawable as its indicator. The order of the
		// addTab calls sets the indices, with library at 0.
		TabHost.TabSpec spec = mTabHost.newTabSpec("library").setIndicator("",librarySelector)
				.setContent(libraryIntent);
		mTabHost.addTab(spec);

		Intent adsIntent = new Intent(this, AdsActivity.class);
		spec = mTabHost.newTabSpec("ads").setIndicator("",adsSelector).setContent(adsIntent);
		mTabHost.addTab(spec);
		
		Intent cameraIntent = new Intent(this, CameraActivity.class);
		cameraIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec = mTabHost.newTabSpec("camera").setIndicator("",camSelector).setContent(cameraIntent);

		mTabHost.addTab(spec);
		
		Intent profileIntent = new Intent(this, MyProfileActivity.class);
		profileIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec = mTabHost.newTabSpec("my proflie").setIndicator("",myProSelector).setContent(profileIntent);
		mTabHost.addTab(spec);
		
		Intent settingsIntent = new Intent(this, SettingsActivity.class);
		spec = mTabHost.newTabSpec("settings").setIndicator("",settingsSelector).setContent(settingsIntent);
		mTabHost.addTab(spec);
		
		// Index 2 is the camera tab, the third one added; it gets a fixed 80-pixel width and 20
		// pixels of negative padding on every side.
		mTabHost.getTabWidget().getChildAt(2).getLayoutParams().width = 80;

		mTabHost.getTabWidget().getChildAt(2)
				.setPadding(-20, -20, -20, -20);
		
		// Runs after all addTab calls because it only restyles tab children that already exist.
		initTabsAppearance((TabWidget) findViewById(android.R.id.tabs));

	}
	
	private void initTabsAppearance(TabWidget tabWidget) {
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			// Each tab child gets the same background selector in place of the default.
			tabWidget.getChildAt(i).setBackgroundResource(R.drawable.tab_widget_item_selector);
		}
	}
	
}
