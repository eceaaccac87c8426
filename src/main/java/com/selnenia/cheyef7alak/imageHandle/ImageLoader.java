package com.selnenia.cheyef7alak.imageHandle;

import android.content.Context;

/**
 * Loads images through the thumbnail cache.
 */
public class ImageLoader {

	FileCache fileCache;

	public ImageLoader(Context context) {
		fileCache = new FileCache(context);
	}
}
