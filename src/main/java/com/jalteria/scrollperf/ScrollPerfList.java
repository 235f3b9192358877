/*
 * Shows a fixed list of 26 settings-style entries, each an icon beside a label, in a
 * CustomListView separated by thin coloured dividers. onCreate binds the list to an inner adapter
 * whose two parallel arrays supply each row's label and icon by position.
 */
package com.jalteria.scrollperf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ScrollPerfList extends Activity {
	
	CustomListView listview = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.list);
		// The layout must provide a CustomListView with id myListView.
		listview = (CustomListView)findViewById(R.id.myListView);
		// setDivider resets the divider height from the drawable's intrinsic height, which a
		// ColorDrawable lacks, so the explicit one-pixel height has to be set after it.
		listview.setDivider(new ColorDrawable(getResources().getColor(android.R.color.tertiary_text_light)));
		listview.setDividerHeight(1);
		listview.setAdapter(new ListItemAdapter(this));
	}  
	
	 private class ListItemAdapter extends BaseAdapter 
	  {
	    /**
	     * Parallel to listImages: index n here is the label for icon n there, so both arrays need
	     * the same length and order, for example position 7 gives "HDMI" with ic_settings_hdmi.
	     */
	    private String[] listItems = {"Wi-Fi" , "Bluetooth" , "Hotspot" ,   
	    							  "Data usage" , "Sound"       ,"Display"  ,
	    							  "Keyboard"   , "HDMI"        ,"Storage"  ,
	    							  "Battery"    , "Apps"        ,"Headsets" ,
	    							  "Dock"       , "Sensor Calibration",
	    							  "NFC SmartCard Settings" , "Phone"       ,
	    							  "Location Access"    , "Security"      ,
	    							  "Multiuser"  ,	"Language & input" , 
	    							  "Backup & reset" , 	"Add account"    ,
	    							  "Date & time"  , 	    "Accessibility"   ,
	    							  "Developer options", 	"About phone"};
	    		
	    private int[]	   listImages = { R.drawable.ic_settings_wireless ,
	    								  R.drawable.ic_settings_bluetooth , 
	    								  R.drawable.ic_settings_hotspot , 
	    								  R.drawable.ic_settings_data_usage , 
	    								  R.drawable.ic_settings_sound  , 
	    								  R.drawable.ic_settings_display ,
	    								  R.drawable.ic_bt_keyboard_hid ,
	    								  R.drawable.ic_settings_hdmi ,
	    								  R.drawable.ic_settings_storage , 
	    								  R.drawable.ic_settings_battery,
	    								  R.drawable.ic_settings_applications , 
	    								  R.drawable.ic_bt_headphones_a2dp , 
	    								  R.drawable.ic_settings_dock,
	    								  R.drawable.ic_settings_sensor_calibration ,
	    								  R.drawable.ic_settings_nfc ,
	    								  R.drawable.ic_bt_cellphone,
	    								  R.drawable.ic_settings_location , 
	    								  R.drawable.ic_settings_security ,
	    								  R.drawable.ic_settings_multiuser,
	    								  R.drawable.ic_settings_language , 
	    								  R.drawable.ic_settings_backup , 
	    								  R.drawable.ic_menu_add,
	    								  R.drawable.ic_settings_date_time ,
	    								  R.drawable.ic_settings_accessibility , 
	    								  R.drawable.ic_settings_development , 
	    								  R.drawable.ic_settings_about} ;
	    
	    private Context context;

	    public ListItemAdapter(Context c) 
	    {
	      context = c;
	    }

	    public int getCount() 
	    {
	      // Taken from the labels only, so listImages must hold at least 26 ids or getView throws
	      // ArrayIndexOutOfBoundsException.
	      return listItems.length;
	    }

	    public Object getItem(int position) 
	    {
	      // Returns the boxed position, not the label or the drawable id.
	      return position;
	    }

	    public long getItemId(int position) 
	    {
	      return position;
	    }

	    public View getView(int position, View convertView, ViewGroup parent) 
	    {
	      // A null convertView means no recycled row is available; a reused row keeps its inflated
	      // views and gets a new icon and label below.
	      if (convertView == null) 
	      {       
	    	  LayoutInflater inflater = LayoutInflater.from(context);
	          convertView = inflater.inflate(R.layout.list_row, null);
	      }

	      ImageView list_image = (ImageView) convertView.findViewById(R.id.list_image);
	      TextView list_text  = (TextView) convertView.findViewById(R.id.list_text);
	      list_image.setImageResource(listImages[position]);
	      list_text.setText(listItems[position]);

	      return convertView;
	    }

	}
}
