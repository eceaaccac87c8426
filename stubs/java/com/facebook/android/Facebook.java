/*
 * Stand-in for the Facebook Android SDK (com.facebook.android), a sign-in service that no
 * registry serves: only the members the app calls. Sign-in completes at once with a fresh token;
 * Graph requests go over HTTP to graph.facebook.com, which the tests point at the stand-in server.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class Facebook {

    /** How long a fresh session lasts, in milliseconds. */
    private static final long SESSION_LENGTH = 60L * 24 * 60 * 60 * 1000;

    private String accessToken;
    private long accessExpires;

    public Facebook(String appId) {
    }

    public void authorize(Activity activity, String[] permissions, DialogListener listener) {
        authorize(activity, permissions, -1, listener);
    }

    /** Signs in at once: a fresh token and expiry, then onComplete with both. */
    public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
        accessToken = UUID.randomUUID().toString();
        accessExpires = System.currentTimeMillis() + SESSION_LENGTH;
        Bundle values = new Bundle();
        values.putString("access_token", accessToken);
        values.putString("expires_in", String.valueOf(SESSION_LENGTH / 1000));
        listener.onComplete(values);
    }

    /** No sign-in activity is started, so no result waits to be handled. */
    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }

    public boolean isSessionValid() {
        return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    public void setAccessExpires(long accessExpires) {
        this.accessExpires = accessExpires;
    }

    public interface DialogListener {

        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }
}
