/*
 * Stand-in for the Facebook Android SDK (com.facebook.android), a sign-in service that no
 * registry serves: only the members the app calls. Sign-in completes at once with a fresh token;
 * Graph requests go over HTTP to graph.facebook.com, which the tests point at the stand-in server.
 */
package com.facebook.android;

public class DialogError extends Throwable {

    private static final long serialVersionUID = 1L;
}
