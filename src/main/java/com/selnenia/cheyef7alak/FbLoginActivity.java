/*
 * Login screen that offers Facebook sign-in or a skip link, and both lead to MainTabActivity. A
 * successful authorize call clears the logout flag in AppPreferences and saves the session through
 * SessionStore before the tab screen starts, and MainTabActivity later reads both back. The skip
 * path starts the tab screen without touching either. The pending action survives activity
 * recreation in the saved-instance bundle, stored as an enum ordinal.
 */
package com.selnenia.cheyef7alak;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenia.cheyef7alak.fb.SessionStore;
import com.selnenia.cheyef7alak.local.AppPreferences;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

public class FbLoginActivity extends Activity {
	public Facebook mFacebook;

	private enum PendingAction {
		
		NONE, POST_PHOTO, POST_STATUS_UPDATE
	}

	ImageView fbLogin;
	TextView skipButton;

	/**
	 * The value stored under this key is the enum's ordinal, not its name.
	 */
	private final String PENDING_ACTION_BUNDLE_KEY = "com.selnenia.cheyef7alak:PendingAction";

	private PendingAction pendingAction = PendingAction.NONE;

	private static final String[] PERMISSIONS = new String[] {
			"publish_actions", "read_stream", "user_about_me",
			"offline_access", "email" };

	@Override
	protected void onStart() {
		
		super.onStart();
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
		super.onSaveInstanceState(outState);
		
		// Because the ordinal is saved, the order of the PendingAction constants is part of the
		// saved format, and reordering them would restore a different action.
		outState.putInt(PENDING_ACTION_BUNDLE_KEY, pendingAction.ordinal());
		
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		
		super.onRestoreInstanceState(savedInstanceState);
		
		// Defaults to 0, the ordinal of NONE, when the key is absent.
		int ordinal = savedInstanceState.getInt(PENDING_ACTION_BUNDLE_KEY, 0);
		
		pendingAction = PendingAction.values()[ordinal];
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fb_login);
		
		mFacebook = new Facebook("YOUR_FACEBOOK_APP_ID");
		
		fbLogin=(ImageView)findViewById(R.id.fbLoginBtn);
		skipButton=(TextView)findViewById(R.id.skipBtn);
		
		fbLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// An activity code of -1 makes the SDK use its own login dialog rather than single
				// sign-on, so no onActivityResult handoff is needed here.
				mFacebook.authorize(FbLoginActivity.this, PERMISSIONS, -1, new Facebook.DialogListener() {
					
					@Override
					public void onCancel() {
						
					}
					
					@Override
					public void onComplete(Bundle values) {
						
						// Cleared before the session is saved, since MainTabActivity fetches the
						// profile only while this flag is false.
						AppPreferences.getInstance(FbLoginActivity.this).setLogout(false);
						
						SessionStore.save(mFacebook, getBaseContext());
						 
				           Intent mainTabIntent = new Intent(getBaseContext(), MainTabActivity.class);
				            
				           // This activity is not finished, so pressing Back on the tab screen
				           // returns here.
				           startActivity(mainTabIntent);
							
						
					}
					
					@Override
					public void onFacebookError(FacebookError e) {
						
					}
					
					@Override
					public void onError(DialogError e) {
						
					}
				});
				
			}
		});
		
		skipButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				 // Opens the tab screen without saving a session or changing the logout flag, so
				 // MainTabActivity only sees whatever SessionStore already held.
				 Intent mainTabIntent = new Intent(getBaseContext(), MainTabActivity.class);
		            
		           startActivity(mainTabIntent);
				
			}
		});
		
	}

	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		
	}

		
	
}
