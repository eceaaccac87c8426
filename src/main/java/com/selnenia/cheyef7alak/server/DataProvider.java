/*
 * Fetches categories, a category's top items and cities from a backend with HTTP GET and turns
 * each element of the returned JSON array into a Category, Item or City. Each method makes its own
 * DefaultHttpClient, reads the whole response body into memory as a string, parses it as a
 * JSONArray and copies named fields into the object's setters. No state carries over between
 * calls. getCategories and getCities print any failure and return the list built so far, while
 * getTop10Items turns network failures into ConnectivityException and parse failures into
 * DataException.
 */
package com.selnenia.cheyef7alak.server;

import android.content.Context;

import com.selnenia.cheyef7alak.server.objects.Category;
import com.selnenia.cheyef7alak.server.objects.City;
import com.selnenia.cheyef7alak.server.objects.Item;
import com.selnenia.lib.common.networking.exceptions.ConnectivityException;
import com.selnenia.lib.common.networking.exceptions.DataException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataProvider {

	Context context;

	public DataProvider(Context context) {
		this.context = context;
	}



	/**
	 * @return array list of categories
	 */
	public ArrayList<Category> getCategories() {

		// Returned even after a failure part way through, so the caller gets an empty or partial
		// list rather than an exception.
		ArrayList<Category> allCategories = new ArrayList<Category>();
		String url = "http://www.mobile-backend.example/mobile/getCategories.php?mediaType=Image";
		HttpClient httpclient = new DefaultHttpClient();

		String responseString = "";
		try {
			HttpGet get = new HttpGet(url);
			// execute blocks the calling thread until the response headers arrive.
			HttpResponse response = httpclient.execute(get); // runs network
																// access code
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			response.getEntity().writeTo(byteArrayOutputStream);
			byteArrayOutputStream.close();
			// toString decodes the bytes with the platform's default charset.
			responseString = byteArrayOutputStream.toString();
			// The body must be a top-level JSON array; a JSON object or an empty body throws
			// JSONException here and the list stays empty.
			JSONArray result = new JSONArray(responseString);
			// A missing key or a non-numeric value read with getInt throws JSONException and ends
			// the loop, so if element 3 fails, elements 0 to 2 are kept.
			for (int i = 0; i < result.length(); i++) {
				Category cat = new Category();
				JSONObject obj = result.getJSONObject(i);
				cat.setId(obj.getInt("id"));
				cat.setName(obj.getString("title"));
				cat.setRank(obj.getInt("rank"));
				cat.setThumbnail(obj.getString("thumbnail"));
				cat.setYoutubeId(obj.getString("youtubeplaylistid"));

				allCategories.add(cat);
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return allCategories;
	}

	public ArrayList<Item> getTop10Items(String id) throws DataException,
			ConnectivityException {

		ArrayList<Item> allItems = new ArrayList<Item>();
		// The id is placed into the query string as given, with no encoding.
		String url = "http://www.mobile-backend.example/mobile/getTop10Items.php?categoryId="
				+ id + "&mediaType=Image";

		HttpClient httpclient = new DefaultHttpClient();

		String responseString = "";
		try {
			HttpGet get = new HttpGet(url);
			HttpResponse response = httpclient.execute(get); // runs network
																// access code
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			response.getEntity().writeTo(byteArrayOutputStream);
			byteArrayOutputStream.close();
			responseString = byteArrayOutputStream.toString();
			JSONArray result = new JSONArray(responseString);
			for (int i = 0; i < result.length(); i++) {
				Item item = new Item();
				JSONObject obj = result.getJSONObject(i);

				// Every key other than userid must be present; one missing key aborts the whole
				// call as a DataException and drops the items already read.
				item.setId(obj.getInt("id"));
				item.setPlateNumber(obj.getString("plate_number"));
				item.setLocation(obj.getInt("location"));
				item.setCategory(obj.getInt("category"));
				item.setWallType(obj.getInt("wallType"));
				item.setImageUrl(obj.getString("image"));
				item.setVideo(obj.getString("video"));
				item.setDescription(obj.getString("description"));
				item.setDate(obj.getString("date"));
				// userid may be absent or JSON null; either way setUserId is not called and the
				// item keeps its default.
				if( obj.has("userid") && !obj.isNull("userid") )
					item.setUserId(obj.getInt("userid"));
				item.setTitle(obj.getString("title"));
				item.setFromFb(obj.getInt("fromfb"));
				item.setFbImage(obj.getString("fb_image"));
				item.setStatus(obj.getInt("status"));
				item.setFbUserId(obj.getInt("fbuserid"));
				item.setMobileAppId(obj.getString("mobileappid"));
				item.setFbLink(obj.getString("FbLink"));
				item.setFbUserName(obj.getString("FbUserName"));
				item.setFbProfilePic(obj.getString("FbProfilePic"));
				// A null position is read as empty, like an item without one
				item.setLongi(obj.isNull("Long") ? "" : obj.getString("Long"));
				item.setLat(obj.isNull("Lat") ? "" : obj.getString("Lat"));
				item.setAddress(obj.getString("Address"));
				item.setThumbnail(obj.getString("thumbnail"));
				allItems.add(item);
			}

		} catch (ClientProtocolException e) {
			// ClientProtocolException extends IOException, so it is caught first; both map to
			// ConnectivityException with the same message.
			throw new ConnectivityException(e.getMessage());
		} catch (IOException e) {
			throw new ConnectivityException(e.getMessage());
		} catch (JSONException e) {
			throw new DataException(e.getMessage());
		}

		return allItems;
	}

	public ArrayList<City> getCities() {

		ArrayList<City> allCities = new ArrayList<City>();
		String url = "http://www.mobile-backend.example/mobile/getCities.php";

		HttpClient httpclient = new DefaultHttpClient();

		String responseString = "";
		try {
			HttpGet get = new HttpGet(url);
			HttpResponse response = httpclient.execute(get); // runs network
																// access code
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			response.getEntity().writeTo(byteArrayOutputStream);
			byteArrayOutputStream.close();
			responseString = byteArrayOutputStream.toString();
			JSONArray result = new JSONArray(responseString);
			for (int i = 0; i < result.length(); i++) {

				City city = new City();
				JSONObject obj = result.getJSONObject(i);
				// Each element needs both id and city, or the loop stops as in getCategories.
				city.setCityId(obj.getInt("id"));
				city.setCityName(obj.getString("city"));

				allCities.add(city);
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Empty or partial when the request or parsing failed, since failures are only printed.
		return allCities;
	}
}
