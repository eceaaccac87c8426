package com.selnenia.cheyef7alak.imageHandle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stores thumbnails in the FileCache and reads them back.
 */
public class Utils {

	public static void storeToCache(Context context, String name, Bitmap bitmap) {
		try {
			FileOutputStream out = new FileOutputStream(new FileCache(context).getFile(name));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the stored thumbnail, or null when none is stored under the key
	 */
	public static Drawable getToCache(Context context, String key) {
		File file = new FileCache(context).getFile(key);
		if (!file.exists()) {
			return null;
		}
		return Drawable.createFromPath(file.getPath());
	}
}
