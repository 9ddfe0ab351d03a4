/*
 * Base for database jobs: a Runnable with a package-visible database field.
 */
package com.landalia.statisticmob.core;

import android.database.sqlite.SQLiteDatabase;

/**
 *  a database job; RecordStore sets the database before it runs
 */
public abstract class DbTask implements Runnable {
	SQLiteDatabase database = null;
}
