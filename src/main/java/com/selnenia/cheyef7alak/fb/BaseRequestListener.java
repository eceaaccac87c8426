/*
 * Gives every Facebook request listener the same error handling: each of the four failure
 * callbacks writes its exception to the Android log under the "Facebook" tag and returns, so a
 * failed request reaches no caller code.
 */
package com.selnenia.cheyef7alak.fb;

import android.util.Log;

import com.facebook.android.AsyncFacebookRunner.RequestListener;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * A request listener that logs every error, so that a subclass only writes onComplete.
 */
public abstract class BaseRequestListener implements RequestListener {

	/**
	 * The state argument is ignored here and in the other three callbacks, so a subclass that
	 * needs it must override the callback itself.
	 */
	public void onFacebookError(FacebookError e, final Object state) {
		Log.e("Facebook", "Facebook request failed", e);
	}

	public void onFileNotFoundException(FileNotFoundException e, final Object state) {
		Log.e("Facebook", "Facebook request failed", e);
	}

	public void onIOException(IOException e, final Object state) {
		Log.e("Facebook", "Facebook request failed", e);
	}

	public void onMalformedURLException(MalformedURLException e, final Object state) {
		Log.e("Facebook", "Facebook request failed", e);
	}
}
