/*
 * Stores favorite theaters, each a name and a URL, in one table of a private SQLite database. A
 * shared instance opens the database on first use; close releases it and clears the instance so
 * the next getInstance reopens it. Read failures are caught, so callers get null, an empty list or
 * true instead of an exception.
 */
package com.allanor.micartelera.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.allanor.micartelera.units.Theater;

import java.util.ArrayList;

public class FavoritesDb {

	private SQLiteDatabase db = null;
	
	private static FavoritesDb instance = null;

	public FavoritesDb(Context context) {
		try {
			db = context.openOrCreateDatabase("micartelera", Context.MODE_PRIVATE, null);
			// The table has no key or unique constraint, so the same name can be stored more than
			// once.
			String createString = "create table micartfavs (theater_name text not null, url text not null);";
			db.execSQL(createString);
	    
		} catch (Exception e) {

			// When the table already exists, as on every open after the first, execSQL throws and
			// this only logs it; db was assigned before the call and stays usable.
			Log.e("CarteleraDB", "", e);

			}

	}

	public static FavoritesDb getInstance(Context context) {
		if (instance == null) {
			instance = new FavoritesDb(context);
		}
		return instance;
	}
	
	public void close() {
		if (db != null) {
			db.close();
		}
		instance = null;
	}
	
	public boolean deleteFavorite(String name) {

		// Removes every row with that name and returns true if at least one row was removed.
		return db.delete("micartfavs", "theater_name=?", new String[] { name }) > 0;
	}
	
	public boolean addFavorite(String name, String url) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("theater_name", name);
		initialValues.put("url", url);

		// insert returns the new row id, or -1 when it fails, so this is false when nothing was
		// stored.
		return db.insert("micartfavs", null, initialValues) > 0;
	}
	
	public Theater getFavorite(String name) {
		Theater theater = new Theater();
		try {
			Cursor cursor = db.query("micartfavs", new String[] { "theater_name", "url"}, 
					"theater_name=?", new String[] { name }, null, null, null);
			// No match gives null instead of an empty Theater; with duplicate names only the first
			// returned row is read.
			if (cursor.getCount() == 0) {
				theater = null;
			} else {
				cursor.moveToFirst();
			
				theater.setName(cursor.getString(0));
				theater.setUrl(cursor.getString(1));										
			}
			cursor.close();
		} catch (Exception e) {
			theater = null;
			Log.e("CartDb", "", e);
		}
		
		return theater;
	}

	public ArrayList getFavorites() {
		ArrayList favoritesList = new ArrayList();
		try {
			Cursor cursor = db.query("micartfavs", new String[] { "theater_name", "url"}, 
					null, null, null, null, "theater_name ASC");
			// An empty table has no row to read, and gives the empty list.
			if (cursor.getCount() != 0) {
				cursor.moveToFirst();
				do {
					Theater theater = new Theater();
					theater.setName(cursor.getString(0));
					theater.setUrl(cursor.getString(1));										
					theater.setFavorite(true);					
					favoritesList.add(theater);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			
		}
		
		return favoritesList;
	}
	
	public boolean isEmpty () {
		boolean ret = true;
		try {
			Cursor cursor = db.query("micartfavs", new String[] { "theater_name", "url"}, 
					null, null, null, null, null);
			if (cursor.getCount() != 0) {								
				ret = false;
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("CartDb", "", e);
		}
		return ret;				
	}
}
