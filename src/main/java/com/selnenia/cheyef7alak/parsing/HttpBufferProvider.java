/*
 * Holds one HttpDownloadBuffer, created with the instance on the first getInstance call; later
 * calls return that same instance, so every getBuffer call on it yields the same buffer.
 */
package com.selnenia.cheyef7alak.parsing;

import android.content.Context;

import com.selnenia.lib.common.networking.HttpDownloadBuffer;

public class HttpBufferProvider {
	static HttpBufferProvider INSTANCE ;
	HttpDownloadBuffer buffer = new HttpDownloadBuffer(3, 2);

	public static HttpBufferProvider getInstance(Context context){
		if(INSTANCE == null){
			INSTANCE = new HttpBufferProvider();
		}
		return INSTANCE ;
	}

	public HttpDownloadBuffer getBuffer(){
		return buffer ;
	}


}
