/*
 * Stand-in for the Facebook Android SDK (com.facebook.android), a sign-in service that no
 * registry serves: only the members the app calls. Sign-in completes at once with a fresh token;
 * Graph requests go over HTTP to graph.facebook.com, which the tests point at the stand-in server.
 */
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/** Asks the Graph API off the calling thread and reports through a RequestListener. */
public class AsyncFacebookRunner {

    private final Facebook facebook;

    public AsyncFacebookRunner(Facebook facebook) {
        this.facebook = facebook;
    }

    public void request(final String graphPath, final RequestListener listener) {
        new Thread() {
            @Override
            public void run() {
                try {
                    String response = get("http://graph.facebook.com/" + graphPath + "?access_token="
                            + URLEncoder.encode(String.valueOf(facebook.getAccessToken()), "UTF-8"));
                    JSONObject json = new JSONObject(response);
                    if (json.has("error")) {
                        listener.onFacebookError(new FacebookError(json.getJSONObject("error").getString("message")), null);
                    } else {
                        listener.onComplete(response, null);
                    }
                } catch (JSONException e) {
                    listener.onFacebookError(new FacebookError(e.getMessage()), null);
                } catch (MalformedURLException e) {
                    listener.onMalformedURLException(e, null);
                } catch (IOException e) {
                    listener.onIOException(e, null);
                }
            }
        }.start();
    }

    /** The answer's body; an error answer's body too, since the Graph API explains errors there. */
    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        byte[] body = in.readAllBytes();
        in.close();
        return new String(body, "UTF-8");
    }

    public interface RequestListener {

        void onComplete(String response, Object state);

        void onIOException(IOException e, Object state);

        void onFileNotFoundException(FileNotFoundException e, Object state);

        void onMalformedURLException(MalformedURLException e, Object state);

        void onFacebookError(FacebookError e, Object state);
    }
}
