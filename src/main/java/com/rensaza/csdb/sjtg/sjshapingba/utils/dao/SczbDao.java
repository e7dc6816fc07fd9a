/*
 * Every call opens the database file, makes sure the SCZB table exists, runs its one statement and
 * closes again. No connection is held between calls, and the first call on a new install creates
 * the table. The table has no key, so inserts are never deduplicated here.
 */
package com.rensaza.csdb.sjtg.sjshapingba.utils.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Favourite indicators in SQLite. A favourite is keyed by its indicator and, when regions are in
 * use, by its region as well.
 */
public class SczbDao {
	private static final String DB_NAME = "sczb.db";
	private Context context;

	public SczbDao(Context context) {
		this.context = context;
	}

	private SQLiteDatabase open() {
		SQLiteDatabase db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS SCZB (ZB_ID TEXT, XZQH_ID TEXT, THEME_MC TEXT,"
				+ " ZB_MC TEXT, XZQH_MC TEXT, CATEGORY_MC TEXT, THEME_TYE TEXT, ZB_DATA TEXT)");
		return db;
	}

	/**
	 * args as initScArgs gives them: with a region zbid, xzqhid, themeMc, zbMc, xzqhMc, ifjdzb,
	 * zbData; without one zbid, themeMc, zbMc, categoryMc, ifjdzb, zbData.
	 */
	public void savaDataToDb(ArrayList<String> args) {
		SQLiteDatabase db = open();
		// Only a seven-item list takes the region form. Any other size is bound to the six-column
		// statement, and values are matched to columns by position.
		if (args.size() == 7) {
			db.execSQL("INSERT INTO SCZB (ZB_ID, XZQH_ID, THEME_MC, ZB_MC, XZQH_MC, THEME_TYE, ZB_DATA)"
					+ " VALUES (?, ?, ?, ?, ?, ?, ?)", args.toArray());
		} else {
			db.execSQL("INSERT INTO SCZB (ZB_ID, THEME_MC, ZB_MC, CATEGORY_MC, THEME_TYE, ZB_DATA)"
					+ " VALUES (?, ?, ?, ?, ?, ?)", args.toArray());
		}
		db.close();
	}

	/**
	 * args is {xzqhId, zbId} or {zbId}; the one row holds the number of matches under "COUNT".
	 */
	public ArrayList<Map<String, String>> getDataCount(String[] args) {
		SQLiteDatabase db = open();
		String where = args.length == 2 ? "XZQH_ID = ? AND ZB_ID = ?" : "ZB_ID = ?";
		// COUNT(*) always yields exactly one row, so the list holds one map and a miss reads "0".
		// With only zbId the count spans all regions: Z1 saved under two regions gives "2" here
		// but "1" per region.
		Cursor cursor = db.rawQuery("SELECT COUNT(*) AS COUNT FROM SCZB WHERE " + where, args);
		ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		while (cursor.moveToNext()) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("COUNT", cursor.getString(0));
			rows.add(row);
		}
		cursor.close();
		db.close();
		return rows;
	}
}
