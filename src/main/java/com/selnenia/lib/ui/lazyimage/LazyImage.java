/*
 * ImageView that shows a placeholder, queues a download of a URL on a shared HttpDownloadBuffer,
 * decodes the bytes into a Bitmap and shows it, or shows an error drawable on failure. The
 * placeholder and error drawables come from the default_icon and error_icon attributes. Each load
 * creates a new listener and marks the previous one recycled, so results from replaced requests
 * are dropped both in the listener and in the Handler. The listener writes the decoded bitmap into
 * the view's field from the thread the buffer calls back on, and the Handler applies it on the
 * thread that created the view.
 */
package com.selnenia.lib.ui.lazyimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selnenia.lib.common.networking.HttpDownload;
import com.selnenia.lib.common.networking.HttpDownloadBuffer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

 public class LazyImage extends ImageView {
	 
		private Context context;
	    private Drawable defaultResource;
	    private Drawable errorResource;
	    CustomHttpDownloadListener listener;
	    Bitmap bitmap;
	    boolean recycle = false;
	 
	    /**
	     * Method to calculate the ratio between the requested size
	     * and the size of the bitmap to be displayed
	     * @param options Options holding the raw bitmap size
	     * @param reqWidth Requested width
	     * @param reqHeight Requested height
	     * @return Scale to be applied on Bitmap
	     */
	    public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {
	        // Raw height and width of image
	        final int height = options.outHeight;
	        final int width = options.outWidth;
	        // Stays 1 when the image already fits in both dimensions.
	        int inSampleSize = 1;
	        if (height > reqHeight || width > reqWidth) {
	            // Calculate ratios of height and width to requested height and width
	            final int heightRatio = Math.round((float) height / (float) reqHeight);
	            final int widthRatio = Math.round((float) width / (float) reqWidth);
	            // Landscape images use the height ratio, portrait and square ones the width ratio:
	            // raw 1000x500 at 200x200 gives heightRatio round(2.5)=3 and widthRatio 5, so 3 is
	            // returned.
	            inSampleSize = width > height ? heightRatio : widthRatio;
	        }
	        return inSampleSize;
	    }
	    
	    public LazyImage(Context context) {
	        this(context, null);
	    }
	 
	    public LazyImage(Context context, AttributeSet attrs) {
	        super(context, attrs);
	 
	        this.context = context;
	        // Either drawable may come back null, for example when no attributes are given; the
	        // null check below and the error case cope with that.
	        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LazyImage);
	        try {
	            defaultResource = a.getDrawable(R.styleable.LazyImage_default_icon);
	            errorResource = a.getDrawable(R.styleable.LazyImage_error_icon);
	        } finally {
	            // The TypedArray must be recycled once its values are read.
	            a.recycle();
	        }
	 
	        if(defaultResource != null) {
	            setImageDrawable(defaultResource);
	        }
	 
	    }
	 
	    public void loadImage(HttpDownloadBuffer buffer, String url) {
	    	// Cleared first so isLoaded and getLoadedBitmap report nothing until the new request
	    	// completes.
	    	bitmap = null;
	    	loaded = false;
	    	if(defaultResource != null) {
	            setImageDrawable(defaultResource);
	        }
	 
	    	// Release old acquired listener if any
	    	if(listener != null)
	    		listener.recycle();
	    	
	        // A fresh listener per request lets its recycled flag single out results from this
	        // request only.
	        listener = new CustomHttpDownloadListener(this);
	        HttpDownload.HttpDownloadRequest request = new HttpDownload.HttpDownloadRequest(url, (short) 1);
	 
	        buffer.addTask(request, listener);
	    }
	    
	    public void loadImage(int resId) {
	    	bitmap = null;
	    	// A pending download must not replace the resource
	    	if(listener != null)
	    		listener.recycle();
	        setImageResource(resId);
	    }
	    
	    public void recycle() {
	    	recycle = true;
	    }
	    
	    
	    
	    boolean loaded;
	    
	    public boolean isLoaded(){
	    	return loaded;
	    }
	    
	    public Bitmap getLoadedBitmap(){
	    	return bitmap;
	    }
	    
	    /**
	     * Handler created with no Looper, so it runs on the thread that built the view; both
	     * message kinds carry the posting listener as obj.
	     */
	    Handler mHandler = new Handler() {
	        public void handleMessage(Message msg) {
	        	// Drop what a replaced request posted before it was recycled
	        	if(((CustomHttpDownloadListener) msg.obj).recycled)
	        		return;
	            switch(msg.what) {
	            case 0: setImageDrawable(errorResource); break;
	            case 1: setImageBitmap(bitmap);
	            		loaded = true;
	            		break;
	            }
	        }
	    };
	 
	    public static class CustomHttpDownloadListener implements HttpDownload.HttpDownloadListener {
	 
	        private LazyImage parent;
	        
	        /**
	         * volatile so a recycle made on one thread is seen by a callback running on another.
	         */
	        private volatile boolean recycled = false;
	        
	        public CustomHttpDownloadListener(LazyImage parent) {
	            this.parent = parent;
	        }
	 
	        public void recycle(){
	        	recycled = true;
	        }
	        
	        @Override
	        public void OnDownloadCompleted(HttpDownload sender, HttpDownload.HttpDownloadResult result) {
 
	        	// Checked before decoding so a replaced request skips the decode; the Handler
	        	// checks again, because recycle may come after the message is posted.
	        	if(!recycled)
	        	{
		            if(!result.getSuccess()) {
		                parent.mHandler.obtainMessage(0, this).sendToTarget();
		            } else {
		 
		            	InputStream is = new ByteArrayInputStream(result.getData());
		                
		                // The bitmap goes into the parent's field before the message is sent,
		                // since the Handler reads it from there and not from the message.
		                parent.bitmap = BitmapFactory.decodeStream(is);
		                
		                parent.mHandler.obtainMessage(1, this).sendToTarget();
		            }
	 
	        	}
	        }
	    }
	    
	    
}
