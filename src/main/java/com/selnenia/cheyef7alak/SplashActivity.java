/*
 * Shows the splash layout for 3000 ms, then opens FbLoginActivity when no user name is stored or
 * MainTabActivity otherwise. It finishes itself either way, so back does not return to it.
 */
package com.selnenia.cheyef7alak;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.selnenia.cheyef7alak.local.AppPreferences;

public class SplashActivity extends Activity {
	// Splash screen timer
	private final int SPLASH_DISPLAY_LENGTH = 3000;
	Intent mainIntent;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.splash);
		// The Handler is created on the UI thread, so the delayed runnable also runs there.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (AppPreferences.getInstance(SplashActivity.this)
						.getUserName().equals("")) {
					mainIntent = new Intent(SplashActivity.this,
							FbLoginActivity.class);
					SplashActivity.this.startActivity(mainIntent);
					SplashActivity.this.finish();
				} else {
					mainIntent = new Intent(SplashActivity.this,
							MainTabActivity.class);
					SplashActivity.this.startActivity(mainIntent);
					SplashActivity.this.finish();
				}
			}
		}, SPLASH_DISPLAY_LENGTH);
	}
}
