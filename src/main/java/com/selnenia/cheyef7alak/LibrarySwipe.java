/*
 * Bare activity whose onCreate only calls the base class and sets no content view; the fragment
 * list, ViewPager and PagerAdapter fields it declares are not touched here.
 */
package com.selnenia.cheyef7alak;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

public class LibrarySwipe extends Activity {
	
	public List<Fragment> fragments;
	
	private ViewPager pager;
	
    private PagerAdapter mPagerAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
