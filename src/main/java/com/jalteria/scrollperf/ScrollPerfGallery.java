/*
 * onCreate inflates the gallery layout, finds the CustomGallery in it and gives it an
 * ImageAdapter. The adapter reads the item background once, when it is built, and then makes a new
 * ImageView for each position it is asked for. The gallery's scrolling therefore exercises both
 * view creation and the frame counting that CustomGallery does.
 */
package com.jalteria.scrollperf;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Activity that shows the ten gallery images in a CustomGallery, each on the theme's gallery item
 * background.
 */
public class ScrollPerfGallery extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);
		CustomGallery gallery = (CustomGallery) findViewById(R.id.gallery);
		gallery.setAdapter(new ImageAdapter(this));
	}

	private class ImageAdapter extends BaseAdapter {
		private int[] images = { R.drawable.image1, R.drawable.image2,
				R.drawable.image3, R.drawable.image4, R.drawable.image5,
				R.drawable.image6, R.drawable.image7, R.drawable.image8,
				R.drawable.image9, R.drawable.image10 };

		private Context context;
		private int itemBackground;

		public ImageAdapter(Context c) {
			context = c;
			// If the theme sets no galleryItemBackground, getResourceId returns the default 0, and
			// setBackgroundResource(0) then leaves each item with no background.
			TypedArray a = c.obtainStyledAttributes(R.styleable.TouchStress);
			itemBackground = a.getResourceId(
					R.styleable.TouchStress_android_galleryItemBackground, 0);
			// The TypedArray is recycled right after its single read, because the platform
			// requires it to be released.
			a.recycle();
		}

		public int getCount() {
			return images.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * convertView is ignored, so every call builds a fresh ImageView; position must be 0 to 9,
		 * or images[position] throws.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = new ImageView(context);
			imageView.setImageResource(images[position]);
			imageView.setBackgroundResource(itemBackground);
			return imageView;
		}
	}
}
