/*
 * Builds a fixed catalogue of 44 app labels paired with drawable ids and shows them as icon tiles
 * in a four-column CustomGridView. onCreate fills listApp with one single-entry map per app, in
 * display order, and only then calls setupViews, which attaches the inner adapter and sets the
 * column count. The adapter reads listApp straight from the enclosing activity for its count, its
 * items and each tile's contents, so the list has to be complete before the grid starts asking for
 * views. Tiles reuse recycled views and inflate the tile layout only when none is offered.
 */
package com.jalteria.scrollperf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScrollPerfGrid extends Activity {

	private List<ResolveInfo> mAllApps;
	/**
	 * Backing data for the grid: each element is a map holding exactly one label-to-drawable pair,
	 * and the element's index is its grid position.
	 */
	List<Map<String, Integer>> listApp = new ArrayList<Map<String, Integer>>();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_view);

		// UI Objects
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Adobe AIR", R.drawable.adobe_air);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Books", R.drawable.books);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Browser", R.drawable.browser);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Bluetooth", R.drawable.bt_share);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Calculator", R.drawable.calculator);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Calendar", R.drawable.calendar);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Camera", R.drawable.camera);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Chrome", R.drawable.chrome);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Clock", R.drawable.clock);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Contacts", R.drawable.contacts);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Current", R.drawable.currents);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Drive", R.drawable.drive);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Earth", R.drawable.earth);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Email", R.drawable.email);
			}
		});

		listApp.add(new HashMap<String, Integer>() {
			{
				put("Gallery", R.drawable.gallery);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Gmail", R.drawable.gmail);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Google", R.drawable.google);
			}
		});

		listApp.add(new HashMap<String, Integer>() {
			{
				put("Social Camera", R.drawable.intel_camera);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Latitude", R.drawable.latitude);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Launcher", R.drawable.launcher);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Magzines", R.drawable.magazines);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Maps", R.drawable.maps);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Messenger", R.drawable.messenger);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Movie Studio", R.drawable.moviestudio);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Music", R.drawable.music);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Navigation", R.drawable.navigation);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("News", R.drawable.news_weather);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Orkut", R.drawable.orkut);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Phone", R.drawable.phone);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Piny", R.drawable.piny);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Places", R.drawable.places);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Play Music", R.drawable.play_music);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Play Store", R.drawable.play_store);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Google+", R.drawable.plus);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Settings", R.drawable.settings);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Shopper", R.drawable.shopper);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Messaging", R.drawable.sms);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Social Gallery", R.drawable.social_gallery);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Talk", R.drawable.talk);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Talk Back", R.drawable.talk_back);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Translate", R.drawable.translate);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Video", R.drawable.video);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Voice Search", R.drawable.voice_search);
			}
		});
		listApp.add(new HashMap<String, Integer>() {
			{
				put("Youtube", R.drawable.youtube);
			}
		});

		// Setup our image-heavy apps grid
		setupViews();
	}

	/**
	 * Called from onCreate after listApp is filled; calling it earlier would give the adapter an
	 * empty or partial list, and the grid would show fewer tiles until the data changed and was
	 * reloaded.
	 */
	public void setupViews() {

		// Gridview for the full Android Apps.
		// The layout must declare a CustomGridView with id allapps, or the cast or the later calls
		// fail.
		CustomGridView mGridView = (CustomGridView) findViewById(R.id.allapps);
		// The adapter takes its count and contents from listApp, not from the list passed in here.
		mGridView.setAdapter(new GridItemAdapter(this, mAllApps));
		// With 44 entries and 4 columns the grid lays out 11 full rows; adding one more entry
		// would start a twelfth row holding a single tile.
		mGridView.setNumColumns(4);
		
		// Cancels any animation attached to the grid view, so it starts from its plain laid-out
		// state.
		mGridView.clearAnimation();

	}

	/**
	 * Inner class so it can read the activity's listApp field directly; position n maps to listApp
	 * element n.
	 */
	private class GridItemAdapter extends BaseAdapter {
		private Context context;
		private List<ResolveInfo> resInfo;

		public GridItemAdapter(Context c, List<ResolveInfo> res) {
			context = c;
			resInfo = res;
		}

		public int getCount() {
			// Matches the number of maps added in onCreate, 44 here.
			return listApp.size();
		}

		public Object getItem(int position) {
			// Returns the whole single-entry map, not just the label or the drawable id.
			return listApp.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A null convertView means no recycled tile is available, so one is inflated;
			// otherwise the offered view is reused and only its icon and text are overwritten
			// below.
			if (convertView == null) {

				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.application_layout,
						null);
			}

			ImageView app_icon = (ImageView) convertView
					.findViewById(R.id.app_icon);

			TextView app_title = (TextView) convertView
					.findViewById(R.id.app_title);

			Map<String, Integer> map = listApp.get(position);
			// Each map built in onCreate holds one entry, so this loop runs once per tile, taking
			// the icon from the value and the title from the key; with more entries, the last one
			// iterated would win.
			for (Map.Entry<String, Integer> entry : map.entrySet()) {
					app_icon.setImageResource(entry.getValue());
					app_title.setText(entry.getKey());
					app_icon.setAdjustViewBounds(true);
					app_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			return convertView;
		}

	}
}
