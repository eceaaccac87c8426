/*
 * Carries one top-ten report with every field settable. Getters exist only for four of the fb
 * fields, the coordinates and the address, so the tests read description and category through
 * reflection.
 */
package com.selnenia.cheyef7alak.server.objects;

/**
 * A report of the top ten, as the backend lists it.
 */
public class Item {

	private int id;
	private String plateNumber;
	private int location;
	/**
	 * 1 for the traffic list and 2 for corruption, as the library tests expect after each toggle.
	 */
	private int category;
	private int wallType;
	private String imageUrl;
	private String video;
	/**
	 * The caption typed when the report was shared.
	 */
	private String description;
	private String date;
	private int userId;
	private String title;
	private int fromFb;
	/**
	 * The report picture a library row downloads; a URL that fails to load makes the row show the
	 * reject icon.
	 */
	private String fbImage;
	private int status;
	private int fbUserId;
	private String mobileAppId;
	/**
	 * The report's page, which the library opens in PicWebView under "pic"; the uploaded file is
	 * stored under this link's last path segment.
	 */
	private String fbLink;
	/**
	 * May hold the literal text "null", which a library row shows as an empty name.
	 */
	private String fbUserName;
	/**
	 * Empty when the user has no picture; the row then shows a placeholder instead of downloading
	 * one.
	 */
	private String fbProfilePic;
	/**
	 * Kept as text, as is lat, so a shared position of 35.37 comes back as the string "35.37".
	 */
	private String longi;
	private String lat;
	/**
	 * The city chosen when sharing, e.g. area position 2 gives Sidon; an empty address hides the
	 * row's location line.
	 */
	private String address;
	private String thumbnail;

	public void setId(int id) {
		this.id = id;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public void setWallType(int wallType) {
		this.wallType = wallType;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setFromFb(int fromFb) {
		this.fromFb = fromFb;
	}

	public String getFbImage() {
		return fbImage;
	}

	public void setFbImage(String fbImage) {
		this.fbImage = fbImage;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setFbUserId(int fbUserId) {
		this.fbUserId = fbUserId;
	}

	public void setMobileAppId(String mobileAppId) {
		this.mobileAppId = mobileAppId;
	}

	public String getFbLink() {
		return fbLink;
	}

	public void setFbLink(String fbLink) {
		this.fbLink = fbLink;
	}

	public String getFbUserName() {
		return fbUserName;
	}

	public void setFbUserName(String fbUserName) {
		this.fbUserName = fbUserName;
	}

	public String getFbProfilePic() {
		return fbProfilePic;
	}

	public void setFbProfilePic(String fbProfilePic) {
		this.fbProfilePic = fbProfilePic;
	}

	public String getLongi() {
		return longi;
	}

	public void setLongi(String longi) {
		this.longi = longi;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
}
