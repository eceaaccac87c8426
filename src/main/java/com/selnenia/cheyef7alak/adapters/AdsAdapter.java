/*
 * Binds a list of Ad objects to list rows by inflating the ads_row layout for each position and
 * filling its title from the matching Ad.
 */
package com.selnenia.cheyef7alak.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenia.cheyef7alak.R;
import com.selnenia.cheyef7alak.server.objects.Ad;

import java.util.ArrayList;

public class AdsAdapter extends ArrayAdapter<Ad> 
{	
	Context context;
	ArrayList<Ad> ads;
	
	public AdsAdapter(Context context,int textViewResourceId, ArrayList<Ad> ads)
	{
		super(context,textViewResourceId);
		this.context=context;
		this.ads=ads;
	}

	/**
	 * The list was not handed to the superclass constructor, so the count has to come from the ads
	 * field. Any position passed to getView must therefore be below ads.size().
	 */
	@Override
	public int getCount() 
	{
		return ads.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// Each call inflates a new row and ignores convertView, so no text or state carries over
		// from one row to another.
		LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = vi.inflate(R.layout.ads_row, null);
		
		TextView title = (TextView)v.findViewById(R.id.ads_row_title);
		
		ImageView img = (ImageView)v.findViewById(R.id.ads_row_image);
		
		Ad ad = ads.get(position);
		
		title.setText(ad.getTitle());
		
		return v;
	}
}
