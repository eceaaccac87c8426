/*
 * Turns Item records into map markers, each pairing a GeoPoint with that item's image URL.
 */
package com.selnenia.cheyef7alak.map.objects;

import android.content.Context;

import com.selnenia.cheyef7alak.server.objects.Item;
import com.google.android.maps.GeoPoint;

import java.util.ArrayList;

public class Annotation 
{

	private GeoPoint geopoint;
	private String iconUrl;

	/**
	 * Items with an empty latitude or longitude string are skipped. The result can therefore be
	 * shorter than items, and its indexes need not line up with them.
	 */
	public static ArrayList<Annotation> getAnnotationCollection(Context context,ArrayList<Item> items)
	{
		ArrayList<Annotation> annotationCollection=new ArrayList<Annotation>();
		
		for(int i=0;i<items.size();i++)
		{
			Annotation annotation=new Annotation();
			if(!items.get(i).getLat().equals("")&&!items.get(i).getLongi().equals(""))
			{
				
			
				// Degrees are scaled to microdegrees and truncated by the int cast. For example,
				// "36.81234567" becomes 36812345. A non-numeric string makes parseDouble throw
				// NumberFormatException.
				int latitude= (int)(Double.parseDouble(items.get(i).getLat())*1000000);
				int longitude= (int)(Double.parseDouble(items.get(i).getLongi())*1000000);
			
				
				GeoPoint geopoint=new GeoPoint(latitude,longitude);
				annotation.setGeopoint(geopoint);
				annotation.setIconUrl(items.get(i).getFbImage());
			
				annotationCollection.add(annotation);
			}
	
		}
		
		return annotationCollection;
	}
	
	public String getIconUrl() 
	{
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) 
	{
		this.iconUrl = iconUrl;
	}

	public GeoPoint getGeopoint() 
	{
		return geopoint;
	}

	public void setGeopoint(GeoPoint geopoint) 
	{
		this.geopoint = geopoint;
	}
}
