/*
 * Backs a list of video file paths, added one by one through add and indexed by position. Each row
 * shows a system-generated video thumbnail. Tapping a row opens Video_Preview with the full path,
 * the file name and the hidden and plain folder paths built from folderName. The row layout and
 * image id are the same ones the image adapter uses. getItem and getItemId carry no data, so paths
 * are reached only through vidList by position.
 */
package com.belrovan.ml.adaptors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obnovan.apps.videoandphotogaurd.R;
import com.belrovan.ml.dialogs.Video_Preview;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class AdapterHiddenVideos extends BaseAdapter {
    private Context context;
    ArrayList<String> vidList = new ArrayList<String>();
    LayoutInflater mInflater;
    String inputFolder, outputFolder;

    @SuppressLint("SdCardPath")
    public AdapterHiddenVideos(Context c, String folderName) {
        context = c;
        mInflater = LayoutInflater.from(c);
        // For folderName "Clips" these become "/sdcard/.Clips/" and "/sdcard/Clips/", each ending
        // with a slash for appending a file name.
        inputFolder = "/sdcard/." + folderName + "/";
        outputFolder = "/sdcard/" + folderName + "/";
    }

    @Override
    public int getCount() {
        return vidList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    public void add(String path) {
        vidList.add(path);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Recycled rows are reused, and both the thumbnail and the listener are reset below for
        // the current position.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.single_row_hide_vids, null);
        }

        ImageView vidView = (ImageView) convertView.findViewById(R.id.video_hidden);

        String s = vidList.get(position).toString();

        try {

            Bitmap bmThumbnail;

            // MICRO_KIND asks for a small square thumbnail. createVideoThumbnail returns null when
            // the video cannot be read, and the view then shows no image.
            bmThumbnail = ThumbnailUtils.createVideoThumbnail(s, MediaStore.Video.Thumbnails.MICRO_KIND);

            vidView.setScaleType(ImageView.ScaleType.FIT_XY);
            vidView.setPadding(2, 2, 2, 2);

            try {

                vidView.setImageBitmap(bmThumbnail);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        vidView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Everything after the last slash is the file name: "/sdcard/.Clips/v.mp4" gives
                // "v.mp4".
                int pos = vidList.get(position).toString().lastIndexOf("/");

                String fileName = vidList.get(position).toString().substring(pos + 1);

                Intent vid_preview = new Intent(context, Video_Preview.class);
                // The path is sent under the same "img_path" key the image adapter uses, alongside
                // the folder and name extras.
                vid_preview.putExtra("img_path", vidList.get(position).toString());
                vid_preview.putExtra("inputFolder", inputFolder);
                vid_preview.putExtra("outputFolder", outputFolder);
                vid_preview.putExtra("fileName", fileName);
                context.startActivity(vid_preview);

            }

        });

        return convertView;
    }

    /**
     * For outWidth 480, outHeight 640 and a 100x100 request, height is larger, so the else branch
     * gives round(480/100) = round(4.8) = 5. It returns 1 when neither side exceeds the request.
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
