/*
 * Pairs a thumbnail Drawable with a flag telling whether the media it stands for is an image.
 */
package com.selnenia.cheyef7alak.server.objects;

import android.graphics.drawable.Drawable;

public class ProfileMedia {
	
	private Drawable thumb;
	private boolean isImage;
	public Drawable getThumb() {
		return thumb;
	}
	public void setThumb(Drawable thumb) {
		this.thumb = thumb;
	}
	public boolean isImage() {
		return isImage;
	}
	public void setImage(boolean isImage) {
		this.isImage = isImage;
	}
	
	

}
