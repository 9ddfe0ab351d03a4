/*
 * Opens the idata.db SQLite database at schema version 1. On first creation it builds the
 * idata_record table inside a transaction and then caps the database size at MAX_DB_SIZE bytes.
 */
package com.landalia.statisticmob.core;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.landalia.statisticmob.util.Logger;

/**
 *  SQLite database management class
 */
public final class DbHelper extends SQLiteOpenHelper {
	
	// maximum database size in bytes (1 MB)
	private static long MAX_DB_SIZE = 1048576;
	
	public DbHelper(Context context) {
		this(context, "idata.db");
	}


	private DbHelper(Context context, String name){
		// A null cursor factory selects the default cursor; with version 1, onUpgrade runs only if
		// a higher version is passed here.
		super(context, name, null, 1);
	}


	@Override
	public final void onCreate(SQLiteDatabase db) {
		Logger.debug("DBH Create database. " + MAX_DB_SIZE);
		
		if (db != null && db.isOpen()) {
			// database created successfully
			try {
				db.beginTransaction();

				StringBuffer sb = new StringBuffer();
				sb.append("CREATE TABLE ");
				sb.append("idata_record");
				sb.append("(");
				sb.append("rId");
				sb.append("  INTEGER PRIMARY KEY autoincrement, ");
				sb.append("sId");
				sb.append(" VARCHAR, ");
				sb.append("RecTime");
				sb.append(" INTEGER, ");
				sb.append("Tag");
				sb.append(" VARCHAR, ");
				sb.append("page");
				sb.append(" VARCHAR, ");
				sb.append("data");
				sb.append(" VARCHAR)");
				
				Logger.debug("create database sql=" +  sb.toString());
				
				// Creates idata_record with an auto-incrementing rId key plus sId, RecTime, Tag,
				// page and data columns; an SQLException here jumps straight to the catch block
				// and is logged as a create failure.
				db.execSQL(sb.toString());
				
				db.setTransactionSuccessful();

				db.endTransaction();
				
				// The cap is applied after the transaction has ended; 1048576 bytes is 1 MB.
				db.setMaximumSize(MAX_DB_SIZE);

				Logger.debug("dbMaxSize = " + db.getMaximumSize());
			} catch (SQLException e) {
				Logger.info("DBH database create failed!");
			}
		} else {
			Logger.debug("DBH database is not open!");	
		}
		
	}

	
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {		
		// Empty body: with the version fixed at 1 there is no upgrade step to run.
		;
	}

}
