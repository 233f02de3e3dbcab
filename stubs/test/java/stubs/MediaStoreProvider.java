package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device's media store, which Robolectric lacks. Runs and tests register it for
 * authority "media" with Robolectric.setupContentProvider; it is never in the app's manifest.
 * It answers queries on the images' and videos' EXTERNAL_CONTENT_URI, and on one item by id,
 * from the files under external storage at the time of the query, skipping folders whose names
 * begin with a dot as the device's media scanner does.
 */
public class MediaStoreProvider extends ContentProvider {

	private static final Map<String, Long> ids = new HashMap<String, Long>();

	@Override
	public boolean onCreate() {
		return true;
	}

	/** The content Uri of one image or video file, as a gallery picker hands it back. */
	public static Uri uriOf(File file) {
		Uri table = isVideo(file.getName()) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
				: MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		return Uri.withAppendedPath(table, "" + idOf(file));
	}

	private static synchronized long idOf(File file) {
		Long id = ids.get(file.getPath());
		if (id == null) {
			id = (long) ids.size() + 1;
			ids.put(file.getPath(), id);
		}
		return id;
	}

	private static boolean isVideo(String name) {
		return name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".flv");
	}

	private static boolean isImage(String name) {
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
	}

	private static void scan(File folder, boolean video, List<File> found) {
		File[] files = folder.listFiles();
		if (files == null)
			return;
		for (File file : files) {
			if (file.isDirectory() && !file.getName().startsWith("."))
				scan(file, video, found);
			else if (file.isFile() && (video ? isVideo(file.getName()) : isImage(file.getName())))
				found.add(file);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<String> segments = uri.getPathSegments();
		boolean video = segments.get(1).equals("video");
		List<File> found = new ArrayList<File>();
		scan(Environment.getExternalStorageDirectory(), video, found);
		if (sortOrder != null && sortOrder.contains("DESC"))
			Collections.sort(found, new Comparator<File>() {
				public int compare(File a, File b) {
					return Long.compare(b.lastModified(), a.lastModified());
				}
			});
		String[] columns = projection != null ? projection
				: new String[] { MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA };
		MatrixCursor cursor = new MatrixCursor(columns);
		for (File file : found) {
			long id = idOf(file);
			if (segments.size() > 3 && id != Long.parseLong(segments.get(3)))
				continue;
			Object[] row = new Object[columns.length];
			for (int i = 0; i < columns.length; i++)
				row[i] = column(columns[i], file, id, video);
			cursor.addRow(row);
		}
		return cursor;
	}

	private static Object column(String name, File file, long id, boolean video) {
		String fileName = file.getName();
		String extension = fileName.substring(fileName.lastIndexOf('.') + 1);
		switch (name) {
		case MediaStore.MediaColumns._ID:
			return id;
		case MediaStore.MediaColumns.DATA:
			return file.getPath();
		case MediaStore.MediaColumns.TITLE:
			return fileName.substring(0, fileName.lastIndexOf('.'));
		case MediaStore.MediaColumns.MIME_TYPE:
			if (video)
				return extension.equals("3gp") ? "video/3gpp" : extension.equals("flv") ? "video/x-flv" : "video/mp4";
			return extension.equals("png") ? "image/png" : "image/jpeg";
		case MediaStore.Images.Media.DATE_TAKEN:
			return file.lastModified();
		default:
			return null;
		}
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
