/*
 * Plain holder for one record's fields. RecordStore maps them to and from table columns, and
 * RecordList writes them as XML. Every String field starts empty and id starts at 0, so a record
 * that was never loaded has id 0.
 */
package com.landalia.statisticmob.model;

/**
 * One statistics record, a row of idata_record: rId is the id, the record id is kept in RecTime
 * (the time it was made), the pid (session) in sId, the event name in Tag, the module in page.
 */
public class Record {
	private int id = 0;
	private String recordId = "";
	private String pid = "";
	private String item = "";
	private String module = "";
	private String data = "";

	/**
	 * Set only when a record is loaded from the table; saveRecord doesn't write it.
	 */
	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final String getRid() {
		return recordId;
	}

	public final void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public final String getPid() {
		return pid;
	}

	public final void setPid(String pid) {
		this.pid = pid;
	}

	/**
	 * "onException" marks an exception record.
	 */
	public final String getEventName() {
		return item;
	}

	public final void setItem(String item) {
		this.item = item;
	}

	public final String getModule() {
		return module;
	}

	public final void setModule(String module) {
		this.module = module;
	}

	public final String getData() {
		return data;
	}

	public final void setData(String data) {
		this.data = data;
	}
}
