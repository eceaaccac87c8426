/*
 * Offers a Facebook sign-in/sign-out row and two links to about screens. The row's label itself
 * holds the state: onCreate and onResume set it from whether a user name is stored, and the click
 * handler branches on that label. Signing out clears the stored user info, sets the logout flag
 * and flips the label. Signing in opens FbLoginActivity, and onResume updates the label when the
 * user comes back.
 */
package com.selnenia.cheyef7alak;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnenia.cheyef7alak.local.AppPreferences;

public class SettingsActivity extends Activity {
	TextView login_logout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		RelativeLayout fb_sign_out = (RelativeLayout) findViewById(R.id.fb_sign_out);
		RelativeLayout about_us = (RelativeLayout) findViewById(R.id.about_us);
		RelativeLayout about_cheyef = (RelativeLayout) findViewById(R.id.about_cheyef);
		 login_logout = (TextView) findViewById(R.id.sign_out_in);
		if (!AppPreferences.getInstance(this).getUserName().equals(""))
			login_logout.setText("Sign out");
		else
			login_logout.setText("Sign in");
		fb_sign_out.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Comparing the shown label rather than the preferences means the label must stay
				// in step with the stored name, which onCreate, onResume and the sign-out branch
				// each keep.
				if (login_logout.getText().equals("Sign out")) {
					AppPreferences.getInstance(SettingsActivity.this)
							.clearUserInfo();
					AppPreferences.getInstance(SettingsActivity.this)
							.setLogout(true);
					Toast.makeText(SettingsActivity.this.getBaseContext(),
							"You logged out from facebook",
							Toast.LENGTH_LONG).show();
					login_logout.setText("Sign in");
				}
				else	{
					Intent fbIntent = new Intent(SettingsActivity.this,FbLoginActivity.class);
					startActivity(fbIntent);
				}
			}
		});
		about_us.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent aboutIntent = new Intent(SettingsActivity.this,AboutCheyefHalak.class);
				startActivity(aboutIntent);
				
			}
		});
		about_cheyef.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent abtIntent = new Intent(SettingsActivity.this,AboutSelneniaActivity.class);
				startActivity(abtIntent);
				
			}
		});

	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Leaves for MainTabActivity rather than whatever screen lies below.
		Intent backIntent = new Intent(SettingsActivity.this,MainTabActivity.class);
		startActivity(backIntent);
		finish();
	}
	@Override 
	protected void onResume() {
		// Runs on return from FbLoginActivity, so a user name stored while away switches the label
		// to "Sign out".
		super.onResume();
		if (!AppPreferences.getInstance(this).getUserName().equals(""))
			login_logout.setText("Sign out");
		else
			login_logout.setText("Sign in");
	}
}
