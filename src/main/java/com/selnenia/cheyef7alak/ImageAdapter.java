/*
 * Adapter that shows a list of ProfileMedia as thumbnail cells and overlays a video marker on
 * items that are not images. It reads directly from the list given to the constructor, which is
 * the same list handed to ArrayAdapter. It reuses cell views that the list hands back.
 */
package com.selnenia.cheyef7alak;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.selnenia.cheyef7alak.server.objects.ProfileMedia;

import java.util.ArrayList;

public class ImageAdapter extends ArrayAdapter<ProfileMedia> {
	
	private Context mContext;
    
	private ArrayList<ProfileMedia> media;
	
    public ImageAdapter(Context c, int textViewResourceId, ArrayList<ProfileMedia> objects) {
		
    	// Passes 0 as the resource id and ignores textViewResourceId; getView inflates its own
    	// layout, so the base class never needs one.
    	super(c, 0 , objects);
        
    	mContext = c;
        
    	media = objects;
    }

    public int getCount() {
        
    	return media.size();
    
    }

    public ProfileMedia getItem(int position) {
        
    	return media.get(position);
    
    }

    public long getItemId(int position) {
        
    	// Every position reports id 0, so items cannot be told apart by id.
    	return 0;
    
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        
    	// Inflates only when no recycled view is offered; a reused cell is refilled below.
    	if (convertView == null) {
        
    		convertView = View.inflate(mContext, R.layout.profile_media, null);
        
    	}
        
    	ImageView thumb = (ImageView) convertView.findViewById(R.id.profile_media_image);

    	ImageView videoIndicator = (ImageView) convertView.findViewById(R.id.profile_media_video_indicator);
    	
        // Both branches set visibility because a recycled cell may still carry the state of the
        // item it showed before.
        if(media.get(pos).isImage()){
        	videoIndicator.setVisibility(View.GONE);
        }else{
        	videoIndicator.setVisibility(View.VISIBLE);
        }
        
        
        thumb.setImageDrawable(media.get(pos).getThumb());
        
        return convertView;
    }
}
