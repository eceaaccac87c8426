package com.selnenia.cheyef7alak.server.objects;

/**
 * An ad shown in the ads tab.
 */
public class Ad {

	private String title;

	public String getTitle() {
		return title;
	}
}
