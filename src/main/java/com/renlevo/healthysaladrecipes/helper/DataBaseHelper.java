package com.renlevo.healthysaladrecipes.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.renlevo.healthysaladrecipes.interfaces.Extras;
import com.renlevo.healthysaladrecipes.models.ItemModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Serves a recipe database that ships prebuilt in assets and is copied into the app's databases
 * folder on first use; the schema is never created here.
 */
public class DataBaseHelper extends SQLiteOpenHelper{
	public final String DATABASE_PATH;
	public static final String DATABASE_NAME = "recipe.db";

	public static final int DATABASE_VERSION = 1;  
	public static final String TABLE_NAME = "items";

	public static final String _ID = "item_id";
	public static final String TITLE = "item_title";
	public static final String DESC = "item_description";
	public static final String INGREDIENTS = "item_ingredients";
	public static final String ISFAVOURITE = "item_isfavourite";

	private static SQLiteDatabase db;
	private final Context mContext;


	public DataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.mContext = context;
		DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
	}

	public void createDatabase() {
		// Only the file's presence is checked, so a failed copy deletes its partial file and the
		// next start copies again.
		boolean dbExist = checkDataBase();

		if(!dbExist){
			// By calling this method and empty database will be created into the default system path
			// of your application so we are going to be able to overwrite that database with our database.
			this.getReadableDatabase();
			try {
				// The helper's own connection to the empty file is closed before the copy
				// overwrites it.
				this.close();
				copyDataBase();
			} catch (IOException e) {
				// A failed copy is rethrown as an Error, so a missing or unreadable asset stops
				// the app instead of leaving an empty database.
				db_delete();
				throw new Error("Error copying database");
			}
		}

	}

	//Check database already exist or not
	private boolean checkDataBase() {
		boolean checkDB = false;
		try{
			String myPath = DATABASE_PATH + DATABASE_NAME;
			File dbfile = new File(myPath);
			checkDB = dbfile.exists();
		}catch(SQLiteException e){

		}
		return checkDB;
	}

	//Copies your database from your local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled.
	public void copyDataBase() throws IOException{
		String outFileName = DATABASE_PATH + DATABASE_NAME;
		OutputStream myOutput = new FileOutputStream(outFileName);
		InputStream myInput;
		// Open your local db as the input stream
		myInput = mContext.getAssets().open(DATABASE_NAME);

		//transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, so the loop stops there; any byte count up to 1024 is
		// written as read.
		while ((length = myInput.read(buffer))>0){
			myOutput.write(buffer, 0, length);
		}

		//Close the streams
		myInput.close();
		myOutput.flush();
		myOutput.close();
	}

	public void db_delete()
	{
		File file = new File(DATABASE_PATH + DATABASE_NAME);  
		if(file.exists())
		{
			file.delete();
			System.out.println("delete database file.");
		}
	}

	public  void openDatabase() throws SQLException{
		String myPath = DATABASE_PATH + DATABASE_NAME;
		// The opened handle lives in a static field, so it is shared by every helper instance and
		// closed and replaced by each later open.
		if(db != null)
			db.close();
		db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
	}

	public synchronized void closeDataBase() throws SQLException{
		if(db != null)
			db.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(newVersion > oldVersion){
			Log.v("Database Upgrade", "Database version higher than old.");
			db_delete();
		}
	}

	public ArrayList<ItemModel> getAllRecords(){
		// Each query method reopens the database through openDatabase.
		openDatabase();
		Cursor c = db.rawQuery("SELECT * FROM items" , null);
		ArrayList<ItemModel> arrModel= new ArrayList<ItemModel>();

		// An empty table yields an empty list, never null.
		if (c.getCount() != 0) {
			if (c.moveToFirst()) {
				do {
					ItemModel model =new ItemModel();
					model.setId(c.getString(c.getColumnIndex(_ID)));
					model.setTitle(c.getString(c.getColumnIndex(TITLE)));
					model.setDescription(c.getString(c.getColumnIndex(DESC)));
					model.setIngredients(c.getString(c.getColumnIndex(INGREDIENTS)));
					// Any stored value other than the text "0", including "1", reads as favourite;
					// a null value here would throw.
					model.setFavorite(!(c.getString(c.getColumnIndex(ISFAVOURITE)).equals("0")));
					arrModel.add(model);
				} while (c.moveToNext());
			}
		}
		c.close();
		return arrModel;
	}

	public void updateFavourite(String get_ID,Boolean Val) {
		System.out.println("update id:"+get_ID+"\t Val:"+Val);
		openDatabase();
		ContentValues cv = new ContentValues();
		// Stored as the text "1" or "0", matching the "1" filter in getAllFavouritesRecords and
		// the "0" test when reading.
		if(Val)
			cv.put(ISFAVOURITE,"1");
		else
			cv.put(ISFAVOURITE,"0");

		db.update(TABLE_NAME, cv,  _ID+ " = ?", new String[] { get_ID});
	}

	public ItemModel getRecordUsingid(String pos){

		openDatabase();

		Cursor c =db.query(TABLE_NAME, null, _ID+" = ?", new String[]{pos}, null, null, null);
		ItemModel model =new ItemModel();

		// With no match the returned model is freshly constructed and unfilled; callers get an
		// object, not null.
		if (c.getCount() != 0) {
			if (c.moveToFirst()) {
				do {

					model.setId(c.getString(c.getColumnIndex(_ID)));
					model.setTitle(c.getString(c.getColumnIndex(TITLE)));
					model.setDescription(c.getString(c.getColumnIndex(DESC)));
					model.setIngredients(c.getString(c.getColumnIndex(INGREDIENTS)));
					model.setFavorite(!(c.getString(c.getColumnIndex(ISFAVOURITE)).equals("0")));

				} while (c.moveToNext());
			}
		}
		c.close();
		return model;
	}

	/**
	 * Returns 0 when opening or querying fails, because the exception is only printed.
	 */
	public int getCount() {
		int count = 0;
		try {
			openDatabase();
			Cursor c = db.rawQuery("SELECT * FROM items", null);
			count = c.getCount();
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	public ArrayList<ItemModel> getAllFavouritesRecords(){
		openDatabase();

		Cursor c = db.query(TABLE_NAME, null, ISFAVOURITE+" =? ", new String[]{"1"}, null, null, null);
		ArrayList<ItemModel> arrModel= new ArrayList<ItemModel>();

		if (c.getCount() != 0) {
			if (c.moveToFirst()) {
				do {
					ItemModel model=new ItemModel();
					model.setId(c.getString(c.getColumnIndex(_ID)));
					model.setTitle(c.getString(c.getColumnIndex(TITLE)));
					model.setDescription(c.getString(c.getColumnIndex(DESC)));
					model.setIngredients(c.getString(c.getColumnIndex(INGREDIENTS)));
					model.setFavorite(!(c.getString(c.getColumnIndex(ISFAVOURITE)).equals("0")));
					arrModel.add(model);
				} while (c.moveToNext());
			}
		}
		c.close();
		return arrModel;
	}

	/**
	 * Returns the nearest higher id in the list; 0 means there is no next item.
	 */
	public int getNextItemId(int selectType,int currentid){
		String selectNextId=null;
		
		selectNextId="SELECT item_id FROM items WHERE item_id > "+String.valueOf(currentid)+" order by item_id";
		if(selectType==Extras.FAVOURITE_LIST){
			selectNextId="SELECT item_id FROM items where item_isfavourite = 1 and item_id > "+String.valueOf(currentid)+" order by item_id";
		}

		System.out.println("cId:"+currentid+"\t Sid:"+selectNextId);
		// Uses the static handle as left by the last open, so a query method must have run on this
		// or another instance first.
		Cursor cursor=db.rawQuery(selectNextId,null);

		int id=0;
		if(cursor!=null && cursor.getCount()>0){
			cursor.moveToFirst();
			id=Integer.parseInt(cursor.getString(cursor.getColumnIndex(_ID)));
		}
		cursor.close();
		return id;
	}

	public int getPrevItemId(int selectType,int currentid){
		String selectPrevId=null;

		// Sorting descending makes the first row the nearest lower id; 0 means there is no
		// previous item.
		selectPrevId="SELECT item_id FROM items where item_id < "+String.valueOf(currentid)+" order by item_id desc";
		if(selectType==Extras.FAVOURITE_LIST){
			selectPrevId="SELECT item_id FROM items where item_isfavourite = 1 and item_id < "+String.valueOf(currentid)+" order by item_id desc";
		}
		// Unlike getNextItemId, this goes through the helper's own connection rather than the
		// static handle.
		Cursor cursor=getReadableDatabase().rawQuery(selectPrevId,null);

		int id=0;
		if(cursor!=null && cursor.getCount()>0){
			cursor.moveToFirst();
			id=Integer.parseInt(cursor.getString(cursor.getColumnIndex(_ID)));
		}
		cursor.close();
		return id;
	}

}
