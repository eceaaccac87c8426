package com.selnenia.cheyef7alak;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows a report's picture page, whose link Top10Adapters passes under the extra "pic".
 */
public class PicWebView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_webview);
		WebView imgWebView = (WebView) findViewById(R.id.imgWebViews);
		imgWebView.loadUrl(getIntent().getExtras().getString("pic"));
	}
}
