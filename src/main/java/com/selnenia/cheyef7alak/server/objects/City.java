package com.selnenia.cheyef7alak.server.objects;

/**
 * A city of the area spinner.
 */
public class City {

	private int cityId;
	private String cityName;

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	/**
	 * The id, as the upload sends the selected city.
	 */
	@Override
	public String toString() {
		return String.valueOf(cityId);
	}
}
