package com.selnenia.cheyef7alak.fb;

import android.util.Log;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;

/**
 * A dialog listener that logs errors and ignores a cancel, so that a subclass only writes
 * onComplete.
 */
public abstract class BaseDialogListener implements DialogListener {

	public void onFacebookError(FacebookError e) {
		Log.e("Facebook", "Facebook login failed", e);
	}

	public void onError(DialogError e) {
		Log.e("Facebook", "Facebook login failed", e);
	}

	public void onCancel() {
	}
}
