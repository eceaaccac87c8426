/*
 * Performs one blocking HTTP exchange with a fresh client and wraps the outcome in
 * HttpDownloadResult, so callers see a success flag and the raw body instead of exceptions. An
 * HttpDownloadRequest supplies the URL, the method and any form fields, and HttpDownloadListener
 * is the callback shape for code that runs startSync elsewhere and reports back.
 */
package com.selnenia.lib.common.networking;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * One HTTP transfer: a GET (type 1) or a form POST (type 2) of the request's post parameters.
 */
public class HttpDownload {

	/**
	 * Only this value selects POST; any other type, such as 1 or 0, falls through to GET.
	 */
	public static final short TYPE_POST = 2;

	HttpDownloadRequest request;

	public HttpDownload(HttpDownloadRequest request) {
		this.request = request;
	}

	/**
	 * Runs the transfer on the calling thread. A network error or an answer outside 2xx gives an
	 * unsuccessful result rather than an exception.
	 */
	public HttpDownloadResult startSync() {
		try {
			HttpUriRequest method;
			if (request.type == TYPE_POST) {
				HttpPost post = new HttpPost(request.url);
				// Fields go out as an application/x-www-form-urlencoded body in UTF-8; an empty
				// list sends an empty body.
				post.setEntity(new UrlEncodedFormEntity(request.postParams, "UTF-8"));
				method = post;
			} else {
				method = new HttpGet(request.url);
			}
			// A new DefaultHttpClient per call, so no connection or cookie is shared between
			// transfers.
			HttpResponse response = new DefaultHttpClient().execute(method);
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// A response with no entity leaves the body empty, so a 204 gives success with zero
			// bytes.
			if (response.getEntity() != null) {
				response.getEntity().writeTo(body);
			}
			int status = response.getStatusLine().getStatusCode();
			// Success means 200 to 299: a 200 passes, while a 304 or 404 fails but still carries
			// whatever body came back.
			return new HttpDownloadResult(status >= 200 && status < 300, body.toByteArray());
		} catch (IOException e) {
			// Data is null here, so a caller must check getSuccess before calling getStringData.
			return new HttpDownloadResult(false, null);
		}
	}

	public static class HttpDownloadRequest {
		String url;
		short type;
		/**
		 * Starts empty so a request that never calls setPostParams posts no fields; a GET ignores
		 * the list.
		 */
		ArrayList<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();

		public HttpDownloadRequest(String url, short type) {
			this.url = url;
			this.type = type;
		}

		public void setPostParams(ArrayList<BasicNameValuePair> postParams) {
			this.postParams = postParams;
		}
	}

	public static class HttpDownloadResult {
		private boolean success;
		private byte[] data;

		HttpDownloadResult(boolean success, byte[] data) {
			this.success = success;
			this.data = data;
		}

		public boolean getSuccess() {
			return success;
		}

		public byte[] getData() {
			return data;
		}

		public String getStringData() throws UnsupportedEncodingException {
			return new String(data, "UTF-8");
		}
	}

	/**
	 * Receives the transfer and its result once all tries are done.
	 */
	public interface HttpDownloadListener {
		void OnDownloadCompleted(HttpDownload sender, HttpDownloadResult result);
	}
}
