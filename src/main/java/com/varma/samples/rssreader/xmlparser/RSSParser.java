package com.varma.samples.rssreader.xmlparser;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.peldebex.DBAdapter;
import com.varma.samples.rssreader.data.RSSItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a server reply of the form {@code <Root><TABLE><Column>value</Column>...</TABLE>...</Root>}
 * into the item list, one RSSItem a record, and stores the records of a table into that table.
 */
public class RSSParser extends DefaultHandler {

	protected final Context con;
	protected final ArrayList<RSSItem> items;
	private RSSItem item;
	private StringBuilder text;
	private int depth;

	public RSSParser(Context con, ArrayList<RSSItem> items) {
		this.con = con;
		this.items = items;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		depth++;
		if (depth == 2) {
			item = new RSSItem(qName);
		} else if (depth == 3) {
			text = new StringBuilder();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (text != null) {
			text.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (depth == 3) {
			item.values.put(qName, text.toString().trim());
			text = null;
		} else if (depth == 2) {
			items.add(item);
		}
		depth--;
	}

	/** The parsed records of one table. */
	public ArrayList<RSSItem> records(String table) {
		ArrayList<RSSItem> records = new ArrayList<RSSItem>();
		for (RSSItem record : items) {
			if (record.table.equals(table)) {
				records.add(record);
			}
		}
		return records;
	}

	/**
	 * Stores the table's records, a record replacing a stored one with the same key. When key
	 * values are given, the rows holding them go first and every record gets them.
	 */
	public void readList(String table, String[] keyColumns, Object... keyValues) {
		SQLiteDatabase db = DBAdapter.getDBAdapterInstance(con).getWritableDatabase();
		ContentValues key = new ContentValues();
		StringBuilder where = new StringBuilder();
		String[] args = new String[keyValues.length];
		for (int i = 0; i < keyValues.length; i++) {
			args[i] = String.valueOf(keyValues[i]);
			key.put(keyColumns[i], args[i]);
			where.append(i == 0 ? "" : " AND ").append(keyColumns[i]).append("=?");
		}
		db.beginTransaction();
		try {
			if (keyValues.length > 0) {
				db.delete(table, where.toString(), args);
			}
			for (RSSItem record : records(table)) {
				ContentValues values = new ContentValues(record.values);
				values.putAll(key);
				db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void readList(String table) {
		readList(table, new String[0]);
	}

	/** Leagues. */
	public void readListL() {
		readList("EL_LEAGUE_TBL");
	}

	/** League rules. */
	public void readListLR() {
		readList("EL_LEAGUE_RULE_TBL");
	}

	/** League invitations the user sent. */
	public void readListLI() {
		readList("EL_LEAGUE_INVITATION_TBL");
	}

	/** League invitations the user received. */
	public void readListRI() {
		readList("EL_REC_INVITATION_TBL");
	}

	/** The user's players of a match, replacing those stored for it. */
	public void readListPO(int matchId, int userId) {
		readList("EL_USER_LEAGUE_PLAYER_TBL", new String[] { "MatchId", "UserId" }, matchId, userId);
	}
}
