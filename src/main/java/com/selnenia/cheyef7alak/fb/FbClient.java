/*
 * An activity that signs the user in to Facebook with a fixed permission list as soon as it is
 * created. onCreate builds the shared Facebook client, registers SessionListener with
 * SessionEvents and calls login. login first restores a stored session and starts authorization
 * only when that session is not valid. The authorization result comes back through
 * onActivityResult. When auth succeeds, SessionListener saves the session through SessionStore.
 */
package com.selnenia.cheyef7alak.fb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

public class FbClient extends Activity 
{
	public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	/**
	 * This is static and assigned only in onCreate. login and onActivityResult both dereference
	 * it, so they depend on onCreate having run first.
	 */
	public static Facebook mFacebook;
	
	public static String LINK = "";
	public static final String[] PERMISSIONS =
		new String[] {"publish_stream", "read_stream", "user_photos",
		"friends_photos", "user_videos","read_friendlists"};
	
	public String URL="";

	private class LogoutRequestListener extends BaseRequestListener {
		public void onComplete(String response, final Object state) {


			runOnUiThread(new Runnable() {
				public void run() {

				}
			});
		}

		public void onFacebookError(FacebookError e)
		{
		}


	}
	private SessionListener mSessionListener = new SessionListener();

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		mFacebook = new Facebook(APP_ID);


		SessionEvents.addAuthListener(mSessionListener);


		login();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// This hands the result of the authorize flow started in login back to the Facebook client
		// so it can finish that flow.
		mFacebook.authorizeCallback(requestCode, resultCode, data);
	}

	public void login() 
	{
		SessionStore.restore(mFacebook, this);

		if (!mFacebook.isSessionValid()) {
			mFacebook.authorize(this, PERMISSIONS,new LoginDialogListener() );
		} 
	}

	private class SessionListener implements SessionEvents.AuthListener 
	{
		public void onAuthSucceed() 
		{
			SessionStore.save(mFacebook, getBaseContext());
		}

		public void onAuthFail(String error) {}
	}

	public final class LoginDialogListener extends BaseDialogListener {
		public void onComplete(Bundle values) {
			// This only signals success through SessionEvents. The session is saved in
			// SessionListener.onAuthSucceed, not here.
			SessionEvents.onLoginSuccess();

		}
	}	
}
