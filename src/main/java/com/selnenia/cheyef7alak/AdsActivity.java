/*
 * Shows a list of ads by binding an AdsAdapter to the layout's list view. The list given to the
 * adapter is created empty in onCreate, so the view starts with no rows.
 */
package com.selnenia.cheyef7alak;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.selnenia.cheyef7alak.adapters.AdsAdapter;
import com.selnenia.cheyef7alak.server.objects.Ad;

import java.util.ArrayList;

public class AdsActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ads);
		
		ListView list = (ListView) findViewById(R.id.ads_main_list);
		ArrayList<Ad> ads = new ArrayList<Ad>();
		AdsAdapter adapter = new AdsAdapter(this, 0, ads);
		list.setAdapter(adapter);
	}

}
