/*
 * Shows the signed-in user's name, Facebook picture and a grid of media saved under the
 * CheyefHalak folder on external storage, and lets the user delete an item by long-pressing it.
 * onCreate binds the views and, when a user name is stored, starts addToGrid. addToGrid's
 * background task runs get_images, which fills the parallel lists media and gridFiles and the
 * photo and video counts. onPostExecute then hands media to the grid's adapter. Deleting a file
 * reruns onCreate, which builds new lists and rescans the folder.
 */
package com.selnenia.cheyef7alak;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnenia.cheyef7alak.imageHandle.Utils;
import com.selnenia.cheyef7alak.local.AppPreferences;
import com.selnenia.cheyef7alak.parsing.HttpBufferProvider;
import com.selnenia.cheyef7alak.server.objects.ProfileMedia;
import com.selnenia.lib.ui.lazyimage.LazyImage;

import java.io.File;
import java.util.ArrayList;

public class MyProfileActivity extends Activity {
	TextView userName;
	LazyImage myFbPhoto;
	public GridView gv;
	TextView ph_nb;
	TextView vid_nb;
	/**
	 * Thumbnails for the grid adapter; entry i describes the file at gridFiles index i, because
	 * get_images adds to both lists together.
	 */
	ArrayList<ProfileMedia> media;
	// The file of each grid item, in the grid's order
	ArrayList<File> gridFiles;
	ProgressBar progressBar;
	AsyncTask<Void, Void, Boolean> refGrid;
	/**
	 * Working state of get_images on the background thread; vid_count and img_count are read
	 * afterwards on the UI thread by onPostExecute and the delete dialog.
	 */
	File[] files;
	File imgFile;
	int vid_count;
	int img_count;
	int lengthArray;
	ImageView noItemsImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_profile_layout);
		myFbPhoto = (LazyImage) findViewById(R.id.my_fb_photo);
		userName = (TextView) findViewById(R.id.name);
		gv = (GridView) findViewById(R.id.gridView1);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		ph_nb = (TextView) findViewById(R.id.my_photos_nb);
		noItemsImage = (ImageView) findViewById(R.id.myprofile_noitems_img);
		vid_nb = (TextView) findViewById(R.id.my_videos_nb);
		progressBar.setVisibility(View.INVISIBLE);
		media = new ArrayList<ProfileMedia>();
		gridFiles = new ArrayList<File>();
		userName.setText(AppPreferences.getInstance(this).getUserName());
		// The picture is requested from the Facebook Graph picture endpoint for the stored user
		// id, at large size.
		myFbPhoto.loadImage(
				HttpBufferProvider.getInstance(this).getBuffer(),
				"http://graph.facebook.com/"
						+ AppPreferences.getInstance(this).getUserId()
						+ "/picture?type=large");
		// With no stored user name the folder is never scanned, so the grid stays empty and the
		// counters keep their layout text.
		if (AppPreferences.getInstance(this).getUserName().equals("")) {
			userName.setText("(You are not logged in to facebook)");
			userName.setTypeface(null, Typeface.ITALIC);
			progressBar.setVisibility(View.INVISIBLE);
		}

		else 
			addToGrid();
		
		// Registered on every onCreate, including the rerun after a delete, so the listener reads
		// the current gridFiles.
		longClickIt();
		gv.setLongClickable(true);

	}

	/**
	 * Returns false on any exception. If the folder is missing, listFiles returns null and reading
	 * its length throws, giving false. Only files for which Utils.getToCache returns a non-null
	 * thumb are kept.
	 */
	public boolean get_images() {
		try {
			File f = new File(Environment.getExternalStorageDirectory()
					.getPath() + "/CheyefHalak");
			files = f.listFiles();
			img_count = 0;
			vid_count = 0;
			lengthArray = files.length;
			for (int i = 0; i < lengthArray; i++) {
				imgFile = new File(files[i].toString());
				// The key is the file name with its leading slash, e.g.
				// ".../CheyefHalak/video_screenshot_5.jpg" gives "/video_screenshot_5.jpg".
				if (Utils.getToCache(this, imgFile.toString().substring(
						imgFile.toString().lastIndexOf("/"))) != null) {
					ProfileMedia profile = new ProfileMedia();
					profile.setThumb(Utils.getToCache(this, imgFile.toString()
							.substring(imgFile.toString().lastIndexOf("/"))));
					// Among ".jpg" names, those starting "/video_screenshot" count as videos and
					// the rest as photos: "/video_screenshot_5.jpg" raises vid_count and
					// "/beach.jpg" raises img_count. A name with another ending is still shown but
					// counted in neither, and its image flag is not set.
					if (imgFile.toString()
							.substring(imgFile.toString().lastIndexOf("/"))
							.endsWith(".jpg")) {
						if (imgFile
								.toString()
								.substring(
										imgFile.toString()
												.lastIndexOf("/"))
								.startsWith("/video_screenshot")) {
							vid_count++;
							profile.setImage(false);
						} else {
							img_count++;
							profile.setImage(true);
						}
					}
					media.add(profile);
					gridFiles.add(imgFile);
				}
			}

		} catch (Exception e) {
			return false;
		}
		return true;

	}

	public void longClickIt() {
		gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes gridFiles because that list lines up with the media list
				// given to the adapter.
				final File imgFile = gridFiles.get(position);
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							// Yes button clicked
							imgFile.delete();
							Bundle bundle = new Bundle();
							// Rerunning onCreate inflates the layout again and starts a new scan,
							// so the grid and counts reflect the deletion once that scan finishes.
							// The counts tested just below are from the scan before the delete,
							// because the new scan runs asynchronously.
							onCreate(bundle);
							if (vid_count == 0 && img_count == 0) {
								//no-published icon visible.
								noItemsImage.setVisibility(View.VISIBLE);
							} 
							break;

						case DialogInterface.BUTTON_NEGATIVE:
							// No button clicked
							break;
						}
					}
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(
						MyProfileActivity.this);
				builder.setMessage("Are you sure you want to delete this item?")
						.setPositiveButton("Yes", dialogClickListener)
						.setNegativeButton("No", dialogClickListener).show();

				// Returning true consumes the long press, so no ordinary item click follows.
				return true;
			}
		});
	}

	public void addToGrid() {
		refGrid = new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected void onPreExecute() {
				progressBar.setVisibility(View.VISIBLE);

			}

			@Override
			protected Boolean doInBackground(Void... arg0) {
				// The name is checked again here, so a user who signed out before the task ran
				// gets the empty state instead of a scan.
				if (!AppPreferences.getInstance(MyProfileActivity.this)
						.getUserName().equals(""))
					return get_images();
				else
					return false;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// On a false result, such as a missing folder, the empty state shows.
				if (result) {
					vid_nb.setText(String.valueOf(vid_count));
					ph_nb.setText(String.valueOf(img_count));
					progressBar.setVisibility(View.INVISIBLE);
					gv.setAdapter(new ImageAdapter(MyProfileActivity.this, 0,
							media));
					if (vid_count == 0 && img_count == 0) {
						noItemsImage.setVisibility(View.VISIBLE);
					} else 
					if(vid_count  > 0 || img_count > 0){
						noItemsImage.setVisibility(View.GONE);
					}
				} else {
					progressBar.setVisibility(View.INVISIBLE);
					noItemsImage.setVisibility(View.VISIBLE);
				}
			}
		};
		refGrid.execute(null, null, null);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the default back handling, MainTabActivity is started explicitly so back leads to
		// the tab screen, and finish ends this one.
		Intent backIntent = new Intent(MyProfileActivity.this,
				MainTabActivity.class);
		startActivity(backIntent);
		finish();
	}
}
