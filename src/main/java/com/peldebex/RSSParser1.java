package com.peldebex;

import android.content.Context;

import com.varma.samples.rssreader.data.RSSItem;
import com.varma.samples.rssreader.xmlparser.RSSParser;

import java.util.ArrayList;

/**
 * Reads a match's score card reply and stores its five parts.
 */
public class RSSParser1 extends RSSParser {

	public RSSParser1(Context con, ArrayList<RSSItem> items) {
		super(con, items);
	}

	/** The match and its result. */
	public void readListM() {
		readList("EL_SCORECARD_MATCH_TBL");
	}

	/** Batting. */
	public void readListB() {
		readList("EL_SCORECARD_BATTING_TBL");
	}

	/** Bowling. */
	public void readListO() {
		readList("EL_SCORECARD_BOWLING_TBL");
	}

	/** Fall of wickets. */
	public void readListF() {
		readList("EL_SCORECARD_FOW_TBL");
	}

	/** Each side's extras and total. */
	public void readListS() {
		readList("EL_SCORECARD_SUMMARY_TBL");
	}
}
