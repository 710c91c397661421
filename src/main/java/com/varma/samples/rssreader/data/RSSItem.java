package com.varma.samples.rssreader.data;

import android.content.ContentValues;

/**
 * One record of a server reply: the table its tag names and its column values.
 */
public class RSSItem {

	public final String table;
	public final ContentValues values = new ContentValues();

	public RSSItem(String table) {
		this.table = table;
	}
}
