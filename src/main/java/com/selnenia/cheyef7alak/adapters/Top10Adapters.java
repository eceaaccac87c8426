/*
 * Builds rows for a list of Item entries, each showing a Facebook name, an address, a profile
 * picture and a main image. Tapping the main image opens PicWebView with that row's link when
 * AppPreferences holds a non-empty user name. Otherwise it shows a dialog whose Ok button opens
 * FbLoginActivity. A new row is inflated on every getView call. The fields v, topImg, item,
 * progressBar and builder are overwritten on each call, so afterwards they refer to the last row
 * built.
 */
package com.selnenia.cheyef7alak.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnenia.cheyef7alak.FbLoginActivity;
import com.selnenia.cheyef7alak.PicWebView;
import com.selnenia.cheyef7alak.R;
import com.selnenia.cheyef7alak.local.AppPreferences;
import com.selnenia.cheyef7alak.parsing.HttpBufferProvider;
import com.selnenia.cheyef7alak.server.objects.Item;
import com.selnenia.lib.ui.lazyimage.LazyImage;

import java.util.ArrayList;

// Adapter for top10 subscribers's list
public class Top10Adapters extends ArrayAdapter<Item>
{	

	Context context;
	ArrayList<Item> items;
	View v;
	public LazyImage topImg;
	
	public Top10Adapters(Context context,int textViewResourceId, ArrayList<Item> items)
	{
		super(context,textViewResourceId);
		this.context=context;
		this.items=items;
	}

	/**
	 * The list is kept here rather than in the superclass, so getCount and getItem read from
	 * items.
	 */
	public int getCount() 
	{
		return items.size();
	}

	public Item getItem(int position) 
	{
		return items.get(position);
	}

	Item item;
	LayoutInflater inflater;
	ProgressBar progressBar;
	AlertDialog.Builder builder;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		v = inflater.inflate(R.layout.top10_row, null);
		TextView name = (TextView)v.findViewById(R.id.subs_name);
		TextView locationText = (TextView)v.findViewById(R.id.location);
		ImageView locImg = (ImageView)v.findViewById(R.id.location_img);
		LazyImage userImg = (LazyImage)v.findViewById(R.id.subs_image);
		final LinearLayout locationLayout=(LinearLayout)v.findViewById(R.id.topten_row_location_layout);

		 topImg= (LazyImage)v.findViewById(R.id.top_img);
		progressBar=(ProgressBar)v.findViewById(R.id.pbb);
		progressBar.setVisibility(View.GONE);

		item=items.get(position);
		// Both a null name and the literal text "null" count as absent and show as an empty name.
		String fbName=item.getFbUserName();	
		if(fbName!=null && ! fbName.equals("null"))
			name.setText(item.getFbUserName());
		else
			name.setText("");
		locationText.setText(item.getAddress());
		
		// Final local, so the click listener keeps this row's link rather than reading the shared
		// item field later.
		final String imageLocation=item.getFbLink();
		
		
		// A row with an empty address hides its whole location layout. Otherwise the location icon
		// is set on that row.
		if (locationText.getText().equals("") )
		
			locationLayout.setVisibility(View.GONE);
		else
			locImg.setBackgroundResource(R.drawable.library_location_icon);
		
		// Only an empty URL falls back to the placeholder. A null URL still takes the loading
		// branch, because "".equals(null) is false. Both images load through the shared buffer
		// from HttpBufferProvider.
		if(!"".equals(item.getFbProfilePic()))
			userImg.loadImage(HttpBufferProvider.getInstance(context).getBuffer(), item.getFbProfilePic());
		else
			userImg.setBackgroundResource(R.drawable.place_holder35);
			
		 topImg.loadImage(HttpBufferProvider.getInstance(context).getBuffer(), item.getFbImage());
			
		
		// A login prompt is built for each row. Ok starts FbLoginActivity and Cancel only
		// dismisses the dialog.
		builder = new AlertDialog.Builder(context);
		builder.setMessage("Please login to facebook");
		builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent fb=new Intent(context,FbLoginActivity.class);
				context.startActivity(fb);
				
			}
		});
			
		
		builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		
		topImg.setOnClickListener(new View.OnClickListener()
				
				{

					public void onClick(View view) {
						// An empty stored user name, the default from AppPreferences, is treated
						// as not logged in. In that case the dialog is shown instead of the
						// picture. Otherwise the link goes to PicWebView under the extra key
						// "pic".
						if(! AppPreferences.getInstance(getContext()).getUserName().equals(""))
						{
							Intent picIntent=new Intent(context,PicWebView.class);
							Bundle bundle=new Bundle();
							bundle.putString("pic", imageLocation);
							picIntent.putExtras(bundle);
							context.startActivity(picIntent);
						}
						else
							builder.show();
						
						
					}


					
				}
				
				);
		
		
		return v;
	}	
}
