/*
 * Shows City objects as rows holding each city's name. The count and items are read from the
 * adapter's own list instead of from storage in the superclass.
 */
package com.selnenia.cheyef7alak.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selnenia.cheyef7alak.R;
import com.selnenia.cheyef7alak.server.objects.City;

import java.util.ArrayList;

public class CitiesAdapter extends ArrayAdapter<City> 
{	
	Context context;
	ArrayList<City> citiesItem;
	
	public CitiesAdapter(Context context,int textViewResourceId, ArrayList<City> citiesItem)
	{
		super(context,textViewResourceId);
		this.context=context;
		this.citiesItem=citiesItem;
	}
	
	/**
	 * The superclass was built without the list, so getCount and getItem are both overridden to
	 * use citiesItem. A position must be below citiesItem.size().
	 */
	@Override
	public int getCount() {
		return citiesItem.size();
	}
	
	@Override
	public City getItem(int position)
	{
		return citiesItem.get(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// A recycled row is reused as it is and is inflated only when convertView is null. The
		// name text is set on every call, so a reused row never keeps an old city's name.
		View v= convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.city_area_row, null);
		} 
		
		TextView cityName = (TextView)v.findViewById(R.id.city_name);
	
		City area=this.getItem(position);
		cityName.setText(area.getCityName());
		return v;
	}
}
