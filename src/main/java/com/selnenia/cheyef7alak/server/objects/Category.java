/*
 * Holds one library category's id, name, rank, thumbnail and YouTube id. Every field has only a
 * setter, so nothing in this class hands the values back out.
 */
package com.selnenia.cheyef7alak.server.objects;

/**
 * A library category as the backend lists it.
 */
public class Category {

	private int id;
	private String name;
	private int rank;
	private String thumbnail;
	private String youtubeId;

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setYoutubeId(String youtubeId) {
		this.youtubeId = youtubeId;
	}
}
