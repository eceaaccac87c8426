/*
 * Sends a POST with the given parameters through HttpDownload and waits synchronously for the
 * result, checking only that the body can be read as text. A malformed endpoint throws
 * IllegalArgumentException before any request is built. Any later failure is logged and rethrown
 * as an IOException that carries the inner message.
 */
package com.selnenia.cheyef7alak.server;

import android.util.Log;

import com.selnenia.lib.common.networking.HttpDownload;
import com.selnenia.lib.common.networking.exceptions.ConnectivityException;
import com.selnenia.lib.common.networking.exceptions.DataException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class DataUpload {

	
	public static void post(String endpoint, Map<String,String> params) 
		    throws IOException {
		    try {
		        new URL(endpoint);
		    } catch (MalformedURLException e) {
		        throw new IllegalArgumentException("invalid url: " + endpoint);
		    }
		    try {
		        
		        HttpDownload.HttpDownloadRequest request = new HttpDownload.HttpDownloadRequest(endpoint, HttpDownload.TYPE_POST);
		    	ArrayList<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
		    	// Keys are copied into a list so the loop can index them; pairs follow the map's
		    	// keySet iteration order.
		    	ArrayList<String> keys = new ArrayList<String>( params.keySet() );
		    	for( int i=0; i<params.size(); i++ ){
		    	    postParams.add(new BasicNameValuePair(keys.get(i), params.get(keys.get(i))));
		    	}
		    	request.setPostParams(postParams);
		    	HttpDownload download = new HttpDownload(request);
		    	try {
		    		HttpDownload.HttpDownloadResult result = download.startSync();
					if(result.getSuccess()) {
						// Check that the response can be read as text
						try {
							result.getStringData();
						} catch ( Exception e ){
							throw new DataException("Wrong response format");
						}
					} else
						throw new ConnectivityException("Network error");
				} catch (DataException e) {
					// Rethrown as is so the "Wrong response format" message is not replaced by
					// "Network error"; the outer catch still wraps it in an IOException.
					throw e;
				} catch (Exception e) {
					throw new ConnectivityException("Network error");
				}
		        
		    } catch (Exception e) {
		    	Log.d( "EXCEPTION UPLOAD", e.getMessage() );    
		    	throw new IOException(e.getMessage());
		    }
		}
}
