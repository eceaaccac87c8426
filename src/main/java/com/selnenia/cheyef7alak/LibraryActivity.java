/*
 * Screen that lists the top ten items for one of two categories, switching between them on a tap
 * and reloading each time. The traCor flag picks the category: true sends "1" to
 * DataProvider.getTop10Items and false sends "2". The map screen gets the same flag as its
 * "traffic" extra. Loading runs in an AsyncTask that returns an integer code, and onPostExecute
 * turns that code into a filled list, an error toast, or closing the screen.
 */
package com.selnenia.cheyef7alak;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selnenia.cheyef7alak.adapters.Top10Adapters;
import com.selnenia.cheyef7alak.server.DataProvider;
import com.selnenia.cheyef7alak.server.objects.Item;
import com.selnenia.lib.common.networking.exceptions.ConnectivityException;
import com.selnenia.lib.common.networking.exceptions.DataException;

import java.util.ArrayList;

public class LibraryActivity extends Activity {
	
	
	public ArrayList<Item> items;
	AsyncTask<Void,Void,Integer> getData;
	public ListView list;
	/**
	 * Current category, true for traffic and false for corruption; first set in btnClicks.
	 */
	Boolean traCor;
	ImageView nextArrow;
	 ProgressBar progressBar; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.topten);
		
		progressBar=(ProgressBar)findViewById(R.id.pb2);
		
		list=(ListView)findViewById(R.id.top10_main_list);
		
		nextArrow=(ImageView)findViewById(R.id.nxt_arrow);
		
		// Views are looked up first because execute runs onPreExecute at once, and that shows
		// progressBar.
		btnClicks();
		
		// Runs after btnClicks because that method sets traCor, and doInBackground unboxes it;
		// while the Boolean is still null, the unboxing would throw.
		getData();
		
		
	}
	
	
	public void getData(){
		
		// Each call starts a fresh task and replaces the reference held in getData.
		getData = new AsyncTask<Void, Void, Integer>() {
			
			@Override
			protected void onPreExecute() {
				
				 progressBar.setVisibility(View.VISIBLE);
				
			}
			
			@Override
			protected Integer doInBackground(Void... params) {
				
				DataProvider data = new DataProvider(LibraryActivity.this);
				
				items=new ArrayList<Item>();

				try {
					
					//if traffic is chosen
					
					if (traCor) {
						
						items = data.getTop10Items("1");
					
					}
					
					//if corruption is chosen
					
					else 
					
						items = data.getTop10Items("2");
					
					
					// Result codes: 1 means items loaded, 0 means a DataException and -1 means a
					// ConnectivityException; onPostExecute branches on these.
					return 1;
				} catch (DataException e) {
					return 0;
				} catch (ConnectivityException e) {
					return -1;
				}
			}
			
			@Override
			protected void onPostExecute(Integer result) {
				if (result == 1) {
					
					progressBar.setVisibility(View.GONE);
					
				
					Top10Adapters adapter=new Top10Adapters(LibraryActivity.this, 0, items);
					list.setAdapter(adapter);

			} else if (result == -1){
				
					// The progress bar stays visible here because the screen closes right after.
					Toast.makeText(getApplicationContext(), "Please connect to a working Internet connection", Toast.LENGTH_LONG).show();
					finish();
				
			} else {
				
					// On a data error the screen stays open and the list keeps its previous
					// adapter, if it had one.
					progressBar.setVisibility(View.GONE);
					Toast.makeText(getApplicationContext(), "No data received", Toast.LENGTH_LONG).show();
				
			}
			
			}
			
		}.execute(null,null,null);
	
	}
	
	private void btnClicks() {
	
		traCor=true;
	
		View traffOrCorr=findViewById(R.id.traffic_corruption);
	
		final TextView traffOrCorrTxt=(TextView)findViewById(R.id.txt_traffic_corruption);
		
		traffOrCorr.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Each tap flips the category, updates the label and arrow, and reloads. For
				// example, from traffic it shows "Corruption" and requests with "2".
				if (traCor) {
					
					traffOrCorrTxt.setText("Corruption");
					
					nextArrow.setImageResource(R.drawable.library_categories_previous_arrow);
				
					traCor=false;
					
					getData();
				
				}
				
				else {
					
					traffOrCorrTxt.setText("Traffic");
					
					nextArrow.setImageResource(R.drawable.library_categories_next_arrow);

					traCor = true;

				
					getData();
				
				}
				
				}
		});
		
		ImageView switchViews=(ImageView)findViewById(R.id.switch_views);
		
		switchViews.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				Intent i=new Intent(LibraryActivity.this, Map.class);
				// Map reads this extra as "traffic" and defaults to true when it is absent.
				i.putExtra("traffic", traCor);
				startActivity(i);
				
			}
		});
			
	
	}
	
	
}
