package com.landalia.statisticmob.core;

import com.landalia.statisticmob.model.Record;
import com.landalia.statisticmob.model.RecordList;

import java.util.List;

/**
 *  delete record corresponding to the RecordList
 */
public final class DeleteRecordsTask extends DbTask {
	private RecordList records = null;
	
	/**
	 *  remove the database records of the given list
	 * @param records - the records to delete
	 */
	public DeleteRecordsTask(RecordList records) {
		this.records = records;
	}

	@Override
	public final void run() {
		List<Record> rs = records.getRecords();
		// One delete per record, matched on rId; an empty list deletes nothing, and unknown ids
		// match no row.
		for (Record rd : rs) {
			// delete based on id
			final int id = rd.getId();
			database.delete("idata_record", "rId=?", new String[] { String.valueOf(id) });
		}
	}
}
