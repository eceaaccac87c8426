/*
 * Displays an about screen for the developer with social, website and feedback buttons. onCreate
 * inflates the layout, and setup() attaches a listener to each of the five controls. The back icon
 * goes through onBackPressed, so the custom slide-out runs whether the user taps it or presses the
 * system back key. Each link is sent out with ACTION_VIEW, and whichever installed app handles
 * that address opens it.
 */
package com.selnenia.cheyef7alak;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

public class AboutSelneniaActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_selnenia_main);
		setup();
		ImageView back = (ImageView) findViewById(R.id.aboutaps2you_backbtn);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	/**
	 * Needs the layout set first. The casts assume these ids point to an ImageView or, for
	 * feedback, a Button; any other view type throws ClassCastException and stops onCreate.
	 */
	private void setup(){
		ImageView selneniaFacebook = (ImageView) findViewById(R.id.about_selnenia_facebook_btn);
		Button selneniaFeedback = (Button) findViewById(R.id.about_selnenia_feedback_btn);
		ImageView selneniaLinkedIn = (ImageView) findViewById(R.id.about_selnenia_linked_btn);
		ImageView selneniaTwitter = (ImageView) findViewById(R.id.about_selnenia_twitter_btn);
		ImageView selneniaWebsite = (ImageView) findViewById(R.id.about_selnenia_website_btn);
		
		selneniaFacebook.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent facebookPage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sample-developer"));
				startActivity(facebookPage);
			}
		});
		
		selneniaLinkedIn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent linkedinPage = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.linkedin.com/company/sample-developer"));
				startActivity(linkedinPage);
			}
		});
		
		selneniaTwitter.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent twitterPage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/sample-developer"));
				startActivity(twitterPage);
			}
		});
		
		selneniaWebsite.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent websitePage = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.developer.example"));
				startActivity(websitePage);
			}
		});
		
		selneniaFeedback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_SEND carries the recipient in EXTRA_EMAIL as a one-element array.
				// Wrapping it in createChooser shows the app picker on every tap instead of going
				// straight to a default app.
				Intent sendFeedback = new Intent(Intent.ACTION_SEND);
				sendFeedback.setType("plain/text");
				sendFeedback.putExtra(Intent.EXTRA_EMAIL, new String[]{ getString(R.string.about_selnenia_email) });
				sendFeedback.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.about_selnenia_feedback_subject));
				startActivity(Intent.createChooser(sendFeedback, "Send Feedback"));
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Overrides the exit animation of the finish that super.onBackPressed starts, matching the
		// transition used by the back icon.
		overridePendingTransition(R.anim.side_in_up, R.anim.side_up_in);
	}
}
