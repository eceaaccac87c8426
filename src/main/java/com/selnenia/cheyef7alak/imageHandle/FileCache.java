package com.selnenia.cheyef7alak.imageHandle;

import android.content.Context;

import java.io.File;

/**
 * The app's folder of cached thumbnails.
 */
public class FileCache {

	private File cacheDir;

	public FileCache(Context context) {
		cacheDir = new File(context.getCacheDir(), "thumbnails");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	/**
	 * The cached file of a name. A leading slash is dropped, so "/x.jpg" and "x.jpg" are the
	 * same file.
	 */
	public File getFile(String name) {
		return new File(cacheDir, name);
	}
}
