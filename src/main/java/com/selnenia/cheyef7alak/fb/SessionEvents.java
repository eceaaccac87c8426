/*
 * Collects login listeners in one process-wide list and notifies each, in the order they
 * registered, when a Facebook login succeeds.
 */
package com.selnenia.cheyef7alak.fb;

import java.util.LinkedList;

/**
 * Tells the registered listeners how a Facebook login ended.
 */
public class SessionEvents {

	/**
	 * Static and never cleared, so a listener stays registered for the whole process; one added
	 * twice is called twice.
	 */
	private static LinkedList<AuthListener> mAuthListeners = new LinkedList<AuthListener>();

	public static void addAuthListener(AuthListener listener) {
		mAuthListeners.add(listener);
	}

	public static void onLoginSuccess() {
		for (AuthListener listener : mAuthListeners) {
			listener.onAuthSucceed();
		}
	}

	public static interface AuthListener {

		public void onAuthSucceed();

		public void onAuthFail(String error);
	}
}
