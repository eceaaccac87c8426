/*
 * Lets the user capture or pick a photo or video, preview it, choose a topic and area, and post it
 * with a caption and the latest coarse location to an upload endpoint. onCreate opens the media
 * chooser at once and loads the area list in the background. onActivityResult dispatches on the
 * request code: it records the media kind in picVid and its location in picPath or vidPath, then
 * reveals the share button. The share handler copies the media to a timestamped file,
 * Base64-encodes it into paramsUpl, and hands it to uploadInfo, which posts off the UI thread.
 * Cancelling a picker or the chooser leads back to MainTabActivity.
 */
package com.selnenia.cheyef7alak;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.selnenia.cheyef7alak.adapters.CitiesAdapter;
import com.selnenia.cheyef7alak.imageHandle.FileCache;
import com.selnenia.cheyef7alak.imageHandle.ImageLoader;
import com.selnenia.cheyef7alak.imageHandle.Utils;
import com.selnenia.cheyef7alak.local.AppPreferences;
import com.selnenia.cheyef7alak.server.DataProvider;
import com.selnenia.cheyef7alak.server.DataUpload;
import com.selnenia.cheyef7alak.server.objects.City;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CameraActivity extends Activity implements LocationListener {

	Button shareBtn;
	ImageView iv;
	Spinner topicsSpin;
	Spinner areaSpin;
	ProgressBar progressBar;
	EditText caption;
	/**
	 * Starts as the camera output path and is replaced by the picked file's path after a gallery
	 * image pick (request 5); the share handler always reads the photo from here.
	 */
	String picPath;
	String vidPath;
	/**
	 * Holds "pic", "vid" or empty; the share handler and uploadInfo branch on it. While it is
	 * empty, sharing adds no mediaType or file entry.
	 */
	String picVid = "";
	ImageView openDialog;
	byte[] picBytes;
	byte[] vidBytes;
	public File file;
	String serverUrl;
	Uri imageUri;
	public File fileVid;
	public File tmpFile;
	public File tmpFileVid;
	Intent intentVid;
	ExifInterface exif;
	public ImageLoader imageLoader;
	FileCache fc;
	AsyncTask<Void, Void, Boolean> uploadData;
	/**
	 * Filled on the UI thread by the share handler and read on the background thread by
	 * uploadInfo; it is cleared only after a successful post.
	 */
	Map<String, String> paramsUpl;
	ProgressDialog dialog;
	/**
	 * Assigned on the background thread in getData and handed to the spinner adapter in
	 * onPostExecute.
	 */
	public ArrayList<City> city;
	AsyncTask<Void, Void, Boolean> getData;
	AlertDialog.Builder builder;
	private LocationManager locationManager;
	/**
	 * Latest fix from onLocationChanged; stays null until the first update arrives.
	 */
	private Location picLocation;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload);

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		// With enabledOnly set to true, only a provider that is currently enabled can be returned.
		String provider = locationManager.getBestProvider(criteria, true);
		// No provider is enabled when location is off: the upload then goes without a position
		if (provider != null) {
			// A minimum time and distance of 0 ask for every update; the listener is removed in
			// onDestroy.
			locationManager.requestLocationUpdates(provider, 0, 0, this);
		}

		iv = (ImageView) findViewById(R.id.takenPhoto);
		shareBtn = (Button) findViewById(R.id.shareBtn);
		topicsSpin = (Spinner) findViewById(R.id.topics_combo);
		areaSpin = (Spinner) findViewById(R.id.area_combo);
		caption = (EditText) findViewById(R.id.captionTxt);
		progressBar = (ProgressBar) findViewById(R.id.pb4);
		openDialog = (ImageView) findViewById(R.id.open_dialog);
		progressBar.setVisibility(View.INVISIBLE);
		shareBtn.setVisibility(View.INVISIBLE);
		// These defaults are where camera captures land; gallery picks overwrite them in
		// onActivityResult.
		picPath = Environment.getExternalStorageDirectory().getPath() + "/CheyefHalak/temp" + "/tempImage.jpg";
		vidPath = Environment.getExternalStorageDirectory().getPath() + "/CheyefHalak/temp" + "/tempVideo.mp4";

		fc = new FileCache(this.getBaseContext());
		imageLoader = new ImageLoader(this.getBaseContext());

		File cacheDir;
		// Use the SD card when it is mounted, otherwise the app cache
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheDir = new File(Environment.getExternalStorageDirectory() + "/CheyefHalak", "temp");
		} else {
			cacheDir = this.getBaseContext().getCacheDir();
		}
		// Creates the temp folder so that the camera and the video copy in onActivityResult have a
		// directory to write into.
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}

		// Shown by the share handler when no user is logged in; OK opens FbLoginActivity.
		builder = new AlertDialog.Builder(this);
		builder.setMessage("Please login to facebook");
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				Intent fb = new Intent(CameraActivity.this, FbLoginActivity.class);
				startActivity(fb);

			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});

		openDialog.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				openAddPhoto();
			}
		});

		// The chooser opens as soon as the screen appears; the open_dialog image reopens it later.
		openAddPhoto();

		shareBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// An empty stored user name counts as not logged in, so the login prompt is shown
				// instead of uploading.
				if (!AppPreferences.getInstance(CameraActivity.this).getUserName().equals("")) {

					progressBar.setVisibility(View.VISIBLE);

					String rotation = "";

					// String.valueOf calls toString on the selected items, so the ids sent depend
					// on how the spinner items render as text.
					String categoryId = String.valueOf(topicsSpin.getSelectedItem());
					String cityId = String.valueOf(areaSpin.getSelectedItem());
					String message = String.valueOf(caption.getText());
					// The caption is read first and then cleared, so the next post starts blank.
					caption.setText(null);

					serverUrl = "https://www.upload-server.example/mobile/upload.php";

					if (picVid.equals("pic")) {
						file = new File(Environment.getExternalStorageDirectory().getPath() + "/CheyefHalak/"
								+ getTimeStamp() + ".jpg");

						// Sample size 4 cuts each side to a quarter, e.g. 4000x3000 becomes
						// 1000x750. That small bitmap goes into the cache under the new file's
						// name.
						BitmapFactory.Options thumbOptions = new BitmapFactory.Options();
						thumbOptions.inSampleSize = 4;
						thumbOptions.inTempStorage = new byte[32 * 1024];
						Bitmap bitmap = BitmapFactory.decodeFile(new File(picPath).getAbsolutePath(), thumbOptions);
						Utils.storeToCache(CameraActivity.this, file.getName(), bitmap);

						// Sample size 2 halves each side, e.g. 4000x3000 becomes 2000x1500. The
						// payload is this re-encoded JPEG at quality 100, not the original file
						// bytes.
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 2;
						Bitmap bm = BitmapFactory.decodeFile(picPath, options);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);

						picBytes = baos.toByteArray();

						InputStream in;
						// Copies the original file unchanged into the timestamped file in 1 KB
						// chunks. A failure is only logged, and the upload still goes ahead with
						// picBytes.
						try {
							in = new FileInputStream(new File(picPath));
							OutputStream out = new FileOutputStream(file);
							// Transfer bytes from in to out
							byte[] buf = new byte[1024];
							int len;
							while ((len = in.read(buf)) > 0) {
								out.write(buf, 0, len);
							}
							in.close();
							out.close();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

						// The EXIF orientation is sent as "rotate". It stays empty if the file
						// can't be opened, and getAttribute gives null when the tag is absent.
						try {
							exif = new ExifInterface(picPath);
							rotation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
						} catch (IOException e) {
							e.printStackTrace();
						}

					} else if (picVid.equals("vid")) {
						fileVid = new File(Environment.getExternalStorageDirectory().getPath() + "/CheyefHalak/"
								+ getTimeStamp() + ".mp4");

						InputStream in;
						// The whole video is held in memory, so its size bounds the memory this
						// step needs.
						try {
							in = new FileInputStream(new File(vidPath));
							OutputStream out = new FileOutputStream(fileVid);
							// Read once: the whole video is both copied and uploaded
							vidBytes = readBytes(in);
							out.write(vidBytes);
							in.close();
							out.close();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

						try {
							// The thumbnail is taken from the copied fileVid, so it relies on the
							// copy above having been written.
							File fl = new File(Environment.getExternalStorageDirectory().getPath() + "/CheyefHalak/"
									+ "video_screenshot" + getTimeStamp() + ".jpg");
							OutputStream out = new FileOutputStream(fl);
							Bitmap bmp = ThumbnailUtils.createVideoThumbnail(fileVid.getPath(),
									MediaStore.Video.Thumbnails.MINI_KIND);
							bmp.compress(CompressFormat.JPEG, 100, out);
							out.close();

							Utils.storeToCache(CameraActivity.this, fl.getName(), bmp);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

						try {
							// Same orientation lookup as for photos; rotation stays empty when the
							// file can't be opened.
							exif = new ExifInterface(vidPath);
							rotation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
						} catch (IOException e) {
							e.printStackTrace();
						}

					}

					// A new map is built on each share, so nothing from an earlier post carries
					// over.
					paramsUpl = new HashMap<String, String>();

					paramsUpl.put("categoryid", categoryId);
					paramsUpl.put("cityid", cityId);
					paramsUpl.put("message", message);
					if (picVid.equals("pic")) {
						paramsUpl.put("mediaType", "image");
					} else if (picVid.equals("vid")) {
						paramsUpl.put("mediaType", "video");
					}

					if (picVid.equals("pic")) {
						// Base64 grows the data by a third, so a 3 MB photo becomes about 4 MB of
						// text. DEFAULT mode also inserts line breaks into the output.
						paramsUpl.put("file", Base64.encodeToString(picBytes, Base64.DEFAULT));
					} else if (picVid.equals("vid")) {
						paramsUpl.put("file", Base64.encodeToString(vidBytes, Base64.DEFAULT));
					}

					// HashMap accepts a null value, so the key is present with no value.
					paramsUpl.put("userid", null);

					paramsUpl.put("fbuid", AppPreferences.getInstance(CameraActivity.this).getUserId());

					// Empty coordinates, as for items without a position, until a fix arrives
					paramsUpl.put("long", picLocation == null ? "" : String.valueOf(picLocation.getLongitude()));
					paramsUpl.put("lat", picLocation == null ? "" : String.valueOf(picLocation.getLatitude()));
					paramsUpl.put("rotate", rotation);

					// uploadInfo reads serverUrl and paramsUpl from fields, so both must be set
					// before this call.
					uploadInfo();

					// The preview and button are cleared before the result is known. The button
					// only reappears in onActivityResult, so another share needs a new pick
					// through the chooser.
					iv.setImageBitmap(null);
					shareBtn.setVisibility(View.INVISIBLE);

				} else {
					builder.show();
				}
			}
		});

		// The area list loads while the chooser dialog is already open.
		getData();
	}

	/**
	 * Reads until read returns -1, appending each chunk to a growing buffer. A 2500-byte stream is
	 * read as 1024, 1024 and 452 bytes. The stream is left open for the caller to close.
	 */
	public static byte[] readBytes(InputStream inputStream) throws IOException {
		// this dynamically extends to take the bytes you read
		ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

		// this is storage overwritten on each iteration with bytes
		int bufferSize = 1024;
		byte[] buffer = new byte[bufferSize];

		// we need to know how may bytes were read to write them to the
		// byteBuffer
		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			byteBuffer.write(buffer, 0, len);
		}

		// and then we can return your byte array.
		return byteBuffer.toByteArray();
	}

	/**
	 * Opens the URI through the content resolver, reads it fully with readBytes, and closes the
	 * stream after a successful read.
	 */
	public static byte[] getBytesFromFile(ContentResolver cR, String fileUriString) throws IOException {
		Uri tempuri = Uri.parse(fileUriString);
		InputStream is = cR.openInputStream(tempuri);
		byte[] bytes = readBytes(is);
		is.close();
		return bytes;
	}

	/**
	 * Chooser items map to request codes handled in onActivityResult: photo camera 0, photo
	 * gallery 5, video camera 1, video gallery 6. The camera choices set picVid right away; the
	 * gallery choices set it only when a result arrives.
	 */
	private void openAddPhoto() {
		final String[] addPhoto = { "Photo from Camera", "Photo from Gallery", "Video from Camera",
				"Video from Gallery" };

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);

		dialog.setTitle("Choose");
		dialog.setItems(addPhoto, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// from Camera
				if (id == 0) {
					picVid = "pic";
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

					// EXTRA_OUTPUT makes the camera write the full image to tempImage.jpg.
					// imageUri is kept so onActivityResult can show that file.
					tmpFile = new File(picPath);
					imageUri = Uri.fromFile(tmpFile);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					intent.putExtra("return-data", true);

					startActivityForResult(intent, 0);
				}
				// from Gallery
				if (id == 1) {

					Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
					photoPickerIntent.setType("image/*");
					photoPickerIntent.putExtra("return-data", true);

					startActivityForResult(photoPickerIntent, 5);
				}

				if (id == 2) {
					picVid = "vid";
					// No output path is given for video, so the camera returns a content URI that
					// onActivityResult copies into tempVideo.mp4.
					intentVid = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
					intentVid.putExtra("return-data", true);
					startActivityForResult(intentVid, 1);
				}

				if (id == 3) {
					Intent pictureActionIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
					pictureActionIntent.setType("video/*");
					pictureActionIntent.putExtra("return-data", true);
					startActivityForResult(pictureActionIntent, 6);
				}
			}
		});

		// Cancelling leaves this screen for MainTabActivity and finishes this activity.
		dialog.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(CameraActivity.this, MainTabActivity.class);
				startActivity(intent);
				CameraActivity.this.finish();
			}
		});

		dialog.show();
	}

	@SuppressLint("SimpleDateFormat")
	String getTimeStamp() {
		// The zero-padded, year-first pattern makes file names sort in time order, to the second.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
		return sdf.format(new Date());
	}

	/**
	 * Each branch matches a request code from openAddPhoto. A success shows the share button and a
	 * preview and sets picVid; a cancel hides the button and opens MainTabActivity without
	 * finishing this activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Shot Photo
		if (requestCode == 0 && resultCode == RESULT_OK) {
			shareBtn.setVisibility(View.VISIBLE);
			// ImageView ignores a URI equal to the one it already shows, so setting an empty URI
			// first forces the new shot at the same path to load.
			iv.setImageURI(Uri.parse(""));
			iv.setImageURI(imageUri);
			picVid = "pic";
		} else if (requestCode == 0 && resultCode == RESULT_CANCELED) {
			Intent mainTabIntent = new Intent(this, MainTabActivity.class);
			shareBtn.setVisibility(View.INVISIBLE);
			startActivity(mainTabIntent);
		}
		// Video cheyef
		else if (requestCode == 1 && resultCode == RESULT_OK) {
			shareBtn.setVisibility(View.VISIBLE);
			try {
				// The returned content URI is copied in 1 KB chunks to the temp path, where the
				// thumbnail below is read from.
				AssetFileDescriptor videoAsset = getContentResolver().openAssetFileDescriptor(data.getData(), "r");
				FileInputStream fis = videoAsset.createInputStream();

				tmpFileVid = new File(Environment.getExternalStorageDirectory().getPath() + "/CheyefHalak"
						+ "/temp/tempVideo.mp4");
				FileOutputStream fos = new FileOutputStream(tmpFileVid);

				byte[] buf = new byte[1024];
				int len;
				while ((len = fis.read(buf)) > 0) {
					fos.write(buf, 0, len);
				}
				fis.close();
				fos.close();
			} catch (IOException e) {
				// A failed copy hides the button again, but the thumbnail and picVid are still set
				// below.
				shareBtn.setVisibility(View.INVISIBLE);
			}

			iv.setImageBitmap(ThumbnailUtils.createVideoThumbnail(Environment.getExternalStorageDirectory().getPath()
					+ "/CheyefHalak" + "/temp/tempVideo.mp4", MediaStore.Video.Thumbnails.MINI_KIND));
			picVid = "vid";
		} else if (requestCode == 1 && resultCode == RESULT_CANCELED) {

			Intent mainTabIntent = new Intent(this, MainTabActivity.class);
			shareBtn.setVisibility(View.INVISIBLE);
			startActivity(mainTabIntent);
		}

		else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {

			shareBtn.setVisibility(View.VISIBLE);

			Uri imageUri2 = data.getData();

			if (imageUri2 != null) {
				// User had pick an image.
				Cursor cursor = getContentResolver().query(imageUri2, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null,
						null);
				cursor.moveToFirst();

				// Link to the image
				final String imageFilePath = cursor.getString(0);
				File photos = new File(imageFilePath);
				Bitmap bmp = decodeFile(photos);
				// decodeFile returns null when the file can't be decoded; the pick is then
				// rejected with a message.
				if (bmp == null) {
					// The picked image can't be read here
					cursor.close();
					shareBtn.setVisibility(View.INVISIBLE);
					Toast.makeText(this, "No Image is selected.", Toast.LENGTH_LONG).show();
					return;
				}

				int newWidth = 150;
				int newHeight = 150;

				// Create a new bitmap with
				// the new width and height
				Bitmap resizedBitmap = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true);

				iv.setImageBitmap(resizedBitmap);
				cursor.close();

				picVid = "pic";
				picPath = imageFilePath;
			}

			else {
				Toast.makeText(this, "No Image is selected.", Toast.LENGTH_LONG).show();
			}
		}

		else if (requestCode == 5 && resultCode == RESULT_CANCELED) {
			Intent mainTabIntent = new Intent(this, MainTabActivity.class);
			shareBtn.setVisibility(View.INVISIBLE);
			startActivity(mainTabIntent);
		}

		else if (requestCode == 6 && resultCode == Activity.RESULT_OK) {

			shareBtn.setVisibility(View.VISIBLE);

			Uri mVideoUri = data.getData();

			if (mVideoUri != null) {
				Cursor cursor = getContentResolver().query(mVideoUri, new String[] { MediaStore.Video.VideoColumns.DATA }, null, null,
						null);
				cursor.moveToFirst();

				// Link to the video
				final String imageFilePath = cursor.getString(0);
				// Preview only; sharing reads the video from vidPath, set just below.
				iv.setImageBitmap(ThumbnailUtils.createVideoThumbnail(imageFilePath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND));
				cursor.close();

				picVid = "vid";
				vidPath = imageFilePath;
			}

			else {
				Toast.makeText(this, "No Video is selected.", Toast.LENGTH_LONG).show();
			}
		}

		else if (requestCode == 6 && resultCode == RESULT_CANCELED) {
			Intent mainTabIntent = new Intent(this, MainTabActivity.class);
			shareBtn.setVisibility(View.INVISIBLE);
			startActivity(mainTabIntent);
		}
	}

	/**
	 * Makes two passes: the first reads only the image bounds, the second decodes with the chosen
	 * sample size. Any IOException yields null.
	 */
	private Bitmap decodeFile(File f) {
		Bitmap b = null;

		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(f);
			BitmapFactory.decodeStream(in, null, o);
			in.close();

			// Raise the sample size while both halved sides stay at least 70 px
			int width_tmp = o.outWidth;
			int height_tmp = o.outHeight;
			int scale = 1;
			// For 400x300, halving gives 200x150 (scale 2), then 100x75 (scale 3). At 50x37 the
			// loop stops, so 3 is passed as inSampleSize.
			while (width_tmp / 2 >= 70 && height_tmp / 2 >= 70) {
				width_tmp /= 2;
				height_tmp /= 2;
				scale++;
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;

			in = new FileInputStream(f);
			b = BitmapFactory.decodeStream(in, null, o2);
			in.close();
		} catch (IOException e) {
		}

		return b;
	}

	/**
	 * Shows a cancellable progress dialog, fetches cities on a background thread, then binds them
	 * to the area spinner.
	 */
	public void getData() {
		getData = new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected void onPreExecute() {
				dialog = new ProgressDialog(CameraActivity.this);
				dialog.setMessage("Please wait...");
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnCancelListener(new OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						// Cancelling the wait dialog cancels a still-running fetch and closes the
						// screen.
						if ((getData != null) && (getData.getStatus() != Status.FINISHED)) {
							getData.cancel(true);
						}

						dialog.dismiss();
						finish();
					}
				});
				dialog.show();
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				// Runs on the background thread, so the city fetch keeps the UI thread free.
				DataProvider data = new DataProvider(CameraActivity.this);
				city = data.getCities();

				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if ((dialog != null) && (dialog.isShowing())) {
					dialog.dismiss();
				}
				if (result) {
					CitiesAdapter adapter = new CitiesAdapter(CameraActivity.this, 0, city);
					adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
					areaSpin.setAdapter(adapter);
				} else {
					Toast.makeText(CameraActivity.this, "No area data received", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		};
		getData.execute();
	}

	/**
	 * Posts paramsUpl to serverUrl in the background; on IOException it reports failure. On
	 * success it deletes the local video copy, clears the map and hides the share button.
	 */
	public void uploadInfo() {
		uploadData = new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {

				try {
					DataUpload.post(serverUrl, paramsUpl);
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				progressBar.setVisibility(View.INVISIBLE);
				if (result) {
					Toast.makeText(getBaseContext(), "Successfully uploaded", Toast.LENGTH_LONG).show();
					if (picVid.equals("vid")) {
						// Only the video copy is deleted; the timestamped photo copy stays on
						// disk.
						fileVid.delete();
					}
					
					paramsUpl.clear();

					shareBtn.setVisibility(View.INVISIBLE);
				} else {
					Toast.makeText(getBaseContext(), "Upload failed", Toast.LENGTH_LONG).show();
				}
			}
		};
		uploadData.execute(null, null, null);

	}

	@Override
	public void onLocationChanged(Location location) {
		// Only the most recent fix is kept; each share reads whichever one is current.
		picLocation = location;
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location updates so they no longer reach this destroyed activity.
		locationManager.removeUpdates(this);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity; MainTabActivity is then opened in its place.
		super.onBackPressed();

		Intent intent = new Intent(this, MainTabActivity.class);
		startActivity(intent);
		finish();
	}

}
