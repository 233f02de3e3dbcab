/*
 * Fills a grid with one cell per entry of listCatagory. Each cell shows the icon resource at the
 * same position in listIcons, and its title text is cleared. Cells are inflated from the
 * activity's inflater, and their views are cached in a ViewHolder tag so recycled cells skip the
 * findViewById lookups.
 */
package com.belrovan.ml.adaptors;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovan.apps.videoandphotogaurd.R;
import com.belrovan.ml.photogaurd.NewInterface;

import java.util.ArrayList;

public class MenuGridviewAdapter extends BaseAdapter {

	private ArrayList<String> listCatagory;
	private ArrayList<Integer> listIcons;

	/**
	 * Supplies the LayoutInflater for every getView call.
	 */
	Activity activity;

	public MenuGridviewAdapter(Activity activity, ArrayList<String> listCatagory,
							   ArrayList<Integer> listIcons) {
		this.listCatagory = listCatagory;
		this.listIcons = listIcons;
		this.activity = activity;
	}

	/**
	 * Leaves both lists and activity null, so getCount and getView work only after the
	 * three-argument constructor.
	 */
	public MenuGridviewAdapter(NewInterface newInterface, ArrayList<Integer> listIcons) {
	}

	/**
	 * Stored as the row's tag on first inflation and read back when the row is recycled.
	 */
	public static class ViewHolder {
		public TextView txtViewTitle;
		public ImageView imgViewIcon;
	}

	public int getCount() {
		// The count comes only from listCatagory, so listIcons must hold at least as many entries.
		return listCatagory.size();
	}

	public String getItem(int position) {
		return listCatagory.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder view;
		LayoutInflater inflator = activity.getLayoutInflater();

		if (convertView == null) {
			view = new ViewHolder();

			convertView = inflator.inflate(R.layout.gridview_row, null);

			view.txtViewTitle = (TextView) convertView
					.findViewById(R.id.txtPromotion);
			view.imgViewIcon = (ImageView) convertView
					.findViewById(R.id.mapimage);

			convertView.setTag(view);
		} else {
			view = (ViewHolder) convertView.getTag();
		}

		// The title is always set to an empty string, so the category names never appear and only
		// the icons are visible.
		view.txtViewTitle.setText("");
		// Each value is a drawable resource id, looked up by the same position as the category.
		view.imgViewIcon.setImageResource(listIcons.get(position));

		return convertView;
	}

} // end class
