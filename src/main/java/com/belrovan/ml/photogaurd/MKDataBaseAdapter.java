/*
 * Stores folder records for images and videos in two SQLite tables with the same columns, and
 * reads their names back. The adapter owns one DBHelper, which creates both tables on first open
 * and drops and recreates them when the version changes. Each insert or query method opens the
 * database through that helper and works on one table. Reads return all folder names joined into
 * one string, not a list.
 */
package com.belrovan.ml.photogaurd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

public class MKDataBaseAdapter {
	
/**
 * Shared by every method; the database file is opened on first use through getWritableDatabase,
 * not in the constructor.
 */
DBHelper helper;

public MKDataBaseAdapter(Context context){
	helper = new DBHelper(context);
}

/**
 * Returns the new row's _id, or -1 if SQLite rejects the insert; the count is stored as text
 * because every non-key column is VARCHAR.
 */
public long insertImgFolder(String FolderName, String VideoCount,String FolderID)
{
	SQLiteDatabase db = helper.getWritableDatabase();
	ContentValues cv = new ContentValues();
	cv.put(DBHelper.FolderName, FolderName);
	cv.put(DBHelper.VideoCount, VideoCount);
	cv.put(DBHelper.FolderID, FolderID);
	long id = db.insert(DBHelper.IMG_TABLE_NAME, null, cv);
	return id;
}

/**
 * Identical to insertImgFolder except that the row goes into the video table.
 */
public long insertVidFolder(String FolderName, String VideoCount,String FolderID)
{
	SQLiteDatabase db = helper.getWritableDatabase();
	ContentValues cv = new ContentValues();
	cv.put(DBHelper.FolderName, FolderName);
	cv.put(DBHelper.VideoCount, VideoCount);
	cv.put(DBHelper.FolderID, FolderID);
	long id = db.insert(DBHelper.VID_TABLE_NAME, null, cv);
	return id;
}

/**
 * Every name is followed by the separator "technitest", the last one included, so folders A and B
 * give "AtechnitestBtechnitest" and an empty table gives "". Row order is not fixed because the
 * query has no ORDER BY.
 */
public String getImgFolderNames(){
	SQLiteDatabase db = helper.getWritableDatabase();
	String[] columns = {DBHelper.FolderName};
	Cursor cursor = db.query(DBHelper.IMG_TABLE_NAME, columns,null, null , null, null, null);
	StringBuffer buffer = new StringBuffer();
	while (cursor.moveToNext()) {
		int index1 = cursor.getColumnIndex(DBHelper.FolderName);
		String name = cursor.getString(index1);
		buffer.append(name+"technitest");

	}
	cursor.close();
	String data=buffer.toString();
	return data;
}
public String getVidFolderNames(){
	SQLiteDatabase db = helper.getWritableDatabase();
	String[] columns = {DBHelper.FolderName};
	Cursor cursor = db.query(DBHelper.VID_TABLE_NAME, columns,null, null , null, null, null);
	StringBuffer buffer = new StringBuffer();
	while (cursor.moveToNext()) {
		int index1 = cursor.getColumnIndex(DBHelper.FolderName);
		String name = cursor.getString(index1);
		buffer.append(name+"technitest");

	}
	cursor.close();
	String data=buffer.toString();
	return data;
}

static class DBHelper extends SQLiteOpenHelper {

	private Context context;
	public DBHelper(Context context){
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context=context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		try {
			db.execSQL(CREATE_IMG_TABLE);
			db.execSQL(CREATE_VID_TABLE);
		} catch (SQLException e) {
			
			// A failure is only shown to the user as a toast with the exception text and is not
			// rethrown.
			Toast.makeText(context, e+"", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Any version change throws away all stored folders: both tables are dropped and onCreate
	 * rebuilds them empty.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		try {			
			db.execSQL(DROP_IMG_TABLE);
			db.execSQL(DROP_VID_TABLE);
			onCreate(db);
		} catch (SQLException e) {
			
			Toast.makeText(context, e+"", Toast.LENGTH_SHORT).show();
		}
	}
	
	private static final String DATABASE_NAME = "mkDB";
	private static final String IMG_TABLE_NAME = "IMGFOLDERS";
	private static final String VID_TABLE_NAME = "VIDFOLDERS";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases, which wipes
	 * both tables.
	 */
	private static final int    DATABASE_VERSION = 3;
	private static final String UID="_id";
	private static final String FolderName="FolderName";
	private static final String VideoCount="VideoCount";
	private static final String FolderID="FolderID";
	
	/**
	 * Both tables use one layout: an autoincrement _id key plus three text columns.
	 */
	private static final String CREATE_IMG_TABLE = 
		"CREATE TABLE "+IMG_TABLE_NAME+
		" ("+UID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+FolderName+" VARCHAR(255), "+VideoCount+" VARCHAR(255), "+FolderID+" VARCHAR(255));";
	private static final String CREATE_VID_TABLE = 
			"CREATE TABLE "+VID_TABLE_NAME+
			" ("+UID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+FolderName+" VARCHAR(255), "+VideoCount+" VARCHAR(255), "+FolderID+" VARCHAR(255));";
	

	private static final String DROP_IMG_TABLE = "DROP TABLE IF EXISTS "+IMG_TABLE_NAME;
	private static final String DROP_VID_TABLE = "DROP TABLE IF EXISTS "+VID_TABLE_NAME;
	}
}
