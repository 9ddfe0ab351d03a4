/*
 * Wraps the records loaded by RecordStore and writes them as the XML body of a post. getRecords
 * returns the list itself, not a copy, so changes made through it show here.
 */
package com.landalia.statisticmob.model;

import com.landalia.statisticmob.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public final class RecordList {
	private final List<Record> records = new ArrayList<Record>();

	public final void add(Record record) {
		records.add(record);
	}

	public final void clear() {
		records.clear();
	}

	public final int size() {
		return records.size();
	}

	public final List<Record> getRecords() {
		return records;
	}

	/**
	 * One &lt;record&gt; element per record, with no attributes: the post pack drops all spaces.
	 */
	public final String toXml() {
		StringBuilder sb = new StringBuilder();
		for (Record record : records) {
			sb.append("<record>");
			sb.append(element("rid", record.getRid()));
			sb.append(element("pid", record.getPid()));
			sb.append(element("event", record.getEventName()));
			sb.append(element("module", record.getModule()));
			sb.append(element("data", record.getData()));
			sb.append("</record>");
		}
		return sb.toString();
	}

	static String element(String name, String value) {
		// Only the value goes through escapeXml; the name is written as given, so callers must
		// pass plain tag names.
		return "<" + name + ">" + DeviceUtil.escapeXml(value) + "</" + name + ">";
	}
}
