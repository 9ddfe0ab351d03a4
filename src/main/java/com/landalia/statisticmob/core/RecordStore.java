/*
 * Static access to the record table, with every public method synchronized on the class.
 * saveRecord writes one row per record, and loadRecords reads up to one batch ordered by rId.
 * Count and delete run as DbTask jobs through runTask, which hands each task the writable database
 * and runs it on the calling thread. Errors are logged, never thrown: a failed save loses the
 * record, and a failed load returns the rows read so far.
 */
package com.landalia.statisticmob.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.landalia.statisticmob.model.Record;
import com.landalia.statisticmob.model.RecordList;
import com.landalia.statisticmob.util.Logger;

/**
 *  the records of table idata_record in idata.db
 */
public final class RecordStore {

	// the most records that one post takes
	private static final int LOAD_LIMIT = 100;

	private static DbHelper dbHelper = null;

	/**
	 * Opens the database helper once; later calls keep the first context's database.
	 */
	public static synchronized void init(Context context) {
		if (dbHelper == null && context != null) {
			dbHelper = new DbHelper(context);
		}
	}

	public static synchronized void saveRecord(Record record) {
		ContentValues values = new ContentValues();
		values.put("sId", record.getPid());
		values.put("RecTime", record.getRid());
		values.put("Tag", record.getEventName());
		values.put("page", record.getModule());
		values.put("data", record.getData());
		try {
			// Before init, dbHelper is null and the resulting exception is caught here too, so the
			// record is dropped with only a log line.
			dbHelper.getWritableDatabase().insert("idata_record", null, values);
		}
		catch (Exception e) {
			Logger.info("save record error!");
			Logger.debug(e.toString());
		}
	}

	/**
	 * The oldest records first, at most LOAD_LIMIT of them.
	 */
	public static synchronized RecordList loadRecords() {
		RecordList records = new RecordList();
		Cursor cursor = null;
		try {
			cursor = dbHelper.getWritableDatabase().rawQuery(
					"SELECT rId, sId, RecTime, Tag, page, data FROM idata_record ORDER BY rId LIMIT ?",
					new String[] { String.valueOf(LOAD_LIMIT) });
			while (cursor.moveToNext()) {
				Record record = new Record();
				record.setId(cursor.getInt(0));
				record.setPid(cursor.getString(1));
				record.setRecordId(cursor.getString(2));
				record.setItem(cursor.getString(3));
				record.setModule(cursor.getString(4));
				record.setData(cursor.getString(5));
				records.add(record);
			}
		}
		catch (Exception e) {
			Logger.info("load records error!");
			Logger.debug(e.toString());
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return records;
	}

	public static synchronized int getRecordCount() {
		CountRecordsTask task = new CountRecordsTask();
		runTask(task);
		return task.getCount();
	}

	public static synchronized void deleteRecords(RecordList records) {
		runTask(new DeleteRecordsTask(records));
	}

	private static void runTask(DbTask task) {
		try {
			// Every task gets the writable database, the count included. A failure is only logged,
			// so getRecordCount then returns whatever count the task holds.
			task.database = dbHelper.getWritableDatabase();
			task.run();
		}
		catch (Exception e) {
			Logger.debug(e.toString());
		}
	}
}
