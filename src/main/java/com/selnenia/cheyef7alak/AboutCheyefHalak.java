/*
 * Shows an about screen with contact icons. onCreate inflates the layout, then btns() gives each
 * icon a listener that hands a link or an email draft to another app through an intent. The back
 * icon calls onBackPressed, so the on-screen icon and the system back key play the same slide
 * animation.
 */
package com.selnenia.cheyef7alak;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

public class AboutCheyefHalak extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_ch);
		btns();
		ImageView back = (ImageView) findViewById(R.id.aboutcheyef7alak_backbtn);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	/**
	 * Must run after setContentView, because findViewById only finds views in the inflated layout;
	 * an id it cannot find returns null and fails at setOnClickListener.
	 */
	private void btns(){
		ImageView chFb = (ImageView) findViewById(R.id.cheyef_fb);
		ImageView chMail = (ImageView) findViewById(R.id.cheyef_mail);
		ImageView chTell = (ImageView) findViewById(R.id.cheyef_tell);
		ImageView chWeb = (ImageView) findViewById(R.id.cheyef_web);
		
		chFb.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent facebookPage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sample-client"));
				startActivity(facebookPage);
			}
		});
		
		chMail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent sendFeedback = new Intent(Intent.ACTION_SEND);
				sendFeedback.setType("plain/text");
				sendFeedback.putExtra(Intent.EXTRA_EMAIL, new String[]{ getString(R.string.about_cheyef_email) });
				sendFeedback.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.about_selnenia_feedback_subject));
				// The chooser lets the user pick which installed app sends the message, with the
				// recipient and subject already filled in from string resources.
				startActivity(Intent.createChooser(sendFeedback, "Send Feedback"));
			}
		});
		
		chWeb.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent websitePage = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.client.example/"));
				startActivity(websitePage);
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Replaces the default exit animation for the finish that super.onBackPressed starts.
		overridePendingTransition(R.anim.side_in_up, R.anim.side_up_in);
	}
}
