/*
 * Backs a list of image file paths, added one by one through add and indexed by position. Each row
 * shows a 96x96 thumbnail of the file. Tapping a row opens Image_Preview with the file's full
 * path, its name and the two folder paths derived from folderName. getItem and getItemId carry no
 * data, so paths are reached only through imgList by position.
 */
package com.belrovan.ml.adaptors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obnovan.apps.videoandphotogaurd.R;
import com.belrovan.ml.dialogs.Image_Preview;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class AdapterHiddenImgs extends BaseAdapter {

	private Context context;
	ArrayList<String> imgList = new ArrayList<String>();
	LayoutInflater mInflater;
	String inputFolder, outputFolder;

	@SuppressLint("SdCardPath")
	public AdapterHiddenImgs(Context c, String folderName) {
		context = c;
		mInflater = LayoutInflater.from(c);
		// For folderName "Pics" these become "/sdcard/.Pics/" and "/sdcard/Pics/", each ending
		// with a slash so a file name can be appended.
		inputFolder = "/sdcard/." + folderName + "/";
		outputFolder = "/sdcard/" + folderName + "/";
	}

	@Override
	public int getCount() {
		return imgList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	public void add(String path) {
		imgList.add(path);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A recycled row keeps its views, but its bitmap and click listener are replaced on each
		// call so they match the current position.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.single_row_hide_vids, null);
		}

		ImageView imgView = (ImageView) convertView
				.findViewById(R.id.video_hidden);
        String s = imgList.get(position).toString();

		try {


            Bitmap bmThumbnail;


            // Decodes the full image, then extractThumbnail scales it and crops it around its
            // centre to 96x96.
            bmThumbnail = BitmapFactory.decodeFile(s);
            bmThumbnail = ThumbnailUtils.extractThumbnail(bmThumbnail, 96, 96);
			imgView.setScaleType(ImageView.ScaleType.FIT_XY);
			imgView.setPadding(2, 2, 2, 2);


			try{
                imgView.setImageBitmap(bmThumbnail);

			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}


		imgView.setOnClickListener(new View.OnClickListener(){

		    public void onClick(View v) {
		        // For "/sdcard/.Pics/a.jpg" the last slash is at index 13, so fileName is "a.jpg".
		        int pos = imgList.get(position).toString().lastIndexOf("/");
		        String fileName = imgList.get(position).toString()
		        .substring(pos + 1);


		    	Intent img_preview = new Intent(context,Image_Preview.class);
		        img_preview.putExtra("img_path", imgList.get(position).toString());
		        img_preview.putExtra("inputFolder", inputFolder);
		        img_preview.putExtra("outputFolder", outputFolder);
				img_preview.putExtra("fileName", fileName);


		        context.startActivity(img_preview);

			}

		});

		return convertView;
	}


	/**
	 * Picks a sample size from the smaller side's ratio. For outWidth 2000, outHeight 1000 and a
	 * 100x100 request, the width > height branch gives round(1000/100) = 10. It returns 1 when
	 * both sides already fit.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// Calculate ratios of height and width to requested height and
			// width
			if (width > height) {
				inSampleSize = Math.round((float) height / reqHeight);
			}

			else {

				inSampleSize = Math.round((float) width / reqWidth);

			}

		}

		return inSampleSize;
	}


}
