/*
 * Runs a count(rId) query on idata_record and stores the result in count, which getCount returns
 * once run has finished.
 */
package com.landalia.statisticmob.core;

import android.database.Cursor;

import com.landalia.statisticmob.util.Logger;

/**
 *  counts the stored records
 */
public final class CountRecordsTask extends DbTask {

	int count = 0;
	
	final int getCount() {
		return count;
	}
	
	@Override
	public final void run() {
		Cursor cursor = null;
		try {
			cursor = database.query("idata_record", new String[] { "count(rId) AS 'c'" }, null, null, null, null, null);
			cursor.moveToFirst();
			// If the query fails, count keeps its previous value (0 at first) and the error is
			// only logged.
			count = cursor.getInt(0);
		}
		catch (Exception e) {
			Logger.info("get count error!");
			Logger.debug(e.toString());
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
